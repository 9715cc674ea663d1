/*
 * Builds and sends private voice and image chat messages through RongCloudManager to the target
 * user held in a RoomUserChatExtra. Both methods map that user's id to an IM id through the view
 * model from HuanViewModelManager. They create a file in the external cache directory for the
 * message's local Uri, attach a remote URL built by StringHelper, and send with a JSON push
 * payload whose touchValue depends on whether the IM id contains an underscore. Nothing is sent
 * when the extra has no target user.
 */
package com.bridedor.shiyu.utils

import android.net.Uri
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.targetPrefix
import io.rong.imlib.IRongCallback
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage

object SendMessageUtils {


    /*
    * 发送语音消息
    * */
    fun sendVoiceMessage(
        url: String,
        duration: Int,
        extra: RoomUserChatExtra,
        callback: IRongCallback.ISendMessageCallback? = null
    ) {
        // A duration of zero or less returns before any lookup, so the callback is never invoked.
        if (duration <= 0) {
            return
        }
        val imUserIdWithUserIdViewModel = HuanViewModelManager.getImUserIdWithUserIdViewModel()
        val targetUserObj = extra.targetUserObj
        targetUserObj?.let {
            val rcId = imUserIdWithUserIdViewModel.getImUserIDByUserID(it.userId)
            val uri =
                FileUtils.createFile((CommonInit.getInstance().context.externalCacheDir?.absolutePath?:"")+ "/test.file")?.let {
                    Uri.fromFile(
                        it
                    ) }
            val aacFile = uri
            // uri is null when createFile yields no file, and the message is still built and sent;
            // mediaUrl is set separately from the remote url.
            val voiceMessage = HQVoiceMessage.obtain(aacFile, duration)
            voiceMessage.mediaUrl = Uri.parse(StringHelper.getOssVideoUrl(url))
            //生成message，准备发送方，消息内容
            val message = RongCloudManager.obtainVoiceMessage(
                rcId,
                voiceMessage, null, Conversation.ConversationType.PRIVATE, extra
            )
            //设置发送方id
            message.setSenderUserId(SessionUtils.getUserId().toString())
            message.sentStatus =Message.SentStatus.SENDING
            val pushData = HashMap<String, String>()
            pushData["touchType"] = "PrivateChat"
            // Example: an IM id such as "abc_12" gives touchValue = targetPrefix + "_" + own user
            // id, while an id with no "_" gives only the own user id.
            if (rcId.contains("_")) {
                pushData["touchValue"] =targetPrefix +"_"+ SessionUtils.getUserId()
            } else {
                pushData["touchValue"] = SessionUtils.getUserId().toString()
            }
            val json = JsonUtil.serializeAsString(pushData)
            // The fixed bracketed label and the JSON payload are passed to
            // RongCloudManager.sendMessage together with the optional callback.
            RongCloudManager.sendMessage(
                message,
                "[语音]",
                json,
                callback
            )
        }
    }

    /*
    * 发送图片消息
    * */
    fun sendPicMessage(
        remoteUri: String,
        extra: RoomUserChatExtra,
        callback: IRongCallback.ISendMessageCallback? = null
    ) {
        val imUserIdWithUserIdViewModel = HuanViewModelManager.getImUserIdWithUserIdViewModel()
        val targetUserObj = extra.targetUserObj
        targetUserObj?.let {
            val rcId = imUserIdWithUserIdViewModel.getImUserIDByUserID(it.userId)
            val file =
                FileUtils.createFile(
                    (CommonInit.getInstance().context
                        .externalCacheDir?.absolutePath?:"") + "/pic.file"
                )
            val fileUri =
                file?.let {
                    Uri.fromFile(
                        it
                    ) }
            // Unlike the voice path, a null file Uri here skips the send entirely, so the callback
            // gets no result.
            fileUri?.let {
                val msg = RongCloudManager.obtainImageMessage(
                    rcId,
                    it.toString(),
                    StringHelper.getOssImgUrl(remoteUri),
                    null,
                    Conversation.ConversationType.PRIVATE,
                    extra
                )
                val pushData = HashMap<String, String>()
                pushData["touchType"] = "PrivateChat"
                // Same touchValue rule as the voice path, keyed on an underscore in the IM id.
                if (rcId.contains("_")) {
                    pushData["touchValue"] =
                        targetPrefix + "_" + SessionUtils.getUserId()
                } else {
                    pushData["touchValue"] = SessionUtils.getUserId().toString()
                }
                val push = JsonUtil.serializeAsString(pushData)
                RongCloudManager.sendMessage(
                    msg,
                    "[图片]",
                    push,
                    callback
                )
            }
        }
    }
}
