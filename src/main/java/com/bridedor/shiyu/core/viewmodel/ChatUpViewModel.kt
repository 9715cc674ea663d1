/*
 * Handles batch greetings for a list of nearby users: each user gets a chat-up request through the
 * social service, and the returned text and gift are forwarded over RongCloud. onekeyStrikeup
 * walks the list one user at a time inside viewModelScope and calls sendAccostMessage2 after each
 * response. Failures are posted to chatUpResult, and the last index reached is posted to
 * onekeyChatUpResult. The sender profile held by RongCloudManager is read or rebuilt and then
 * reset on every send.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.ChatUpInfo
import com.bridedor.shiyu.bean.beans.EldUserInfo
import com.bridedor.shiyu.bean.beans.NearbyUserVo
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.SendGiftResult
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import com.kunminx.architecture.domain.message.MutableResult
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChatUpViewModel():BaseViewModel(){

    private val socialService:SocialService by lazy { Requests.create(SocialService::class.java) }

    val chatUpUserInfo: MutableLiveData<EldUserInfo> by lazy { MutableLiveData<EldUserInfo>() }

    val  animatiorGiftData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val chatUpResult: MutableLiveData<ReactiveData<ChatUpInfo>>
            by lazy{MutableLiveData<ReactiveData<ChatUpInfo>>()}


    /**
     * The NONE mode skips lazy synchronization, so the first access is not guarded against
     * concurrent threads.
     */
    val onekeyChatUpResult:MutableResult<Int> by lazy(mode = LazyThreadSafetyMode.NONE){ MutableResult<Int>() }

    fun onekeyStrikeup(ids: List<NearbyUserVo>) {
        viewModelScope.launch {
            // index of the user currently being greeted, reported when the batch finishes
            var inde = 0
            request({
                for (index in ids.indices) {
                    val value = ids[index]
                    // Set before the network call, so the index also covers a user whose request
                    // threw.
                    inde = index

                    val friendIdForm = FriendIdForm(value.userId)
                    val chatUpR = socialService.chatUp(friendIdForm).dataConvert(1001, 1011)
                    sendAccostMessage2(chatUpR, value)

                    val gc =  if(chatUpR.content.isNotEmpty()){1}else{0}
                    val gg =  if(chatUpR.giftVO. count >0){1}else{0}
                    // The pause grows with what was sent: text plus gift waits 400 ms, only one of
                    // them waits 200 ms, and nothing sent means no pause.
                    delay(200L * (gc + gg))
                }
            }, { chatUpResult.value = it.convertError() },{
                onekeyChatUpResult.value = inde})
        }
    }


    /**
     * Builds the recipient from the nearby-user entry and sends at most two messages, text first
     * and then gift, each only when the response carries it.
     */
    private fun sendAccostMessage2(chatUpR: ChatUpInfo,
                                   nearbyUserVo: NearbyUserVo) {
        val toUser = TargetUserObj()
        toUser.userId = nearbyUserVo.userId
        toUser.headPic = nearbyUserVo.headPic
        toUser.nickname = nearbyUserVo.nickname
        toUser.sex = nearbyUserVo.sex

        // Uses the sender info cached by RongCloudManager when present; otherwise it builds that
        // info from SessionUtils and stores it through resetUserInfoData.
        var userData = RongCloudManager.getUserInfoData()
        if (userData == null) {
            userData = RoomUserChatExtra()
            userData.headPic = SessionUtils.getHeaderPic()
            userData.senderId = SessionUtils.getUserId()
            userData.userId = SessionUtils.getUserId()
            userData.nickname = SessionUtils.getNickName()

            userData.sex = SessionUtils.getSex()
            userData.extraAttribute?.newChatBubble = chatUpR.extraAttribute?.newChatBubble
        }
        RongCloudManager.resetUserInfoData(userData)
        if (chatUpR.content.isNotEmpty()) {

            RongCloudManager.send(chatUpR.content, toUser.userId.toString(),
                toUser)//发送文字
        }
        if (chatUpR.giftVO. count >0) {
                // form is the same object as toUser, not a copy, so presentCash and freeChatUp are
                // written onto the recipient object.
                val form = toUser
                // A non-empty presentCash marks the greeting as a paid one; an empty value flags
                // it as free.
                if(chatUpR.presentCash.isNotEmpty()){
                    form.presentCash = chatUpR.presentCash
                    form.freeChatUp = false
                }else{
                    form.freeChatUp = true
                }
                //json 的gift
                val type = Conversation.ConversationType.PRIVATE
                val sendGiftResult = SendGiftResult()
                sendGiftResult.giftInfo = chatUpR.giftVO


                val message = RongCloudManager.obtainCustomMessage(
                    form.userId.toString(),
                    form,
                    type,
                    "Gift",
                    sendGiftResult
                )
                // The sender id and SENDING status are set on the built message before it is
                // handed to sendCustomMessage.
                message.senderUserId = SessionUtils.getUserId().toString()
                message.sentStatus = Message.SentStatus.SENDING
                RongCloudManager.sendCustomMessage(message)
        }


    }
}
