/*
 * Keeps chat-room user profiles in the local database and answers whether a voice message has been
 * listened to. Database writes run on the IO dispatcher in viewModelScope. The listened check asks
 * RongIMClient for the stored message and reads receivedStatus on the message passed in.
 */
package com.bridedor.shiyu.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.GroupUserInfo
import com.bridedor.shiyu.database.HuanQueDatabase
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 聊天室（家族/直播间）里用到的用户资料，以及语音消息是否已听过
 */
class ChatRoomUserInfoViewModel(application: Application) : BaseApplicationViewModel(application) {

    /** 保存最新的用户卡片到本地库 */
    fun updateUserInfo(info: GroupUserInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = HuanQueDatabase.getInstance().groupUserDao()
            // Deleting by userId before inserting leaves one row per user whatever the insert's
            // conflict rule. The two steps are separate calls, so a failure between them leaves
            // the user missing.
            dao.removeSingleGroupUser(info.userId)
            dao.insert(info)
        }
    }

    /** 向融云（内存中的消息库）同步该语音消息的状态，再返回它是否已标记为听过 */
    fun listened(message: Message): Boolean {
        RongIMClient.getInstance().getMessage(message.messageId, object : RongIMClient.ResultCallback<Message>() {
            override fun onSuccess(stored: Message?) {
                stored?.receivedStatus?.let { message.receivedStatus = it }
            }

            override fun onError(e: RongIMClient.ErrorCode?) {}
        })
        // This reads the status as it is right now. getMessage answers through a callback that can
        // run after this return, so its update may only show in later calls.
        return message.receivedStatus?.isListened == true
    }
}
