/*
 * Sends a dice message in two stages. First the web call runs, and its result refreshes the
 * balance, fee, received cash and ticket counts on the view model, plus the local message's
 * extras. Then the local message goes out through RongCloudManager, with a SendDiceCallback to
 * settle the outcome. If the web call throws, nothing after it runs, so no cloud send happens.
 * Updating the extras is best-effort: any exception there is printed and the send still proceeds.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.PropBean
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.forms.SendMsgForm
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.bean.message.CustomMessage
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.JsonUtil

import io.rong.imlib.model.Message

internal class SendDiceRequest(
    private val viewModel: PrivateConversationViewModel,
    private val targetId: Long,
    private val content: String,
    private val localMsg: Message,
    private val newMessage: ChatParseMessage
) {
    suspend operator fun invoke() {
        //WEB
        val webRet =
            viewModel.socialService.sendDice(
                SendMsgForm(
                    targetId,
                    content,
                    viewModel.mFateID,
                    quoteType = viewModel.mQuoteInfo?.quoteType,
                    postId = viewModel.mQuoteInfo?.postId
                )
            )
                .dataConvert(intArrayOf(1001, 1020, 1011))
        viewModel.retry = false
        BalanceUtils.saveBalance(webRet.beans)
        // This checks the ticket count held before this response is applied below. For example,
        // with one ticket held the fee is not posted, even if the response leaves zero tickets.
        if ((viewModel.basicBean.value?.chatTicketCnt ?: 0) <= 0) {
            viewModel.msgFeeData.value = webRet.consumeBeans
        }
        viewModel.msgReceiveCash.value = webRet.receivedCash
        viewModel.closeRedPacketTtl(webRet.receivedCash)
        //更新道具
        viewModel.basicBean.value?.also {
            it.chatTicketCnt = webRet.chatTicketCnt
        }
        viewModel.propData.value = PropBean(webRet.chatTicketCnt, webRet.voiceTicketCnt)
        try {
            val messageContent = localMsg.content as? CustomMessage
            // The !! turns a null parse into an exception that the catch absorbs, so neither extra
            // is rewritten.
            val extra =
                JsonUtil.deserializeAsObject(messageContent?.extra ?: "", RoomUserChatExtra::class.java)!!
            if (extra.targetUserObj != null) {//扩展字段中保存用户对象，聊天用的
                viewModel.putValueToTargetUser(extra.targetUserObj!!, webRet)
            }
            messageContent?.extra = JsonUtil.serializeAsString(extra)
            // This records receivedCash in the message-level extra, which is separate from the
            // CustomMessage extra re-serialized above.
            localMsg.extra = JsonUtil.serializeAsString(
                GlobalUtils.addExtra(
                    localMsg.extra,
                    "receivedCash",
                    webRet.receivedCash
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //融云
        RongCloudManager.sendCustomMessage(
            localMsg,
            SendDiceCallback(
                viewModel,
                newMessage
            )
        )
    }
}
