/*
 * Fetches a target's red reward through socialService and stores its money in redReword.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.PriceRedBean
import com.bridedor.shiyu.bean.forms.RedFriendIdForm
import com.bridedor.shiyu.suger.dataConvert

suspend fun PrivateConversationViewModel.loadRedReword(targetId: Long?){
    val response = socialService.getRedReword(RedFriendIdForm(targetId))
    // The cast throws unless the converted data is a PriceRedBean.
    val priceRedBean = response.dataConvert() as PriceRedBean
    redReword.value = priceRedBean.money
}
