/*
 * Builds the Rong receive listener that filters each incoming message by object name, flags the
 * conversation list for refresh, and, when the floating-window permission check fails, forwards
 * received messages and may post a local notification. It then passes every accepted message to
 * RongCloudManager.switchThread. Each invoke() returns a new listener, but all listeners share the
 * state held in RongCloudManager and MMKV. Within the lambda the steps run in a fixed order:
 * filter, set the refresh flag, forward and notify, then dispatch. The listener returns false on
 * every path.
 */
package com.bridedor.shiyu.manager

import android.util.Log

import com.alibaba.fastjson.JSONObject
import com.bridedor.shiyu.bean.BaseData
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.permission.PermissionUtils
import com.tencent.mmkv.MMKV

import io.rong.imlib.MessageTag
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage
import io.rong.push.RongPushClient
import io.rong.push.notification.PushNotificationMessage

/**
 * Implementing a zero-argument function type lets callers obtain a listener simply by invoking the
 * object.
 */
object MessageListenerProvider : (() -> RongIMClient.OnReceiveMessageListener) {
    override fun invoke(): RongIMClient.OnReceiveMessageListener {
        // The left count is passed unchanged to the registered receiveMessageListener.
        return RongIMClient.OnReceiveMessageListener { message, left ->
            Log.e("收到消息",message.targetId.toString())
            // A message whose objectName is not in RongCloudManager.list goes to deleteBlackPro
            // and stops here. It sets no refresh flag, posts no notification and never reaches
            // switchThread.
            if(!RongCloudManager.list.contains(message.objectName)){
                RongCloudManager.deleteBlackPro(message)
                return@OnReceiveMessageListener false
            }
            // This is set before the permission and direction checks, so every accepted message
            // flags the conversation list for refresh, including sent ones.
            MMKV.defaultMMKV().encode("refreshConversation",true)
            // Forwarding and notifications run only when this check fails; with the permission
            // granted, only switchThread runs. The one PushNotificationMessage built here is
            // filled by whichever branch below matches.
            if (!PermissionUtils.checkFloatPermission(CommonInit.instance.context)) {
                val pushNotificationMessage = PushNotificationMessage()
                // Messages in any other direction skip both the forwarding and all three
                // notification branches.
                if (message.messageDirection == Message.MessageDirection.RECEIVE) {
                    // The safe call does nothing when no listener is registered.
                    RongCloudManager.receiveMessageListener?.onReceived(message, left)
                    // The private-chat branch runs only while the app is in the background. Its
                    // conversation type excludes the two SYSTEM branches below, so at most one
                    // notification is posted per message.
                    if (!CommonInit.instance.isAppOnForeground && message.conversationType == Conversation.ConversationType.PRIVATE) {
                        // The annotation is null when the content class has no MessageTag, and
                        // then no notification is posted.
                        val messageTag = message.content::class.java.getAnnotation(MessageTag::class.java)
                        val tl = CommonInit.instance.context.getString(R.string.app_name)
                        // Only tag flags 1 and 3 produce a notification; any other flag posts
                        // nothing.
                        if((messageTag != null && messageTag.flag == 3) || (messageTag != null && messageTag.flag  == 1)){
                            val hashMap = hashMapOf<String,String>()
                            // The map is serialized into the push data so that a tap on the
                            // notification is routed by touchType, with the sender's id as
                            // touchValue.
                            hashMap["touchType"] = "PrivateChat"
                            hashMap["touchValue"] = message.senderUserId
                            val user = GlobalUtils.getMessageUser(message)

                            pushNotificationMessage.setPushId(message.uId)
                            pushNotificationMessage.setConversationType(RongPushClient.ConversationType.PRIVATE)
                            pushNotificationMessage.setTargetId(message.targetId)
                            pushNotificationMessage.setSenderId(message.senderUserId)
                            pushNotificationMessage.setObjectName(message.objectName)
                            // Falls back to the app name when GlobalUtils finds no user for the
                            // message.
                            pushNotificationMessage.setTargetUserName(user?.nickname ?: tl )
                            pushNotificationMessage.setPushContent("你有一条新消息")
                            pushNotificationMessage.setPushTitle(tl)
                            pushNotificationMessage.receivedTime = message.receivedTime
                            pushNotificationMessage.setSenderName(tl)
                            pushNotificationMessage.setPushData(JsonUtil.serializeAsString(hashMap))
                            pushNotificationMessage.setToId(SessionUtils.sessionId)
                            // This branch passes 0 as the last argument, the same as the
                            // red-packet branch.
                            RongNotificationInterface2.sendNotification(
                                CommonInit.instance.context,
                                pushNotificationMessage,
                                0
                            )
                        }

                    }



                    // The call branch needs the app in the background, a SYSTEM conversation and
                    // objectName HQ:NetCall. It runs independently of the private branch above.
                    if (!CommonInit.instance.isAppOnForeground && message.conversationType == Conversation.ConversationType.SYSTEM && message.objectName == "HQ:NetCall") {
                        val messageTag =
                            message.content::class.java.getAnnotation(MessageTag::class.java)
                        val tl = CommonInit.instance.context.getString(R.string.app_name)
                        val hashMap = hashMapOf<String, String>()
                        // The touchType main_page routes a tap to the main page rather than to a
                        // chat, but it still carries the sender's id.
                        hashMap["touchType"] = "main_page"
                        hashMap["touchValue"] = message.senderUserId
                        val user = GlobalUtils.getMessageUser(message)

                        pushNotificationMessage.setPushId(message.uId)
                        pushNotificationMessage.setConversationType(RongPushClient.ConversationType.PRIVATE)
                        pushNotificationMessage.setTargetId(message.targetId)
                        pushNotificationMessage.setSenderId(message.senderUserId)
                        pushNotificationMessage.setObjectName(message.objectName)
                        pushNotificationMessage.setTargetUserName(user?.nickname ?: tl)
                        pushNotificationMessage.setPushContent("你有一条通话消息")
                        pushNotificationMessage.setPushTitle(tl)
                        pushNotificationMessage.receivedTime = message.receivedTime
                        pushNotificationMessage.setSenderName(tl)
                        pushNotificationMessage.setPushData(JsonUtil.serializeAsString(hashMap))
                        pushNotificationMessage.setToId(SessionUtils.sessionId)
                        // This branch alone passes 1 as the last argument.
                        RongNotificationInterface2.sendNotification(
                            CommonInit.instance.context,
                            pushNotificationMessage,
                            1
                        )

                    }
                    // The red-packet branch needs the app in the background, a SYSTEM
                    // conversation, objectName RC:CmdMsg, and push-config text that contains the
                    // marker string checked next.
                    if (!CommonInit.instance.isAppOnForeground && message.conversationType == Conversation.ConversationType.SYSTEM && message.objectName == "RC:CmdMsg") {
                        if (message.messagePushConfig.toString().contains("聊天红包")) {
                            // Relies on RC:CmdMsg content being a CommandMessage.
                            val cm = message.content as CommandMessage
                            val str = cm.data
                            // The command data is parsed as a JSON list of BaseData, and only the
                            // first element's data is used. Every later step is null-safe, so
                            // empty or unexpected data leaves chatJson null.
                            val dataList =
                                JsonUtil.deserializeAsObjectList(str, BaseData::class.java)
                            val data = dataList?.firstOrNull()?.data
                            val jsonObject = data as? JSONObject
                            // For example, data {"context":{"friendId":"42","nickname":"Ann"}}
                            // gives the target id "42" and the user name "Ann".
                            val chatJson = jsonObject?.get("context") as? JSONObject
                            val tl = CommonInit.instance.context.getString(R.string.app_name)
                            val hashMap = hashMapOf<String, String>()
                            hashMap["touchType"] = "PrivateChat"
                            hashMap["touchValue"] = message.senderUserId
                            pushNotificationMessage.setPushId(message.uId)
                            pushNotificationMessage.setConversationType(RongPushClient.ConversationType.PRIVATE)
                            // String interpolation turns a missing friendId into the text "null".
                            pushNotificationMessage.setTargetId("${chatJson?.get("friendId")}")
                            // The sender is set to the current user's id, not to the message's
                            // sender.
                            pushNotificationMessage.setSenderId("${SessionUtils.userId}")
                            pushNotificationMessage.setObjectName(message.objectName)
                            // Falls back to the app name when there is no nickname.
                            pushNotificationMessage.setTargetUserName(chatJson?.get("nickname")?.toString() ?: tl)
                            pushNotificationMessage.setPushContent("你有一条红包消息")
                            pushNotificationMessage.setPushTitle(tl)
                            pushNotificationMessage.receivedTime = message.receivedTime
                            pushNotificationMessage.setSenderName(tl)
                            pushNotificationMessage.setPushData(JsonUtil.serializeAsString(hashMap))
                            RongNotificationInterface2.sendNotification(
                                CommonInit.instance.context,
                                pushNotificationMessage,
                                0
                            )

                        }

                    }
                }
            }

            // Every message that passes the object-name filter reaches this call, whatever the
            // permission, direction or foreground state.
            RongCloudManager.switchThread(message)
            false
        }
    }
}
