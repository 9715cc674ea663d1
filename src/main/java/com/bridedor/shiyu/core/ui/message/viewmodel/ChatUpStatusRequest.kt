/*
 * Sends the chat-up status string to the social service and then stores the same string in
 * chatUpStatus.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.forms.ChatUpStatusForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert

/**
 * 更新搭讪状态（chatUp）请求，成功后回写 chatUpStatus。
 */
internal suspend fun MessageViewModel.requestChatUpStatus(chatUpStatusBean: String) {
    val service = Requests.create(SocialService::class.java)
    val requestForm = ChatUpStatusForm(chatUpStatusBean)
    service.chatUpStatus(requestForm).dataConvert()
    // If dataConvert throws, this line is never reached, so a failed request leaves chatUpStatus
    // with its previous value.
    chatUpStatus.value = chatUpStatusBean
}
