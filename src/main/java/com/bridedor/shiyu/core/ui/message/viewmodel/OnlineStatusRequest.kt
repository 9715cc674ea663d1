/*
 * Maps the flag to "Online" or "Invisible", sends it through userService, then writes it into
 * chatRoomData and saves the bean's fate no-reply count.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.ChatRoomBean
import com.bridedor.shiyu.bean.forms.LineStatusForm
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.SPUtils

/**
 * 更新在线状态（onLine on/off）请求 + 结果回写。
 */
internal suspend fun MessageViewModel.requestOnlineStatus(onLine: Boolean) {
    val status = if (onLine) "Online" else "Invisible"
    val requestForm = LineStatusForm(status)
    userService.updateOnlineStatus(requestForm).dataConvert()
    // With no current value, a new ChatRoomBean is used. Reassigning value notifies observers even
    // when the existing bean was only mutated.
    val bean = chatRoomData.value ?: ChatRoomBean()
    bean.onlineStatus = status
    chatRoomData.value = bean
    SPUtils.commitInt("Fate_No_Reply_Count", bean.fateNoReplyNum)
}
