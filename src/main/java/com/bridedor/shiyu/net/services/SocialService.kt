/*
 * Most members are suspend functions that post a form object through the factory's JSON converter
 * and return a Root wrapper, throwing on an HTTP error status or a network failure. Many paths are
 * declared twice, once with a form object and once with @FormUrlEncoded fields. Both variants
 * reach the same URL, but the server sees JSON in one case and a URL-encoded form in the other.
 * Three members return RxJava Observables, which send nothing until subscribed. Instances come
 * from the companion, which asks Requests for a proxy bound to the base URL current at that
 * moment.
 */
package com.bridedor.shiyu.net.services

import com.bridedor.shiyu.basic.AboutsResult
import com.bridedor.shiyu.basic.DtFrom
import com.bridedor.shiyu.basic.KSEventBean
import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.GroupUserInfo
import com.bridedor.shiyu.bean.beans.AnniversaryBean
import com.bridedor.shiyu.bean.beans.AnonymousBasicInfo
import com.bridedor.shiyu.bean.beans.BeginWheelInfo
import com.bridedor.shiyu.bean.beans.BgResultInfo
import com.bridedor.shiyu.bean.beans.BlackUser
import com.bridedor.shiyu.bean.beans.ChatInviteBean
import com.bridedor.shiyu.bean.beans.ChatOpResult
import com.bridedor.shiyu.bean.beans.ChatUpInfo
import com.bridedor.shiyu.bean.beans.CheckBeansData
import com.bridedor.shiyu.bean.beans.ClockInfoBean
import com.bridedor.shiyu.bean.beans.ConversationBasicBean
import com.bridedor.shiyu.bean.beans.CpGuideInfo
import com.bridedor.shiyu.bean.beans.CpInfoBean
import com.bridedor.shiyu.bean.beans.CpMoments
import com.bridedor.shiyu.bean.beans.CpTaskBean
import com.bridedor.shiyu.bean.beans.DoubleRewordInfo
import com.bridedor.shiyu.bean.beans.DyHotInfo
import com.bridedor.shiyu.bean.beans.DyRedInfo
import com.bridedor.shiyu.bean.beans.FamilyLiveInfo
import com.bridedor.shiyu.bean.beans.FamilyLiveStartInfo
import com.bridedor.shiyu.bean.beans.FamilyOffMicInfo
import com.bridedor.shiyu.bean.beans.FamilyOnMicInfo
import com.bridedor.shiyu.bean.beans.FastReplyBean
import com.bridedor.shiyu.bean.beans.FollowBean
import com.bridedor.shiyu.bean.beans.GetWaterBean
import com.bridedor.shiyu.bean.beans.GiftDataDto
import com.bridedor.shiyu.bean.beans.GreetHomeInfo
import com.bridedor.shiyu.bean.beans.GreetMessageInfo
import com.bridedor.shiyu.bean.beans.GreetPicInfoBean
import com.bridedor.shiyu.bean.beans.HomeExtData
import com.bridedor.shiyu.bean.beans.IniteTask
import com.bridedor.shiyu.bean.beans.LevelBoxInfo
import com.bridedor.shiyu.bean.beans.LevelBoxInfo2
import com.bridedor.shiyu.bean.beans.LiveGiftDto
import com.bridedor.shiyu.bean.beans.LoveRedPacket
import com.bridedor.shiyu.bean.beans.LoveTreeBean
import com.bridedor.shiyu.bean.beans.LuckWheelInfo
import com.bridedor.shiyu.bean.beans.MessageSettingBean
import com.bridedor.shiyu.bean.beans.NetCallBean
import com.bridedor.shiyu.bean.beans.NetCallHangUpBean
import com.bridedor.shiyu.bean.beans.NetCallPriceInfo
import com.bridedor.shiyu.bean.beans.OneKeyGreet
import com.bridedor.shiyu.bean.beans.PData
import com.bridedor.shiyu.bean.beans.PackageInfo
import com.bridedor.shiyu.bean.beans.PopwindowBean
import com.bridedor.shiyu.bean.beans.PriceRedBean
import com.bridedor.shiyu.bean.beans.PrivateIntimateInfo
import com.bridedor.shiyu.bean.beans.QuickReplyBean
import com.bridedor.shiyu.bean.beans.QuickVoiceBean
import com.bridedor.shiyu.bean.beans.QuickVoiceIndexBean
import com.bridedor.shiyu.bean.beans.QuickVoiceInfo
import com.bridedor.shiyu.bean.beans.RewordBean
import com.bridedor.shiyu.bean.beans.SendGiftResult
import com.bridedor.shiyu.bean.beans.SendMsgBean
import com.bridedor.shiyu.bean.beans.SendRoomBean
import com.bridedor.shiyu.bean.beans.SignAwardActPopInfo
import com.bridedor.shiyu.bean.beans.SignRedPacketResultInfo
import com.bridedor.shiyu.bean.beans.SignResult
import com.bridedor.shiyu.bean.beans.SignResultInfo
import com.bridedor.shiyu.bean.beans.SingleCallRecord
import com.bridedor.shiyu.bean.beans.SocialListBean
import com.bridedor.shiyu.bean.beans.UserInfoInRoom
import com.bridedor.shiyu.bean.beans.VideoMatchInfo
import com.bridedor.shiyu.bean.beans.VideoMatchStartInfo
import com.bridedor.shiyu.bean.beans.VisitorBean
import com.bridedor.shiyu.bean.beans.WhoLikeMeInfo
import com.bridedor.shiyu.bean.forms.AddVoiceForm
import com.bridedor.shiyu.bean.forms.AltVoiceForm
import com.bridedor.shiyu.bean.forms.BagForm
import com.bridedor.shiyu.bean.forms.BeginWheelForm
import com.bridedor.shiyu.bean.forms.BlackOffsetForm
import com.bridedor.shiyu.bean.forms.CallPriceForm
import com.bridedor.shiyu.bean.forms.CreateCommunicationForm
import com.bridedor.shiyu.bean.forms.ChatInviteForm
import com.bridedor.shiyu.bean.forms.ChatUpStatusForm
import com.bridedor.shiyu.bean.forms.ClockInfoForm
import com.bridedor.shiyu.bean.forms.ContactsForm
import com.bridedor.shiyu.bean.forms.ContentForm
import com.bridedor.shiyu.bean.forms.ContentNewForm
import com.bridedor.shiyu.bean.forms.CpMomentsForm
import com.bridedor.shiyu.bean.forms.DoubleRewordForm
import com.bridedor.shiyu.bean.forms.DyPostForm
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.FamilyFriendIdForm
import com.bridedor.shiyu.bean.forms.FamilyIdForm
import com.bridedor.shiyu.bean.forms.FamilyLiveStartForm
import com.bridedor.shiyu.bean.forms.FamilyMicForm
import com.bridedor.shiyu.bean.forms.FamilyMuteForm
import com.bridedor.shiyu.bean.forms.FamilyMusicForm
import com.bridedor.shiyu.bean.forms.FamilyTargetIdForm
import com.bridedor.shiyu.bean.forms.FamilyUserIdForm
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.bean.forms.GetRedDataForm
import com.bridedor.shiyu.bean.forms.InviteUserIdForm
import com.bridedor.shiyu.bean.forms.KsEventForm
import com.bridedor.shiyu.bean.forms.NetcallCancelForm
import com.bridedor.shiyu.bean.forms.NetcallHangUpForm
import com.bridedor.shiyu.bean.forms.NetcallIdForm
import com.bridedor.shiyu.bean.forms.OffLikesetForm
import com.bridedor.shiyu.bean.forms.OffsetForm
import com.bridedor.shiyu.bean.forms.PostForm
import com.bridedor.shiyu.bean.forms.QuickVoiceForm
import com.bridedor.shiyu.bean.forms.RedFriendIdForm
import com.bridedor.shiyu.bean.forms.RejectMatchForm
import com.bridedor.shiyu.bean.forms.RemarkVoiceForm
import com.bridedor.shiyu.bean.forms.ReplyIdForm
import com.bridedor.shiyu.bean.forms.ReplyNewIdForm
import com.bridedor.shiyu.bean.forms.SendChatGiftForm
import com.bridedor.shiyu.bean.forms.SendMsgForm
import com.bridedor.shiyu.bean.forms.SendRoomForm
import com.bridedor.shiyu.bean.forms.SettingForm
import com.bridedor.shiyu.bean.forms.SignAwardActPopForm
import com.bridedor.shiyu.bean.forms.SignInForm
import com.bridedor.shiyu.bean.forms.SourceTypeForm
import com.bridedor.shiyu.bean.forms.WaterForm
import com.bridedor.shiyu.net.Requests

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit service for chat, relations, calls, greetings, sign-in, CP space and family rooms; form
 * methods send their form as the JSON body, the few id-only methods send form fields.
 */
interface SocialService {
    /**
     * Each call goes through Requests.create and gets a new proxy. A held instance keeps using its
     * old base URL after CommonInit's baseUrl changes, so callers needing the new URL must call
     * create again.
     */
    companion object {
        fun create(): SocialService = Requests.create(SocialService::class.java)

        /**
         * Alias of create with no extra behaviour.
         */
        fun createSocialService(): SocialService = create()
    }

    //用户信息
    @POST("soc/friend/chat/userInfo")
    suspend fun userInfo(@Body form: FriendIdForm): Root<ChatUser>

    /**
     * Same path as userInfo, but friendId goes as a form field instead of a FriendIdForm body. The
     * Long is written with toString, because the factory supplies no string converter.
     */
    @FormUrlEncoded
    @POST("soc/friend/chat/userInfo")
    suspend fun getChatUserInfo(@Field("friendId") userId: Long): Root<ChatUser>

    //私聊基础信息
    @POST("soc/friend/chat/basic")
    suspend fun chatBasic(@Body form: FriendIdForm): Root<ConversationBasicBean>

    //发送消息
    @POST("soc/friend/chat/sendMsg")
    suspend fun sendMsg(@Body form: SendMsgForm): Root<SendMsgBean>

    /**
     * sendMsg, sendPic, sendVoice, sendDice and sendFinger share SendMsgForm and SendMsgBean and
     * differ only in path.
     */
    @POST("soc/friend/chat/sendPic")
    suspend fun sendPic(@Body form: SendMsgForm): Root<SendMsgBean>

    @POST("soc/friend/chat/sendVoice")
    suspend fun sendVoice(@Body form: SendMsgForm): Root<SendMsgBean>

    @POST("soc/friend/chat/sendDice")
    suspend fun sendDice(@Body form: SendMsgForm): Root<SendMsgBean>

    @POST("soc/friend/chat/sendFinger")
    suspend fun sendFinger(@Body form: SendMsgForm): Root<SendMsgBean>

    /**
     * Unlike the other send endpoints, sendRoom uses its own form and result types.
     */
    @POST("soc/friend/chat/sendRoom")
    suspend fun sendRoom(@Body form: SendRoomForm): Root<SendRoomBean>

    //礼物
    @POST("soc/friend/chat/giftsInfo")
    suspend fun giftsInfoJiu(@Body form: SourceTypeForm): Root<GiftDataDto>

    /**
     * Returns a bare list inside Root, with no RootListData wrapper around it.
     */
    @POST("soc/friend/chat/bag")
    suspend fun bag(@Body form: BagForm): Root<List<LiveGiftDto>>

    @POST("soc/friend/chat/sendGift")
    suspend fun sendGift(@Body form: SendChatGiftForm): Root<SendGiftResult>

    /**
     * Returns GroupUserInfo, the same type familyUserCard returns from the family room path.
     */
    @POST("soc/friend/chat/userCard")
    suspend fun friendUserCard(@Body form: FriendIdForm): Root<GroupUserInfo>

    //搭讪
    @POST("soc/friend/chat/chatUp")
    suspend fun chatUp(@Body form: FriendIdForm): Root<ChatUpInfo>

    /**
     * Only the Root wrapper comes back, with a VoidResult payload.
     */
    @POST("soc/friend/chat/chatUpStatus")
    suspend fun chatUpStatus(@Body form: ChatUpStatusForm): Root<VoidResult>

    @POST("soc/friend/chat/invite")
    suspend fun chatInvite(@Body form: ChatInviteForm): Root<ChatInviteBean>

    @POST("soc/friend/chat/greetMessage")
    suspend fun getGreetMessageInfo(@Body form: FriendIdForm): Root<GreetMessageInfo>

    /**
     * The default EmptyForm lets callers omit the argument, but the serialized empty form is still
     * sent as the body.
     */
    @POST("soc/home/oneKeyStrikeup")
    suspend fun oneKeyStrikeup(@Body form: EmptyForm = EmptyForm()): Root<OneKeyGreet>

    //红包
    @POST("soc/friend/chat/loveDk")
    suspend fun LoveDK(@Body form: RedFriendIdForm): Root<VoidResult>

    /**
     * getRedReword and getRedRewordMessage post the same RedFriendIdForm as LoveDK and differ in
     * result type.
     */
    @POST("soc/friend/chat/redReward")
    suspend fun getRedReword(@Body form: RedFriendIdForm): Root<PriceRedBean>

    @POST("soc/friend/chat/redRewardMessage")
    suspend fun getRedRewordMessage(@Body form: RedFriendIdForm): Root<LoveRedPacket>

    //等级礼盒
    @POST("soc/friend/chat/levelBox")
    suspend fun getLevelBox(@Body form: RedFriendIdForm): Root<LevelBoxInfo2>

    /**
     * Sends RedFriendIdForm as the body. The overload below sends friendId as a form field to the
     * same path.
     */
    @POST("soc/friend/chat/levelBoxInfo")
    suspend fun getLevelBoxInfo(@Body form: RedFriendIdForm): Root<LevelBoxInfo>

    /**
     * Overloaded by parameter type. A null fid is left out by Retrofit, so the request then
     * carries no friendId field at all.
     */
    @FormUrlEncoded
    @POST("soc/friend/chat/levelBoxInfo")
    suspend fun getLevelBoxInfo(@Field("friendId") fid: Long?): Root<LevelBoxInfo>

    /**
     * A different path from getLevelBox with the same LevelBoxInfo2 result. A null fid is likewise
     * omitted from the form.
     */
    @FormUrlEncoded
    @POST("soc/friend/chat/levelVipOrBox")
    suspend fun getLevelVipOrBox(@Field("friendId") fid: Long?): Root<LevelBoxInfo2>

    //关系
    @POST("soc/friend/relation/follow")
    suspend fun follow(@Body form: FriendIdForm): Root<FollowBean>

    /**
     * follow and unFollow both return FollowBean for the same FriendIdForm.
     */
    @POST("soc/friend/relation/unFollow")
    suspend fun unFollow(@Body form: FriendIdForm): Root<FollowBean>

    /**
     * black and recover return only the wrapper.
     */
    @POST("soc/friend/relation/black")
    suspend fun black(@Body form: FriendIdForm): Root<VoidResult>

    @POST("soc/friend/relation/recover")
    suspend fun recover(@Body form: FriendIdForm): Root<VoidResult>

    /**
     * Takes BlackOffsetForm rather than the OffsetForm shared by visitLog, netCallList and
     * getLuckRecordList.
     */
    @POST("soc/friend/relation/blackList")
    suspend fun blackList(@Body form: BlackOffsetForm): Root<RootListData<BlackUser>>

    @POST("soc/friend/relation/socialList")
    suspend fun socialList(@Body form: ContactsForm): Root<SocialListBean>

    //访客、喜欢我、背包
    @POST("usr/info/visitLog")
    suspend fun visitLog(@Body form: OffsetForm): Root<RootListData<VisitorBean>>

    /**
     * Uses OffLikesetForm and returns a single WhoLikeMeInfo object rather than a RootListData.
     */
    @POST("usr/info/likeMeLog")
    suspend fun WholikeMeLog(@Body form: OffLikesetForm): Root<WhoLikeMeInfo>

    /**
     * EmptyForm has no default here, so callers must pass one explicitly.
     */
    @POST("usr/package/log")
    suspend fun MyPackageLog(@Body form: EmptyForm): Root<PackageInfo>

    /**
     * The body is a PData bean from the beans package rather than a forms class, and it is
     * serialized by JsonUtil like any other body.
     */
    @POST("usr/package/equip")
    suspend fun PD(@Body form: PData): Root<VoidResult>

    //设置
    @POST("usr/setting/info")
    suspend fun settings(@Body form: EmptyForm = EmptyForm()): Root<MessageSettingBean>

    @POST("usr/setting/update")
    suspend fun updateSettings(@Body form: SettingForm): Root<VoidResult>

    /**
     * Lives under usr/app rather than usr/setting, with a default EmptyForm.
     */
    @POST("usr/app/aboutUs")
    suspend fun getAboutUs(@Body form: EmptyForm = EmptyForm()): Root<AboutsResult>

    //首页
    @POST("soc/home/extData")
    suspend fun getSocialHomeExtData(@Body form: EmptyForm): Root<HomeExtData>

    /**
     * Like getSocialHomeExtData, this needs an explicit EmptyForm argument.
     */
    @POST("soc/home/noticePop")
    suspend fun noticePopWindow(@Body form: EmptyForm): Root<PopwindowBean>

    //动态
    @POST("soc/post/delete")
    suspend fun deletePost(@Body form: PostForm): Root<VoidResult>

    @POST("soc/post/hotInfo")
    suspend fun dyHotInfo(@Body form: DyPostForm): Root<DyHotInfo>

    /**
     * Default EmptyForm, so it can be called with no arguments.
     */
    @POST("soc/post/redInfo")
    suspend fun getDyRedInfo(@Body form: EmptyForm = EmptyForm()): Root<DyRedInfo>

    //答题
    @POST("usr/opt/dtReport")
    suspend fun DtReport(@Body form: DtFrom): Root<VoidResult>

    //投诉
    @POST("acc/customer/complaint/info")
    suspend fun serchKSEvent(@Body form: KsEventForm): Root<KSEventBean>

    /**
     * agreeKSEvent and refuseKSEvent post the KsEventForm used by serchKSEvent to sibling paths
     * and return only the wrapper.
     */
    @POST("acc/customer/complaint/agree")
    suspend fun agreeKSEvent(@Body form: KsEventForm): Root<VoidResult>

    @POST("acc/customer/complaint/refuse")
    suspend fun refuseKSEvent(@Body form: KsEventForm): Root<VoidResult>

    //通话
    @POST("soc/friend/netcall/price")
    suspend fun netcallPrice(@Body form: CallPriceForm): Root<NetCallPriceInfo>

    // 发起通话（PhoneCallActivity）
    @POST("soc/friend/netcall/create")
    suspend fun netcallCreate(@Body form: CreateCommunicationForm): Root<NetCallBean>

    /**
     * Same path as getNetCallInfo below. This variant posts NetcallIdForm as JSON, and both return
     * NetCallBean.
     */
    @POST("soc/friend/netcall/info")
    suspend fun voiceCallInfo(@Body form: NetcallIdForm): Root<NetCallBean>

    /**
     * callId is sent as a form field.
     */
    @FormUrlEncoded
    @POST("soc/friend/netcall/info")
    suspend fun getNetCallInfo(@Field("callId") callId: Long): Root<NetCallBean>

    /**
     * Body variant of accept. The field variant below hits the same path and also returns
     * ChatOpResult.
     */
    @POST("soc/friend/netcall/accept")
    suspend fun netcallAccept(@Body form: NetcallIdForm): Root<ChatOpResult>

    @FormUrlEncoded
    @POST("soc/friend/netcall/accept")
    suspend fun acceptNetCall(@Field("callId") callId: Long): Root<ChatOpResult>

    /**
     * Refuse exists only as a form-field variant.
     */
    @FormUrlEncoded
    @POST("soc/friend/netcall/refuse")
    suspend fun refuseNetCall(@Field("callId") callId: Long): Root<ChatOpResult>

    /**
     * busy is declared in both styles, and both return only the wrapper.
     */
    @POST("soc/friend/netcall/busy")
    suspend fun voiceBusy(@Body form: NetcallIdForm): Root<VoidResult>

    @FormUrlEncoded
    @POST("soc/friend/netcall/busy")
    suspend fun busyNetCall(@Field("callId") callId: Long): Root<VoidResult>

    /**
     * Body variant of cancel, using NetcallCancelForm.
     */
    @POST("soc/friend/netcall/cancel")
    suspend fun netcallCancel(@Body form: NetcallCancelForm): Root<ChatOpResult>

    /**
     * cancelType goes as a String field exactly as passed.
     */
    @FormUrlEncoded
    @POST("soc/friend/netcall/cancel")
    suspend fun cancelNetCall(@Field("callId") callId: Long, @Field("cancelType") type: String): Root<ChatOpResult>

    /**
     * hangUp in both styles returns NetCallHangUpBean.
     */
    @POST("soc/friend/netcall/hangUp")
    suspend fun netcallHangUp(@Body form: NetcallHangUpForm): Root<NetCallHangUpBean>

    @FormUrlEncoded
    @POST("soc/friend/netcall/hangUp")
    suspend fun hangUpNetCall(@Field("callId") callId: Long): Root<NetCallHangUpBean>

    /**
     * Not a suspend function: it returns a cold Observable, so the POST is sent on each
     * subscription and never without one. RxJava3CallAdapterFactory.create() runs it on the
     * subscribing thread.
     */
    @POST("soc/friend/netcall/markFeeRemind")
    fun markFeeRemind(@Body form: EmptyForm = EmptyForm()): Observable<Root<VoidResult>>

    /**
     * Takes the shared OffsetForm and returns SingleCallRecord items wrapped in RootListData.
     */
    @POST("soc/friend/netcall/list")
    suspend fun netCallList(@Body form: OffsetForm): Root<RootListData<SingleCallRecord>>

    /**
     * Deletion is keyed by FriendIdForm, not by a call id.
     */
    @POST("soc/friend/netcall/historyDelete")
    suspend fun netCallHistoryDelete(@Body form: FriendIdForm): Root<VoidResult>

    //匹配通话
    @POST("soc/call/match/accept")
    suspend fun fateAccept(@Body form: NetcallIdForm): Root<VoidResult>

    /**
     * Form-field counterpart of fateAccept on the same match accept path.
     */
    @FormUrlEncoded
    @POST("soc/call/match/accept")
    suspend fun acceptMatchCall(@Field("callId") callId: Long): Root<VoidResult>

    /**
     * Match refuse exists only as a form-field variant.
     */
    @FormUrlEncoded
    @POST("soc/call/match/refuse")
    suspend fun refuseMatchCall(@Field("callId") callId: Long): Root<VoidResult>

    /**
     * Body variant of rejectMatch, which returns ChatOpResult.
     */
    @POST("soc/call/match/reject")
    suspend fun rejectMatch(@Body form: RejectMatchForm): Root<ChatOpResult>

    /**
     * Overloads rejectMatch by parameter list, sending inviteId and friendId as two non-null
     * fields.
     */
    @FormUrlEncoded
    @POST("soc/call/match/reject")
    suspend fun rejectMatch(@Field("inviteId") inviteId: String, @Field("friendId") friendId: Long): Root<ChatOpResult>

    //视频速配
    @POST("soc/video/match/baseInfo")
    suspend fun videoMatchBaseInfo(@Body form: EmptyForm = EmptyForm()): Root<VideoMatchInfo>

    /**
     * startVideoMatch and cancelVideoMatch both default to an EmptyForm body.
     */
    @POST("soc/video/match/start")
    suspend fun startVideoMatch(@Body form: EmptyForm = EmptyForm()): Root<VideoMatchStartInfo>

    @POST("soc/video/match/cancel")
    suspend fun cancelVideoMatch(@Body form: EmptyForm = EmptyForm()): Root<VoidResult>

    /**
     * Returns NetCallBean, like netcall info, but from the video match path.
     */
    @POST("soc/video/match/callInfo")
    suspend fun videoMatchCallInfo(@Body form: NetcallIdForm): Root<NetCallBean>

    //匿名语音
    @POST("soc/avoice/home")
    suspend fun avoiceHomeInfo(@Body form: EmptyForm = EmptyForm()): Root<AnonymousBasicInfo>

    /**
     * startMatch and cancelMatch default to EmptyForm and return only the wrapper.
     */
    @POST("soc/avoice/match")
    suspend fun startMatch(@Body form: EmptyForm = EmptyForm()): Root<VoidResult>

    @POST("soc/avoice/cancelMatch")
    suspend fun cancelMatch(@Body form: EmptyForm = EmptyForm()): Root<VoidResult>

    /**
     * avoiceAccept and avoiceReject share InviteUserIdForm.
     */
    @POST("soc/avoice/accept")
    suspend fun avoiceAccept(@Body form: InviteUserIdForm): Root<VoidResult>

    @POST("soc/avoice/reject")
    suspend fun avoiceReject(@Body form: InviteUserIdForm): Root<VoidResult>

    /**
     * Takes NetcallIdForm and returns only the wrapper, unlike netcall hangUp, which returns
     * NetCallHangUpBean.
     */
    @POST("soc/avoice/hangUp")
    suspend fun avoiceHangUp(@Body form: NetcallIdForm): Root<VoidResult>

    @POST("soc/avoice/checkBeans")
    suspend fun checkBeans(@Body form: EmptyForm = EmptyForm()): Root<CheckBeansData>

    /**
     * openIdentify and unveilIdentity post the same NetcallIdForm and both return UserInfoInRoom.
     */
    @POST("soc/avoice/openIdentify")
    suspend fun openIdentify(@Body form: NetcallIdForm): Root<UserInfoInRoom>

    @POST("soc/avoice/unveilIdentity")
    suspend fun unveilIdentity(@Body form: NetcallIdForm): Root<UserInfoInRoom>

    //快捷回复
    @POST("soc/friend/quickReply/list")
    suspend fun quickReplyListV1(@Body form: EmptyForm = EmptyForm()): Root<FastReplyBean>

    /**
     * A bare list of GreetPicInfoBean, the same item type as getGreetPicLists.
     */
    @POST("soc/friend/quickReply/picList")
    suspend fun quickReplyPicListV1(@Body form: EmptyForm = EmptyForm()): Root<List<GreetPicInfoBean>>

    /**
     * Returns FastReplyBean, like quickReplyListV1.
     */
    @POST("soc/friend/quickReply/hot")
    suspend fun quickReplyHot(@Body form: EmptyForm = EmptyForm()): Root<FastReplyBean>

    /**
     * add returns the created QuickReplyBean, and delete takes ReplyIdForm.
     */
    @POST("soc/friend/quickReply/add")
    suspend fun addQuickReply(@Body form: ContentForm): Root<QuickReplyBean>

    @POST("soc/friend/quickReply/delete")
    suspend fun deleteDuickReply(@Body form: ReplyIdForm): Root<VoidResult>

    /**
     * newAdd and newDelete use ContentNewForm and ReplyNewIdForm and return only the wrapper,
     * unlike add.
     */
    @POST("soc/friend/quickReply/newAdd")
    suspend fun addNewQuickReply(@Body form: ContentNewForm): Root<VoidResult>

    @POST("soc/friend/quickReply/newDelete")
    suspend fun deleteNewDuickReply(@Body form: ReplyNewIdForm): Root<VoidResult>

    //快捷语音
    @POST("soc/friend/quickVoice/list")
    suspend fun quickVoiceList(@Body form: EmptyForm = EmptyForm()): Root<QuickVoiceIndexBean>

    @POST("soc/friend/quickVoice/info")
    suspend fun queryQuickVoiceInfo(@Body form: EmptyForm = EmptyForm()): Root<QuickVoiceInfo>

    /**
     * add returns QuickVoiceBean, while delete, update and remark each use their own form and
     * return only the wrapper.
     */
    @POST("soc/friend/quickVoice/add")
    suspend fun addQuickVoice(@Body form: AddVoiceForm): Root<QuickVoiceBean>

    @POST("soc/friend/quickVoice/delete")
    suspend fun deleteQuickVoice(@Body form: QuickVoiceForm): Root<VoidResult>

    @POST("soc/friend/quickVoice/update")
    suspend fun updateQuickVoice(@Body form: AltVoiceForm): Root<VoidResult>

    @POST("soc/friend/quickVoice/remark")
    suspend fun remarkQuickVoice(@Body form: RemarkVoiceForm): Root<VoidResult>

    //打招呼
    @POST("soc/greet/home")
    suspend fun getGreetHomeInfo(@Body form: EmptyForm = EmptyForm()): Root<GreetHomeInfo>

    /**
     * A bare list with no RootListData wrapper.
     */
    @POST("soc/greet/picList")
    suspend fun getGreetPicLists(@Body form: EmptyForm = EmptyForm()): Root<List<GreetPicInfoBean>>

    @get:POST("soc/greet/textList")
    val greetTextLists: Observable<Root<FastReplyBean>>

    /**
     * Same pattern as greetTextLists. Both emit FastReplyBean.
     */
    @get:POST("soc/greet/hotList")
    val hotTextLists: Observable<Root<FastReplyBean>>

    /**
     * content is a non-null String that Retrofit URL-encodes into the form body.
     */
    @FormUrlEncoded
    @POST("soc/greet/add")
    suspend fun greetAdd(@Field("content") content: String): Root<VoidResult>

    /**
     * Same field as greetAdd, posted to the cfg path.
     */
    @FormUrlEncoded
    @POST("soc/greet/cfgAdd")
    suspend fun greetCfgAdd(@Field("content") content: String): Root<VoidResult>

    /**
     * id is an Int field.
     */
    @FormUrlEncoded
    @POST("soc/greet/del")
    suspend fun delGreet(@Field("id") id: Int): Root<VoidResult>

    /**
     * cfgDel mirrors cfgAdd, taking the Int id as a form field.
     */
    @FormUrlEncoded
    @POST("soc/greet/cfgDel")
    suspend fun greetCfgDel(@Field("id") id: Int): Root<VoidResult>

    //签到
    @POST("usr/sign/info")
    suspend fun getSignData(@Body form: EmptyForm): Root<SignResultInfo>

    /**
     * getSignData and getBgData need an explicit EmptyForm argument.
     */
    @POST("usr/sign/bg")
    suspend fun getBgData(@Body form: EmptyForm): Root<BgResultInfo>

    /**
     * Returns SignResult, the same type toSignData returns.
     */
    @POST("usr/sign/red")
    suspend fun getRedData(@Body form: GetRedDataForm): Root<SignResult>

    @POST("usr/sign/toSign")
    suspend fun toSignData(@Body form: EmptyForm): Root<SignResult>

    /**
     * deleteAudio also needs an explicit EmptyForm argument.
     */
    @POST("usr/sign/deleteAudio")
    suspend fun deleteAudio(@Body form: EmptyForm): Root<VoidResult>

    /**
     * Returns only the wrapper, unlike toSignData, which returns a SignResult.
     */
    @POST("usr/sign/signIn")
    suspend fun signIn(@Body form: SignInForm): Root<VoidResult>

    @POST("usr/sign/doubleReward")
    suspend fun getDoubleReword(@Body form: DoubleRewordForm): Root<DoubleRewordInfo>

    @POST("usr/sign/remind")
    suspend fun remind(@Body form: EmptyForm = EmptyForm()): Root<VoidResult>

    /**
     * Uses SignAwardActPopForm, while redPacketResult below sends an explicit EmptyForm.
     */
    @POST("usr/sign/awardActPop")
    suspend fun getSignInAwardActPop(@Body form: SignAwardActPopForm): Root<SignAwardActPopInfo>

    @POST("usr/sign/redPacketResult")
    suspend fun getSignInRedPacketResult(@Body form: EmptyForm): Root<SignRedPacketResultInfo>

    //幸运转盘
    @POST("soc/luckWheel/info")
    suspend fun searchLuckWheelInfo(@Body form: EmptyForm = EmptyForm()): Root<LuckWheelInfo>

    /**
     * The BeginWheelForm body determines the spin request.
     */
    @POST("soc/luckWheel/begin")
    suspend fun beginLuckWheelInfo(@Body form: BeginWheelForm): Root<BeginWheelInfo>

    /**
     * Reuses OffsetForm but returns a single RewordBean rather than a RootListData.
     */
    @POST("soc/luckWheel/record")
    suspend fun getLuckRecordList(@Body form: OffsetForm): Root<RewordBean>

    //亲密度、爱情树
    @POST("soc/intimate/info")
    suspend fun intimate(@Body form: FriendIdForm): Root<PrivateIntimateInfo>

    /**
     * Returns a bare list of IniteTask for the FriendIdForm sent.
     */
    @POST("soc/intimate/task")
    suspend fun intimateTask(@Body form: FriendIdForm): Root<List<IniteTask>>

    /**
     * getLoveTree and getWater use RedFriendIdForm and WaterForm respectively.
     */
    @POST("soc/friend/tree/info")
    suspend fun getLoveTree(@Body form: RedFriendIdForm): Root<LoveTreeBean>

    @POST("soc/friend/tree/water")
    suspend fun getWater(@Body form: WaterForm): Root<GetWaterBean>

    //CP 空间
    @POST("soc/friend/cp/info")
    suspend fun cpInfo(@Body form: FriendIdForm): Root<CpInfoBean>

    /**
     * Form-field counterpart of cpInfo under a different Kotlin name.
     */
    @FormUrlEncoded
    @POST("soc/friend/cp/info")
    suspend fun relationCpInfo(@Field("friendId") friendId: Long): Root<CpInfoBean>

    /**
     * Body variant of cpInvite.
     */
    @POST("soc/friend/cp/invite")
    suspend fun cpInvite(@Body form: FriendIdForm): Root<VoidResult>

    /**
     * Overloads cpInvite by parameter type, so a Long argument picks this form-field version.
     */
    @FormUrlEncoded
    @POST("soc/friend/cp/invite")
    suspend fun cpInvite(@Field("friendId") friendId: Long): Root<VoidResult>

    /**
     * cpAccept follows the same body-or-field overloading as cpInvite.
     */
    @POST("soc/friend/cp/accept")
    suspend fun cpAccept(@Body form: FriendIdForm): Root<VoidResult>

    @FormUrlEncoded
    @POST("soc/friend/cp/accept")
    suspend fun cpAccept(@Field("friendId") friendId: Long): Root<VoidResult>

    /**
     * cpTasks is overloaded the same way, and both variants return CpTaskBean.
     */
    @POST("soc/friend/cp/tasks")
    suspend fun cpTasks(@Body form: FriendIdForm): Root<CpTaskBean>

    @FormUrlEncoded
    @POST("soc/friend/cp/tasks")
    suspend fun cpTasks(@Field("friendId") friendId: Long): Root<CpTaskBean>

    /**
     * Body variant of cpMoments, using CpMomentsForm.
     */
    @POST("soc/friend/cp/moments")
    suspend fun cpMoments(@Body form: CpMomentsForm): Root<RootListData<CpMoments>>

    /**
     * A null lastId is omitted by Retrofit, so the request then carries only friendId.
     */
    @FormUrlEncoded
    @POST("soc/friend/cp/moments")
    suspend fun cpMoments(@Field("friendId") friendId: Long, @Field("lastMomentId") lastId: Int?): Root<RootListData<CpMoments>>

    /**
     * cpAnniversary follows the same body-or-field overloading.
     */
    @POST("soc/friend/cp/anniversary")
    suspend fun cpAnniversary(@Body form: FriendIdForm): Root<AnniversaryBean>

    @FormUrlEncoded
    @POST("soc/friend/cp/anniversary")
    suspend fun cpAnniversary(@Field("friendId") friendId: Long): Root<AnniversaryBean>

    /**
     * cpGuideInfo follows the same body-or-field overloading.
     */
    @POST("soc/friend/cp/guideInfo")
    suspend fun cpGuideInfo(@Body form: FriendIdForm): Root<CpGuideInfo>

    @FormUrlEncoded
    @POST("soc/friend/cp/guideInfo")
    suspend fun cpGuideInfo(@Field("friendId") friendId: Long): Root<CpGuideInfo>

    @POST("soc/friend/cp/clockInfo")
    suspend fun cpClockInfo(@Body form: ClockInfoForm): Root<ClockInfoBean>

    /**
     * Field counterpart of cpClockInfo under a different name. A null month is omitted, leaving
     * only friendId in the form.
     */
    @FormUrlEncoded
    @POST("soc/friend/cp/clockInfo")
    suspend fun clockInfo(@Field("clockMonth") month: String?, @Field("friendId") friendId: Long): Root<ClockInfoBean>

    //家族语音房
    @POST("soc/family/live/info")
    suspend fun familyLiveInfo(@Body form: FamilyIdForm): Root<FamilyLiveInfo>

    /**
     * Same path as familyLiveInfo, sending EmptyForm in place of FamilyIdForm.
     */
    @POST("soc/family/live/info")
    suspend fun queryFamilyLiveInfo(@Body form: EmptyForm = EmptyForm()): Root<FamilyLiveInfo>

    /**
     * Body variant of live start, using FamilyLiveStartForm.
     */
    @POST("soc/family/live/start")
    suspend fun familyStartLiveRoom(@Body form: FamilyLiveStartForm): Root<FamilyLiveStartInfo>

    /**
     * title, themeType and micCount go as three non-null form fields, and Retrofit URL-encodes
     * them.
     */
    @FormUrlEncoded
    @POST("soc/family/live/start")
    suspend fun familyCreateLiveRoom(
        @Field("showTitle") title: String, @Field("themeType") themeType: String, @Field("micCount") micCount: Int
    ): Root<FamilyLiveStartInfo>

    /**
     * Body variant of stop, using FamilyIdForm.
     */
    @POST("soc/family/live/stop")
    suspend fun familyLiveStop(@Body form: FamilyIdForm): Root<VoidResult>

    /**
     * Same path as familyLiveStop, with EmptyForm in place of FamilyIdForm.
     */
    @POST("soc/family/live/stop")
    suspend fun closeVoiceRoom(@Body form: EmptyForm = EmptyForm()): Root<VoidResult>

    /**
     * Body variant of onMic, returning FamilyOnMicInfo.
     */
    @POST("soc/family/live/onMic")
    suspend fun familyOnMic(@Body form: FamilyMicForm): Root<FamilyOnMicInfo>

    /**
     * Both fields are nullable and null ones are omitted, so onMic(null, null) posts an empty
     * form.
     */
    @FormUrlEncoded
    @POST("soc/family/live/onMic")
    suspend fun onMic(@Field("micNo") micNo: Int?, @Field("onType") onType: String?): Root<FamilyOnMicInfo>

    /**
     * Body variant of offMic, returning FamilyOffMicInfo.
     */
    @POST("soc/family/live/offMic")
    suspend fun familyOffMic(@Body form: FamilyMicForm): Root<FamilyOffMicInfo>

    /**
     * A null micNo is omitted, which posts an empty form.
     */
    @FormUrlEncoded
    @POST("soc/family/live/offMic")
    suspend fun offMic(@Field("micNo") micNo: Int?): Root<FamilyOffMicInfo>

    /**
     * Body variant of lockMic.
     */
    @POST("soc/family/live/lockMic")
    suspend fun familyLockMic(@Body form: FamilyMicForm): Root<VoidResult>

    /**
     * micNo is a non-null Int here, unlike onMic and offMic.
     */
    @FormUrlEncoded
    @POST("soc/family/live/lockMic")
    suspend fun lockMic(@Field("micNo") micNo: Int): Root<VoidResult>

    /**
     * unlockMic is declared in both styles, like lockMic.
     */
    @POST("soc/family/live/unlockMic")
    suspend fun familyUnlockMic(@Body form: FamilyMicForm): Root<VoidResult>

    @FormUrlEncoded
    @POST("soc/family/live/unlockMic")
    suspend fun unLockMic(@Field("micNo") micNo: Int): Root<VoidResult>

    /**
     * Body variant of kickMic, using FamilyTargetIdForm.
     */
    @POST("soc/family/live/kickMic")
    suspend fun familyKickMic(@Body form: FamilyTargetIdForm): Root<VoidResult>

    /**
     * The Kotlin parameter userId is sent under the field name targetUserId.
     */
    @FormUrlEncoded
    @POST("soc/family/live/kickMic")
    suspend fun kickMic(@Field("targetUserId") userId: Long): Root<VoidResult>

    /**
     * Body variant of inviteMic, using FamilyFriendIdForm.
     */
    @POST("soc/family/live/inviteMic")
    suspend fun familyInvite(@Body form: FamilyFriendIdForm): Root<VoidResult>

    /**
     * The Kotlin parameter userId is sent under the field name friendId.
     */
    @FormUrlEncoded
    @POST("soc/family/live/inviteMic")
    suspend fun inviteMic(@Field("friendId") userId: Long): Root<VoidResult>

    /**
     * Body variant of mute, using FamilyMuteForm.
     */
    @POST("soc/family/live/mute")
    suspend fun familyMarkMute(@Body form: FamilyMuteForm): Root<VoidResult>

    /**
     * mute is a String field, sent as given.
     */
    @FormUrlEncoded
    @POST("soc/family/live/mute")
    suspend fun markMute(@Field("mute") mute: String): Root<VoidResult>

    /**
     * Body variant of music, using FamilyMusicForm.
     */
    @POST("soc/family/live/music")
    suspend fun familyMusic(@Body form: FamilyMusicForm): Root<VoidResult>

    /**
     * The state argument is sent under the field name musicType.
     */
    @FormUrlEncoded
    @POST("soc/family/live/music")
    suspend fun markMusic(@Field("musicType") state: String): Root<VoidResult>

    /**
     * Uses FamilyUserIdForm and returns GroupUserInfo, like friendUserCard.
     */
    @POST("soc/family/live/userCard")
    suspend fun familyUserCard(@Body form: FamilyUserIdForm): Root<GroupUserInfo>
}
