/*
 * Backs a user home page: it loads the profile for targetUserId, follows, blocks or unblocks that
 * user, pays for their WeChat contact, and sends greetings over RongCloud. Each action runs a
 * request inside viewModelScope and publishes its result through LiveData fields that the screen
 * observes. targetUserId must be set before any call, and sayHello does nothing until homeInfo has
 * filled homeInfoBean. Block, unblock and greeting changes are also pushed to shared view models
 * and EventBus so other screens can update. Most failures are ignored or only printed, so callers
 * learn of success only through the LiveData fields.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.ChatUpInfo
import com.bridedor.shiyu.bean.beans.EldUserInfo
import com.bridedor.shiyu.bean.beans.FollowResult
import com.bridedor.shiyu.bean.beans.GreetChangeBean
import com.bridedor.shiyu.bean.beans.GreetMessageInfo
import com.bridedor.shiyu.bean.beans.HomePageInfo
import com.bridedor.shiyu.bean.beans.PayWXResult
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.SendGiftResult
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.beans.UserWXInfo
import com.bridedor.shiyu.bean.beans.BlackUserChange
import com.bridedor.shiyu.bean.beans.BlackUserEvent
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.bean.forms.UserIdForm
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.SendMessageUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class HomePageViewModel : BaseViewModel() {

    private val userService by lazy {
        Requests.create(UserService::class.java)
    }

    private val socialService by lazy {
        Requests.create(SocialService::class.java)
    }

    /**
     * UnPeekLiveData, from the kunminx library, is meant not to replay an earlier value to an
     * observer that attaches later, so a follow result or chat-up result is not delivered twice.
     */
    val followResultData by lazy { UnPeekLiveData<FollowResult>() }
    val homeInfoBean by lazy { MutableLiveData<HomePageInfo>() }
    val wxInfoData by lazy { MutableLiveData<UserWXInfo>() }
    val payWXResultData by lazy { MutableLiveData<PayWXResult>() }
    val blackStatus by lazy { MutableLiveData<String>() }
    val followStatus by lazy { MutableLiveData<String>() }
    val actionData by lazy { MutableLiveData<String>() }
    var awardShowed = false
    val chatUpResult by lazy { UnPeekLiveData<ReactiveData<ChatUpInfo>>() }
    /**
     * Read once, on first access, from BalanceUtils; later saveBalance calls in payForWechat do
     * not reassign this field.
     */
    val balance by lazy { BalanceUtils.getBalance() }
    /**
     * Zero by default; homeInfo sends null instead of any value that is not positive, while every
     * other request sends this id as is.
     */
    var targetUserId = 0L
    var mineHomePage = false

    /**
     * Posts the converted follow response to followResultData; on failure nothing is posted.
     */
    fun followFriend() {
        viewModelScope.launch {
            request({
                followResultData.value = dataConvert(
                    userService.followFriend(
                        FriendIdForm(
                            targetUserId
                        )
                    )
                )
            }, { error ->

            })
        }
    }

    /**
     * The loading indicator shows only for QueryType.INIT, so a refresh with another type updates
     * the page silently.
     */
    fun homeInfo(queryType: QueryType = QueryType.INIT) {
        viewModelScope.launch {
            request({
                val info = dataConvert(
                    userService.homeInfo(
                        UserIdForm(
                            if (targetUserId > 0) targetUserId else null
                        )
                    )
                )
                // homeInfoBean is set before the status fields, so observers of blackStatus or
                // followStatus can already read the new page info.
                homeInfoBean.value = info
                blackStatus.value = info.black
                followStatus.value = info.follow
                // Stores the pairing of app user id and IM user id so later IM messages from this
                // user can be matched to their app account.
                HuanViewModelManager.imUserIdWithUserIdViewModel.saveRelation(info.baseInfoVO.userId, info.baseInfoVO.imUserId)
            }, { error ->

            }, showLoading = queryType == QueryType.INIT)
        }
    }

    /**
     * Local state changes only after the server call succeeds, because dataConvert throws on a
     * failed response and control jumps to the error lambda.
     */
    fun black() {
        viewModelScope.launch {
            request({
                dataConvert(socialService.black(FriendIdForm(targetUserId)))
                blackStatus.value = "True"
                // Mutates the cached page info in place without re-posting it, so homeInfoBean
                // observers get no notification; blackStatus carries the change instead.
                homeInfoBean.value?.black = "True"
                EventBus.getDefault().post(BlackUserEvent(true))
                HuanViewModelManager.shareDataViewModel.blackUserChangeBean.value =
                    BlackUserChange(targetUserId, true)
                ToastUtils.show("拉黑成功")
            }, { error ->
                error.printStackTrace()
            })
        }
    }

    /**
     * Mirror of black: the same steps with "False" and a false flag.
     */
    fun recover() {
        viewModelScope.launch {
            request({
                dataConvert(socialService.recover(FriendIdForm(targetUserId)))
                blackStatus.value = "False"
                homeInfoBean.value?.black = "False"
                EventBus.getDefault().post(BlackUserEvent(false))
                HuanViewModelManager.shareDataViewModel.blackUserChangeBean.value =
                    BlackUserChange(targetUserId, false)
                ToastUtils.show("取消拉黑成功")
            }, { error ->
                error.printStackTrace()
            })
        }
    }

    fun payForWechat() {

        viewModelScope.launch {
            request({
                val uic = dataConvert(userService.payForWechat(FriendIdForm(targetUserId)))
                // The balance is saved before payWXResultData is posted, so observers that read
                // BalanceUtils see the new figure.
                BalanceUtils.saveBalance(uic.beans)
                payWXResultData.value = uic
            }, { error ->

            }, showLoading = false)
        }
    }

    fun sayHello() {
        viewModelScope.launch {
            request({
                // Without loaded page info the request lambda returns early: no chat-up call is
                // made and no result is posted.
                val accostInfoVO = homeInfoBean.value?.baseInfoVO ?: return@request
                val userId = accostInfoVO.userId

                // dataConvert also receives the int array 1001 and 1011 alongside the chat-up
                // response.
                val chatUpInfo = dataConvert(
                    socialService.chatUp(FriendIdForm(userId)),
                    intArrayOf(1001, 1011)
                )
                chatUpResult.value = chatUpInfo.convertRtData()
                // Sends the chat text, and then the gift, to the profile user using the content
                // the server returned.
                sendAccostMessage(chatUpInfo)
                // Reloads the page with the loading indicator so follow and greeting state match
                // the server after the greeting.
                homeInfo(QueryType.INIT)
                HuanViewModelManager.shareDataViewModel.greetChangeData.value =
                    GreetChangeBean(userId)
            }, { error ->
                chatUpResult.value = error.convertError<ChatUpInfo>()
            })
        }
    }

    /**
     * A cached RongCloud sender profile is reused; if none exists, one is built from the session
     * and stored before sending.
     */
    private fun sendAccostMessage(chatUpInfo: ChatUpInfo) {
        val homeInfo = homeInfoBean.value ?: return
        val targetUserObj = TargetUserObj().apply {
            userId = homeInfo.baseInfoVO.userId
            headPic = homeInfo.baseInfoVO.headPic
            nickname = homeInfo.baseInfoVO.nickname
            sex = homeInfo.baseInfoVO.sex

        }

        var userInfoData = RongCloudManager.getUserInfoData()
        if (userInfoData == null) {
            userInfoData = RoomUserChatExtra().apply {
                headPic = SessionUtils.getHeaderPic()
                senderId = SessionUtils.getUserId()
                userId = SessionUtils.getUserId()
                nickname = SessionUtils.getNickName()
                sex = SessionUtils.getSex()
                // The bubble is copied only if the new extra already has an extraAttribute object;
                // otherwise the safe call skips the assignment.
                extraAttribute?.newChatBubble = chatUpInfo.extraAttribute?.newChatBubble
            }
        }
        RongCloudManager.resetUserInfoData(userInfoData)
        RongCloudManager.send(
            chatUpInfo.content,
            targetUserObj.userId.toString(),
            targetUserObj.apply {
                freeChatUp = chatUpInfo.useChatUp
                presentCash = chatUpInfo.presentCash
                tipsInfo = chatUpInfo.tipsInfo
            },
            false,
            true,
            newChatBubble = chatUpInfo.extraAttribute?.newChatBubble
        ) { success , message ->
            if (success) {
                // The gift is sent only after the text send reports success, so it follows the
                // text and is skipped if the text fails.
                sendGiftMessage(
                    SendGiftResult().apply {
                        giftInfo = chatUpInfo.giftVO
                    },
                    targetUserObj.apply {
                        // Fee and cash fields are cleared so the gift message carries no price or
                        // tip data from the chat-up.
                        fee = 0
                        presentCash = ""
                        receivedCash = ""
                        showMsgFee = ""
                        tipsInfo = null
                    },
                    targetUserObj.userId.toString()
                )
            }
        }
    }

    /**
     * Builds a private "Gift" custom message and sends it, marked as SENDING, with the current
     * session user as sender.
     */
    private fun sendGiftMessage(
        gift: SendGiftResult,
        targetObj: TargetUserObj,
        targetId: String
    ) {
        val userInfoData = RongCloudManager.getUserInfoData()
        // Clears the cash fields on the cached sender profile, which is shared state held by
        // RongCloudManager.
        userInfoData?.targetUserObj?.receivedCash = ""
        userInfoData?.targetUserObj?.presentCash = ""
        val message = RongCloudManager.obtainCustomMessage(
            targetId,
            targetObj,
            Conversation.ConversationType.PRIVATE,
            "Gift",
            gift,
            userInfoData
        ).apply {
            setSenderUserId(SessionUtils.getUserId().toString())
            sentStatus = Message.SentStatus.SENDING
        }

        RongCloudManager.sendCustomMessage(message)
    }

    // 打招呼
    fun getGreetMessageInfo(item: EldUserInfo) {

        // Fetches greeting content for item.userId, not for targetUserId, with no loading
        // indicator; errors are ignored.
        viewModelScope.launch {
            request({
                val greetMessageInfo =
                    dataConvert(socialService.getGreetMessageInfo(FriendIdForm(item.userId)))
                sendGreetMessage(greetMessageInfo, item)
            }, { error ->

            }, showLoading = false)
        }
    }

    /**
     * Sends each greeting part that is non-null: text through RongCloud and voice or picture
     * through SendMessageUtils with an extra built from session data.
     */
    private fun sendGreetMessage(it: GreetMessageInfo, item: EldUserInfo) {
        val targetObj = TargetUserObj().apply {
            userId = item.userId
            headPic = item.headPic
            nickname = item.nickname
            sex = item.sex
        }
        val extra = RoomUserChatExtra().apply {
            headPic = SessionUtils.getHeaderPic()
            senderId = SessionUtils.getUserId()
            nickname = SessionUtils.getNickName()
            sex = SessionUtils.getSex()
            nickColor = HuanViewModelManager.huanQueViewModel.nickColor
            vip = HuanViewModelManager.huanQueViewModel.vipFlag.value ?: false
            targetUserObj = targetObj
        }

        it.words?.let {
            // Text goes out with only the target object, without the extra built above.
            RongCloudManager.send(it, targetObj.userId.toString(), targetObj)
        }
        // the voice url carries its duration as the value of the first query parameter
        it.voice?.let {
            // Duration comes from splitting the url, e.g. "a.aac?len=12" gives 12. A url with no
            // "?" or no "=" after it, or a non-numeric value, sends no voice message.
            runCatching { it.split("?")[1].split("=")[1].toInt() }.getOrNull()?.let { dur ->
                SendMessageUtils.sendVoiceMessage(it, dur, extra)
            }
        }
        it.pic?.let {
            SendMessageUtils.sendPicMessage(
                it, extra
            )
        }
        // Posted even when the response had no text, voice or picture, so listeners are told of a
        // greeting that sent nothing.
        HuanViewModelManager.shareDataViewModel.greetChangeData.value =
            GreetChangeBean(item.userId)
    }

    companion object {

        val ACTION_REPORT = "ACTION_REPORT"
        val ACTION_BLACK = "ACTION_BLACK"
    }
}
