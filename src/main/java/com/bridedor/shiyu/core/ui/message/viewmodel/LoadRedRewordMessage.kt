/*
 * Asks socialService for a target's red reward message and posts it, or posts null when the code
 * isn't 200.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.LoveRedPacket
import com.bridedor.shiyu.bean.forms.RedFriendIdForm

suspend fun PrivateConversationViewModel.loadRedRewordMessage(targetId: Long?){
    val response = socialService.getRedRewordMessage(RedFriendIdForm(targetId))
    if (response.code == 200){
        redRewordMessage.postValue(response.data)
        // The cast throws unless the data is a LoveRedPacket.
        loveRedMessage = response.data as LoveRedPacket
    }else{
        redRewordMessage.postValue(null)
    }
}
