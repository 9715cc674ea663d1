/*
 * Sends a finger message in two stages. First the web call runs, with seven response codes handed
 * to dataConvert. Its result updates the balance, fee, received cash and ticket counts on the view
 * model, and rewrites the local message's extras. Then the message is sent through
 * RongCloudManager, and SendFingerCallback reports the outcome. An exception from the web call
 * stops everything after it, so nothing is sent to the cloud. Exceptions while rewriting the
 * extras are only printed, and the send still goes ahead.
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

internal class SendFingerRequest(
    private val viewModel: PrivateConversationViewModel,
    private val targetId: Long,
    private val content: String,
    private val localMsg: Message,
    private val newMessage: ChatParseMessage
) {
    suspend operator fun invoke() {
        //WEB
        val webRet =
            viewModel.socialService.sendFinger(
                SendMsgForm(
                    targetId,
                    content,
                    viewModel.mFateID,
                    quoteType = viewModel.mQuoteInfo?.quoteType,
                    postId = viewModel.mQuoteInfo?.postId
                )
            ).dataConvert(intArrayOf(
                1001,
                1020,
                1011,
                1007,
                1027,
                1021,
                1028
            ))

        BalanceUtils.saveBalance(webRet.beans)
        // The count is read before the response's ticket count is written into basicBean below. So
        // a user holding one ticket sees no fee posted here, even if this send uses it up.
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
            val extra =
                JsonUtil.deserializeAsObject(messageContent?.extra ?: "", RoomUserChatExtra::class.java)!!
            if (extra.targetUserObj != null) {//扩展字段中保存用户对象，聊天用的
                viewModel.putValueToTargetUser(extra.targetUserObj!!, webRet)
            }
            messageContent?.extra = JsonUtil.serializeAsString(extra)
            // Adds receivedCash to the Message's own extra map, apart from the CustomMessage extra
            // above.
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
            SendFingerCallback(
                viewModel,
                newMessage
            )
        )
    }
}
