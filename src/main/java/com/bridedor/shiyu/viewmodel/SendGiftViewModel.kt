/*
 * Loads the chat gift panel data (gift list, balance, backpack) for a target user, sends gifts
 * through the social service and, after a successful send, posts a private "Gift" custom message
 * through RongCloudManager. Results reach the UI through LiveData fields. chatUserInfo is shared
 * state: it starts from session values, is overwritten by doLoadGiftData, queryUserInfo and
 * sendGiftMessage2, and is embedded in every outgoing gift message. sendGift stores its last form
 * and gift so that sealOverride and continueSendGift can send them again. A positive ttl in a send
 * result starts a ValueAnimator that reports 0 to 1 progress through lianSongTime until onCleared
 * cancels it.
 */
package com.bridedor.shiyu.viewmodel

import android.animation.ValueAnimator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.bean.GroupUserInfo
import com.bridedor.shiyu.bean.beans.ChatQuoteInfo
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.bean.beans.EggHitSumResult
import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.bean.beans.GiftDataDto
import com.bridedor.shiyu.bean.beans.LiveGiftDto
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.SendGiftResult
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.forms.BagForm
import com.bridedor.shiyu.bean.forms.FamilyUserIdForm
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.bean.forms.SendChatGiftForm
import com.bridedor.shiyu.bean.forms.SourceTypeForm
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.LiveRoomService
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import kotlinx.coroutines.launch

/**
 * 聊天送礼
 */
class SendGiftViewModel : BaseViewModel() {

    /**
     * Each service is created through Requests.create only on first access.
     */
    private val liveRoomService by lazy { Requests.create(LiveRoomService::class.java) }

    internal val socialService by lazy { Requests.create(SocialService::class.java) }

    private val userService by lazy { Requests.create(UserService::class.java) }

    /**
     * The last arguments passed to sendGift, stored before the request runs so they can be resent
     * even when that send fails.
     */
    private var currentForm: SendChatGiftForm? = null

    private var currentGift: LiveGiftDto? = null

    /**
     * When set, sendGift copies its quoteType and postId into the form, and both message senders
     * attach it to extraAttribute; when null, the senders clear any earlier quoteInfo.
     */
    var mQuoteInfo: ChatQuoteInfo? = null

    /**
     * Read by doLoadGiftData when building SourceTypeForm; if it was never set, null is passed.
     */
    val targetUserId by lazy {
        MutableLiveData<Long>()
    }

    val userExtraData by lazy {
        MutableLiveData<RoomUserChatExtra>()
    }

    val data: MutableLiveData<GiftDataDto> by lazy {
        MutableLiveData<GiftDataDto>()
    }

    /**
     * Backed by BalanceUtils; doLoadGiftData and sendGift save new bean counts there rather than
     * writing this field.
     */
    val balance: LiveData<Long> by lazy {
        BalanceUtils.getBalance()
    }

    val familyId by lazy {
        MutableLiveData<Long>()
    }

    val bagData: MutableLiveData<List<LiveGiftDto>> by lazy { MutableLiveData<List<LiveGiftDto>>() }
    /**
     * Set from the server's bagChange flag in doLoadGiftData and sendGift, and reset to false once
     * getBagData has loaded the backpack.
     */
    val bagChangeState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val sendGiftSuccess by lazy { MutableLiveData<SendGiftResult>() }
    val sendGiftError by lazy { MutableLiveData<Throwable>() }
    val eggResultData: MutableLiveData<EggHitSumResult> by lazy { MutableLiveData<EggHitSumResult>() }

    /**
     * Posted true through the third callback given to request in sendGift, separate from the
     * success and error callbacks.
     */
    val sendFinal by lazy {
        MutableLiveData<Boolean>()
    }

    val queryUserInfo by lazy {
        MutableLiveData<GroupUserInfo>()
    }

    val isRefreshing by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Sender profile embedded in each gift message; init seeds it from SessionUtils so it holds
     * values before any request returns.
     */
    var chatUserInfo = RoomUserChatExtra()

    init {
        chatUserInfo.headPic = SessionUtils.getHeaderPic()
        chatUserInfo.userId = SessionUtils.getUserId()
        chatUserInfo.senderId = SessionUtils.getUserId()
        chatUserInfo.nickname = SessionUtils.getNickName()
        chatUserInfo.sex = SessionUtils.getSex()
    }

    /**
     * Sets isRefreshing true. On success it clears the flag, saves the balance, publishes the data
     * and copies the returned profiles into chatUserInfo; the error callback only clears
     * isRefreshing.
     */
    fun doLoadGiftData(sourceType: String) {
        isRefreshing.value = true
        viewModelScope.launch {
            request({
                socialService.giftsInfoJiu(
                    SourceTypeForm(
                        sourceType,
                        targetUserId.value ?: null
                    )
                ).dataConvert().also { info ->
                    isRefreshing.value = false
                    BalanceUtils.saveBalance(info.beans)
                    data.value = info
                    // 背包赠送状态
                    bagChangeState.value = info.bagChange
                    // Profile fields from the server replace the session values set in init; when
                    // user is null, the init values stay.
                    info.user?.let {
                        chatUserInfo.userId = it.userId
                        chatUserInfo.nickname = it.nickname
                        chatUserInfo.nickColor = it.nickColor
                        chatUserInfo.headPic = it.headPic
                        chatUserInfo.headFrame = it.headFrame
                        chatUserInfo.userType = it.userType
                        chatUserInfo.sex = it.sex
                    }
                    // This sets the target of later gift messages; sendGiftMessage reads it to
                    // attach presentCash and tipsInfo.
                    info.friendUser?.let {
                        chatUserInfo.targetUserObj = TargetUserObj(
                            headPic = it.headPic,
                            headFrame = it.headFrame,
                            nickname = it.nickname,
                            sex = it.sex,
                            userId = it.userId
                        )
                    }
                }
            }, {
                isRefreshing.value = false
            })
        }
    }

    /**
     * Every returned item gets bag = true before the list is published.
     */
    fun getBagData(targetId: Long) {
        viewModelScope.launch {
            request({
                socialService.bag(BagForm(targetId))
                    .dataConvert<List<LiveGiftDto>>().also {
                        it.forEach { bean ->
                            bean.bag = true
                        }
                        bagData.value = it
                        bagChangeState.value = false
                    }
            })
        }
    }

    /**
     * Time of the last accepted send without a familyId, used by the 200 ms check in sendGift.
     */
    private var currentSendTime: Long = 0L
    private var timeAnimator: ValueAnimator? = null
    var customSealName: String = "自定义"
    var sealCount:Int=1

    // 是否需要确认自定义封铺礼物
    val needConfirmSealGift by lazy {
        MutableLiveData<LiveGiftDto>()
    }
    // 确认自定义礼物的回调
    val confirmSealGift by lazy {
        MutableLiveData<LiveGiftDto>()
    }
    // 请求打开礼物背包并选中此礼物
    val openGiftViewWithSelect by lazy {
        MutableLiveData<Int>()
    }

    fun sendGift(form: SendChatGiftForm, gift: LiveGiftDto) {
        this.currentForm = form
        this.currentGift = gift
        viewModelScope.launch {
            request({
                if (form.familyId == null) {
                    // Example: an accepted send at t=1000 followed by another at t=1150 gives 150
                    // < 200, so the second posts an empty Exception to sendGiftError and returns
                    // without a request. Only accepted sends move the timestamp, and sends with a
                    // familyId skip this check.
                    if(System.currentTimeMillis() - currentSendTime < 200) {
                        sendGiftError.value = Exception()
                        return@request
                    }
                    currentSendTime = System.currentTimeMillis()
                }
                if (mQuoteInfo != null) {
                    form.quoteType = mQuoteInfo?.quoteType ?: ""
                    form.postId = mQuoteInfo?.postId
                }
                socialService.sendGift(form).dataConvert<SendGiftResult>(intArrayOf(1001, 1011, 1022, 1503)).also { result ->
                    result.form = form
                    // If the server's gift info has an empty webpUrl, the result falls back to the
                    // specialParams of the locally selected gift.
                    if (result.giftInfo.specialParams.webpUrl.isEmpty()) {
                        result.specialParams = gift.specialParams
                    } else {
                        result.specialParams = result.giftInfo.specialParams
                    }
                    bagChangeState.value = result.bagChange

                    BalanceUtils.saveBalance(result.beans)
                    // Only sends whose familyId is null or not positive post a chat message,
                    // addressed to form.friendId.
                    if ((form.familyId ?: 0L) <= 0L) {
                        sendGiftMessage(result,form.friendId.toString())
                    }
                    sendGiftSuccess.value = result
                    if (result.alertMsg.isNotEmpty()) ToastUtils.show(result.alertMsg)

                    if (form.sourceType == "Post" || form.sourceType == "GiftWall") {
                        ToastUtils.show("赠送成功")
                    }

                    // ttl times 1000 becomes the animator duration in milliseconds, so ttl 3 gives
                    // a 3000 ms progress run.
                    if (result.ttl > 0) {
                        timeInternal(result.ttl * 1000L)
                    }

                    // 补充后端返回数据缺的单位
                    result.giftInfo.giftUnit = gift.giftUnit
                }
            }, {
                // For "LoveSpace" only a ResponseError opens the balance dialog, and other errors
                // publish nothing. Every other source forwards the error to sendGiftError.
                if (form.sourceType == "LoveSpace") {
                    if (it is ResponseError)
                        AppHelper.showBalanceNotEnoughFragment(it)
                } else {
                    sendGiftError.value = it
                }
            },{
                sendFinal.postValue(true)
            })
        }
    }

    /**
     * Marks the stored form with replaceSeal "True" and sends it again with the stored gift. It
     * does nothing when no earlier send exists.
     */
    fun sealOverride(){
        currentForm?.replaceSeal="True"
        currentForm?:return
        currentGift?:return
        sendGift(currentForm!!,currentGift!!)
    }

    /**
     * Resends the stored form unchanged, so a replaceSeal set by sealOverride stays on it. The 200
     * ms check applies as for any send.
     */
    fun continueSendGift(){
        val form = currentForm
        val gift = currentGift
        if (form != null && gift != null) {
            sendGift(form, gift)
        }
    }

    val lianSongTime by lazy { MutableLiveData<Float>() }

    /**
     * Cancelling the previous animator first means a new ttl restarts progress from 0 instead of
     * running two animators against lianSongTime.
     */
    private fun timeInternal(duration: Long) {
        timeAnimator?.cancel()
        timeAnimator = ValueAnimator.ofFloat(0f, 1f)
        timeAnimator?.duration = duration
        timeAnimator?.addUpdateListener { animator ->
            lianSongTime.value = animator.animatedValue as Float
        }
        timeAnimator?.start()
    }

    var targetId: Long = 0L

    /**
     * 发送聊天送礼
     * 此方法针对后端返回的送礼消息
     */
    internal fun sendGiftMessage(gift: SendGiftResult, targetId: String) {
        // The target id is compared with the session user id as strings; a match shows a toast and
        // sends nothing.
        if(targetId == SessionUtils.getUserId().toString()) {
            ToastUtils.show("不能给自己发消息")
            return
        }
        // targetUserObj comes from doLoadGiftData or queryUserInfo; while it is null, these safe
        // calls do nothing and the message has no target details.
        chatUserInfo.targetUserObj?.presentCash = gift.presentCash
        chatUserInfo.targetUserObj?.tipsInfo = gift.tipsInfo
        val type = Conversation.ConversationType.PRIVATE
        if (mQuoteInfo != null) {
            // ExtraAttribute is created only when missing, so other attributes already on
            // chatUserInfo are kept.
            chatUserInfo.extraAttribute = (chatUserInfo.extraAttribute ?: ExtraAttribute()).apply {
                quoteInfo = mQuoteInfo
            }
        } else {
            chatUserInfo.extraAttribute?.quoteInfo = null
        }

        // The message is stamped with the session user as sender and marked SENDING before it is
        // handed to RongCloudManager.
        val message = RongCloudManager.obtainCustomMessage(targetId, null, type, "Gift", gift, chatUserInfo)
        message.senderUserId = SessionUtils.getUserId().toString()
        message.sentStatus = Message.SentStatus.SENDING
        RongCloudManager.sendCustomMessage(message)
    }

    /**
     * 发送聊天送礼
     * 此方法需要传动态信息
     */
    fun sendGiftMessage2(gift: SendGiftResult, targetId: String, data: DynamicItemBean) {
        if(targetId == SessionUtils.getUserId().toString()) {
            ToastUtils.show("不能给自己发消息")
            return
        }
        // Unlike sendGiftMessage, this replaces the whole target object with the dynamic post's
        // author, discarding any target set earlier.
        chatUserInfo.targetUserObj = TargetUserObj()
        chatUserInfo.targetUserObj?.userId = data.userId
        chatUserInfo.targetUserObj?.age = data.age
        chatUserInfo.targetUserObj?.headPic = data.headPic
        chatUserInfo.targetUserObj?.nickname = data.nickname
        chatUserInfo.targetUserObj?.vipType = data.vipType
        chatUserInfo.targetUserObj?.sex = data.sex

        chatUserInfo.targetUserObj?.presentCash = gift.presentCash
        chatUserInfo.targetUserObj?.tipsInfo = gift.tipsInfo
        val type = Conversation.ConversationType.PRIVATE
        if (mQuoteInfo != null) {
            chatUserInfo.extraAttribute = (chatUserInfo.extraAttribute ?: ExtraAttribute()).apply {
                quoteInfo = mQuoteInfo
            }
        } else {
            chatUserInfo.extraAttribute?.quoteInfo = null
        }

        val message = RongCloudManager.obtainCustomMessage(targetId, null, type, "Gift", gift, chatUserInfo)
        message.senderUserId = SessionUtils.getUserId().toString()
        message.sentStatus = Message.SentStatus.SENDING
        RongCloudManager.sendCustomMessage(message)
    }

    /**
     * 查询个人信息
     */
    fun queryUserInfo(userId: Long, familyId: Long) {
        // A familyId of 0 selects the friend card request, and any other value selects the family
        // card. The result is stamped with the familyId and the current time, published, stored as
        // the message target and passed to the chat room user info view model. The empty error
        // callback ignores failures.
        viewModelScope.launch {
            request({
                var info: GroupUserInfo
                if (familyId == 0L) {
                    info = socialService.friendUserCard(FriendIdForm(userId)).dataConvert()
                } else {
                    info = socialService.familyUserCard(FamilyUserIdForm(familyId = familyId, userId = userId))
                        .dataConvert()
                }
                info.familyId = familyId
                info.createTime = System.currentTimeMillis()
                queryUserInfo.value = info
                // 记录目标用户信息，在后面发送消息使用
                chatUserInfo.targetUserObj = TargetUserObj(
                    headPic = info.headPic,
                    headFrame = info.headFrame,
                    nickname = info.nickname,
                    sex = info.sex,
                    userId = info.userId
                )
                HuanViewModelManager.chatRoomUserInfoViewModel.updateUserInfo(info)
            }, {

            })
        }
    }

    override fun onCleared() {
        // Stops the countdown so lianSongTime receives no updates once the view model is cleared.
        timeAnimator?.cancel()
        super.onCleared()
    }
}
