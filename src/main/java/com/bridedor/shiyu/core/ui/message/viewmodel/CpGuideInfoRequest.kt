/*
 * Requests cpGuideInfo for targetId and assigns the converted response straight to
 * cpGuideInfoBean's value.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.suger.dataConvert

suspend fun LoverSpaceViewModel.cpGuideInfoRequest() {
    cpGuideInfoBean.value = dataConvert(socialService.cpGuideInfo(FriendIdForm(targetId)))
}
