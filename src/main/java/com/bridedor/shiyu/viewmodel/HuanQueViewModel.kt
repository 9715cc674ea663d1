/*
 * Holds shared state for social features and starts coroutine requests to delete posts, like or
 * unlike them, follow or unfollow users, query intimacy and send invite messages. Each service and
 * LiveData field is built on first access by `lazy`, using a function object as its initializer,
 * so each ViewModel instance keeps one object per field. The init block registers seven message
 * processors with MessageProcessor, passing this instance with each one. Each action launches in
 * viewModelScope and hands `request` a call lambda and an error lambda, so the work is cancelled
 * when the ViewModel is cleared.
 */
package com.bridedor.shiyu.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.LoveCertBean
import com.bridedor.shiyu.bean.beans.SystemChatUpInfo
import com.bridedor.shiyu.bean.beans.UserInfoChangeResult
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.ui.dialog.CustomerMessageDialog
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Returns a new empty LiveData on every invocation; because `lazy` caches the first result, each
 * ViewModel gets exactly one instance for userInfoStatusChange.
 */
internal object UserInfoStatusChangeLiveData : () -> MutableLiveData<ReactiveData<UserInfoChangeResult>> {
    override fun invoke() = MutableLiveData<ReactiveData<UserInfoChangeResult>>()
}

/**
 * 随应用存在的共享 ViewModel：会话列表、动态点赞/删除、关注状态、亲密度、邀请消息、头条，
 * 并注册全局 IM 消息的处理（私聊顶部弹窗、通用通知/弹窗/提示、匹配邀请、命运招呼、心动券）。
 */
class HuanQueViewModel(application: Application) : BaseApplicationViewModel(application) {

    /**
     * Services are created on first use, not when the ViewModel is constructed.
     */
    val socialService by lazy(SocialServiceProvider)
    val dynamicService by lazy(DynamicServiceFactory)
    val homeService by lazy(HomeServiceFactory)

    /**
     * Each LiveData here stays null-free but empty until something posts to it; observers attached
     * before the first post receive nothing.
     */
    val conversationListData by lazy(ConversationListDataFactory)
    val userInfoStatusChange by lazy(UserInfoStatusChangeLiveData)
    val dynamicChangeResult by lazy(DynamicChangeResultFactory)
    val dynamicChangeResultCancel by lazy(DynamicChangeResultCancelFactory)
    val privateIntimateInfoData by lazy(privateIntimateInfoDataFactory)
    val privateIntimateTaskData by lazy(privateIntimateTaskDataFactory)
    val headList by lazy(HeadListFactory)
    val newUserFlag by lazy(NewUserFlagFactory)
    val refreshVisitorFlag by lazy(RefreshVisitorFlagProvider)
    val vipFlag by lazy(VipFlagLiveData)

    /** 自己的昵称颜色，随消息发出 */
    var nickColor = ""

    /** 手机号登录页是否已关闭 */
    var phoneFinish = false

    /** 会话对方上次查询在线状态的时间：userId -> 毫秒 */
    val onlineStatusMap = ConcurrentHashMap<String, Long>()

    /** 待播放的爱情证书横幅 */
    val list = mutableListOf<LoveCertBean>()

    /** 待显示的客服消息弹窗 */
    var mCustomerMessageDialog: CustomerMessageDialog? = null

    /**
     * Registration runs once, at construction, so the processors are in place before any action
     * method can be called.
     */
    init {
        MessageProcessor.registerEventProcessor(this, PrivateMessageProcessor())
        MessageProcessor.registerEventProcessor(this, TopPushCommonProcessor())
        MessageProcessor.registerEventProcessor(this, CommonPopupProcessor())
        MessageProcessor.registerEventProcessor(this, CommonToastMessageProcessor())
        MessageProcessor.registerEventProcessor(this, NetCallMatchInviteProcessor())
        MessageProcessor.registerEventProcessor(this, PredestinationTipProcessor())
        MessageProcessor.registerEventProcessor(this, VideoFateDiscountHandler())
    }

    /**
     * Returns the launched Job, so a caller can cancel or join it; failures go to the paired error
     * lambda rather than being thrown to the caller.
     */
    fun deletePost(postId: Long) = viewModelScope.launch { request({ deletePostCall(postId) }, { deletePostError(it) }) }

    fun praise(postId: Long) = viewModelScope.launch { request({ praiseRequest(postId) }, { praiseErrorHandler(it) }) }

    fun cancelPraise(postId: Long) = viewModelScope.launch { request({ cancelPraiseCall(postId) }, { cancelPraiseError(it) }) }

    fun follow(userId: Long) = viewModelScope.launch { request({ followCall(userId) }, { followError(it) }) }

    fun unFollow(userId: Long) = viewModelScope.launch { request({ sendUnFollow(userId) }, { handleUnFollowError(it) }) }

    /**
     * The request object receives this ViewModel along with the target id.
     */
    fun queryIntimatePrivilege(targetUserId: Long) = viewModelScope.launch {
        request({ QueryIntimatePrivilegeRequest(this@HuanQueViewModel, targetUserId).run() }, { QueryIntimatePrivilegeError().handle(it) })
    }

    /**
     * A null targetUserId is passed through to the request unchanged.
     */
    fun queryIntimateTask(targetUserId: Long?) = viewModelScope.launch {
        request({ QueryIntimateTaskRequest(this@HuanQueViewModel, targetUserId).run() }, { QueryIntimateTaskError().handle(it) })
    }

    /** 向 targetId 发邀请消息（通话、实名认证、入家族、游戏…），被拒时按错误码弹出认证提示 */
    fun queryInfoAndSendMessage(targetId: Long, type: String, fromType: String = "") = viewModelScope.launch {
        // The error handler is built with targetId, so failure handling runs for the same user the
        // invite was sent to.
        request({ sendInviteMessage(targetId, type, fromType) }, { QueryInfoAndSendMessageErrorHandler(targetId).handle(it) })
    }

    /**
     * Delegates directly and launches no coroutine here.
     */
    fun sendChatUpMessage(data: SystemChatUpInfo) = sendChatUp(data)
}
