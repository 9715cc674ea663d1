/*
 * Sends a check-in for the friend; code 200 posts true to redLoveDK and shows a success toast, and
 * any other code shows the server message.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.forms.RedFriendIdForm
import com.bridedor.shiyu.utils.ToastUtils

suspend fun PrivateConversationViewModel.loveDk(friendId: Long?) {
    val bodyRoot = socialService.LoveDK(RedFriendIdForm(friendId))
    if (bodyRoot.code == 200) {
        redLoveDK.postValue(true)
        ToastUtils.show("打卡成功")
    } else {
        ToastUtils.show(bodyRoot.message.toString())
    }
}
