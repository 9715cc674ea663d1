/*
 * Callback for a message fetch. It finds the first red-packet message flagged as incoming and sets
 * its received status through the IM client. On success it posts an event with the target id on
 * the default EventBus.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import android.util.Log
import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.bean.events.EventMessageBean
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.utils.RongMessageUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ResultCallback
import io.rong.imlib.model.Message
import org.greenrobot.eventbus.EventBus

class RedMsgReadCallback(
    private val targetId: String?
) : ResultCallback<List<Message>>() {

    override fun onSuccess(list: List<Message>?) {
        list?.forEach {
            val businessMessage = RongMessageUtils.msg2BusinessMsg(it)
            val content = businessMessage.content
            // Each message is converted to a business message first. Only the Red_Packet type with
            // a FateMatchBean whose redPacketCome is true qualifies.
            if (businessMessage.msgType == "Red_Packet") {
                if (content is FateMatchBean && content.redPacketCome == true) {
                    setRedMsgRead(businessMessage)
                    // Returns from onSuccess, so at most one message per fetch is updated.
                    return
                }
            }
        }
    }

    /**
     * Fetch errors are ignored, so nothing is marked and no event is posted.
     */
    override fun onError(p0: RongIMClient.ErrorCode?) {}

    private fun setRedMsgRead(message: ChatParseMessage) {
        RongIMClient.getInstance().setMessageReceivedStatus(
            message.messageId,
            Message.ReceivedStatus(1),
            object : ResultCallback<Boolean>() {
                override fun onSuccess(p0: Boolean?) {
                    EventBus.getDefault()
                        .post(EventMessageBean(targetId ?: "", false))
                }

                override fun onError(p0: RongIMClient.ErrorCode?) {
                    Log.e("消息插入失败", "$p0--------setRedMsgRead")
                }
            })
    }
}
