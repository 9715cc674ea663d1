/*
 * Sends a chat gift through the social service, stores the returned balance, posts the result or
 * error to LiveData, and then sends a custom "Gift" private message through RongCloudManager. The
 * recipient comes from userInfo, which should be set before sendGift is called. The same
 * SendGiftResult object is given to observers and used as the message payload.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bridedor.shiyu.bean.beans.LiveGiftDto
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.SendGiftResult
import com.bridedor.shiyu.bean.forms.SendChatGiftForm
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils

import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import kotlinx.coroutines.launch

class H5ViewModel :BaseViewModel(){
    /**
     * Holds the recipient and chat extras for the gift message. Each successful gift overwrites
     * the target user's presentCash and tipsInfo.
     */
    var userInfo: RoomUserChatExtra? = null

    private val socialService: SocialService by lazy { Requests.create(SocialService::class.java) }

    val sendGiftSuccess: MutableLiveData<SendGiftResult> by lazy { MutableLiveData<SendGiftResult>() }

    val sendGiftError: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }

    /**
     * 赠送礼物
     */
    fun sendGift(form:SendChatGiftForm, gift: LiveGiftDto){
        viewModelScope.launch {
           request({
               val o = socialService.sendGift(form).dataConvert(1001, 1011)
               o.form = form
               // If the server's gift has no webp URL, the special params come from the gift the
               // caller picked instead.
               if(o.giftInfo.specialParams.webpUrl.isEmpty()){
                   o.specialParams = gift.specialParams
               }else{
                   o.specialParams = o.giftInfo.specialParams
               }

               // 保存当前的余额
               BalanceUtils.saveBalance(o.beans)
               // Observers are notified before the gift message is sent. They still get the result
               // when the message is skipped for a gift to oneself.
               sendGiftSuccess.value = o


               if(o.alertMsg.isNotEmpty()){
                   ToastUtils.show(o.alertMsg)
               }
               // This is set after observers were notified, so only code that reads the result
               // later sees the local giftUnit.
               o.giftInfo.giftUnit = gift.giftUnit

               sendGiftMessage(o);

           },{

               sendGiftError.value = it
           })
        }
    }

    // 发消息
    private fun sendGiftMessage(gift: SendGiftResult){
        // A gift to oneself is shown a toast and sends no message.
        if(userInfo?.targetUserObj != null && userInfo?.targetUserObj?.userId == SessionUtils.userId){
            ToastUtils.show("不能给自己发消息")
            return
        }
        userInfo?.targetUserObj?.presentCash = gift.presentCash
        userInfo?.targetUserObj?.tipsInfo = gift.tipsInfo

        val message = RongCloudManager.obtainCustomMessage(
            conversationUserId = userInfo?.targetUserObj?.userId.toString(),
            title = null,
            conversationType = Conversation.ConversationType.PRIVATE,
            customClsName = "Gift",
            userInfo = userInfo,
            messageObject = gift
        )
        message.setSenderUserId(SessionUtils.userId.toString())
        message.sentStatus = Message.SentStatus.SENDING
        RongCloudManager.sendCustomMessage(message)
    }
}
