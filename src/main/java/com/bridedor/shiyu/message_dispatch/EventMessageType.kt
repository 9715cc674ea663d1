/*
 * Names the events of the message dispatch package as enum constants and ties each one to the Java
 * Class of its bean, stored in klass. The constants hold no logic. Each amounts to a name, an
 * ordinal fixed by declaration order, and that class. Many classes are reused by several
 * constants, so an event is identified by its constant rather than by klass. Kotlin's built-in
 * valueOf, name and entries give string lookup and iteration in declared order.
 */
package com.bridedor.shiyu.message_dispatch

import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.ChatUpStatusClosedBean
import com.bridedor.shiyu.bean.SendUserWaterPopUpBean
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.AnchorUpgradeEvent
import com.bridedor.shiyu.bean.beans.AnimEventBean
import com.bridedor.shiyu.bean.beans.AnonyVoiceCancelBean
import com.bridedor.shiyu.bean.beans.AnonyVoiceHangUpBean
import com.bridedor.shiyu.bean.beans.AnonyVoiceInviteBean
import com.bridedor.shiyu.bean.beans.AnonyVoiceSuccess
import com.bridedor.shiyu.bean.beans.AwardDetail
import com.bridedor.shiyu.bean.beans.AwardDetailList
import com.bridedor.shiyu.bean.beans.AwardLotteryBean
import com.bridedor.shiyu.bean.beans.BarrageEvent
import com.bridedor.shiyu.bean.beans.CRUserEnterBean
import com.bridedor.shiyu.bean.beans.ChatInputBannerInfo
import com.bridedor.shiyu.bean.beans.ChatUpMsgBean
import com.bridedor.shiyu.bean.beans.CommonDialogMsgBean
import com.bridedor.shiyu.bean.beans.CommonPWBean
import com.bridedor.shiyu.bean.beans.CommonToast
import com.bridedor.shiyu.bean.beans.CpTaskChangeBean
import com.bridedor.shiyu.bean.beans.CustomerMessageInfo
import com.bridedor.shiyu.bean.beans.DrawRemindBean
import com.bridedor.shiyu.bean.beans.FamilyInfoChangeBean
import com.bridedor.shiyu.bean.beans.FamilyLiveStartEvent
import com.bridedor.shiyu.bean.beans.FamilyLiveStopEvent
import com.bridedor.shiyu.bean.beans.FamilyLockMicEvent
import com.bridedor.shiyu.bean.beans.FamilyMember
import com.bridedor.shiyu.bean.beans.FamilyOffMicEvent
import com.bridedor.shiyu.bean.beans.FamilyOnlineUsersEvent
import com.bridedor.shiyu.bean.beans.FamilyVoiceRenameEvent
import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.bean.beans.FateMatchNormalBean
import com.bridedor.shiyu.bean.beans.FateQuickMatchBean
import com.bridedor.shiyu.bean.beans.FateQuickMatchChangeBean
import com.bridedor.shiyu.bean.beans.InitDynicBean
import com.bridedor.shiyu.bean.beans.IntimateBean
import com.bridedor.shiyu.bean.beans.InviteOnMicEvent
import com.bridedor.shiyu.bean.beans.InviteVideoCallEvent
import com.bridedor.shiyu.bean.beans.LoveCertBean
import com.bridedor.shiyu.bean.beans.LuckGiftEvent
import com.bridedor.shiyu.bean.beans.MaleChatRedPacketResultInfo
import com.bridedor.shiyu.bean.beans.MessageGiftBean
import com.bridedor.shiyu.bean.beans.MessageRedPackageBean
import com.bridedor.shiyu.bean.beans.NetCallAcceptBean
import com.bridedor.shiyu.bean.beans.NetCallBalanceRemindBean
import com.bridedor.shiyu.bean.beans.NetCallDeductBeansDetail
import com.bridedor.shiyu.bean.beans.NetCallHangUpBean
import com.bridedor.shiyu.bean.beans.NetCallMatchInviteBean
import com.bridedor.shiyu.bean.beans.NetCallReceiveBean
import com.bridedor.shiyu.bean.beans.OpenGuardEvent
import com.bridedor.shiyu.bean.beans.OpenVipList
import com.bridedor.shiyu.bean.beans.OpenVipResultInfo
import com.bridedor.shiyu.bean.beans.OperatorMessageBean
import com.bridedor.shiyu.bean.beans.QuestionAnswerBean
import com.bridedor.shiyu.bean.beans.RealNameInCallInfo
import com.bridedor.shiyu.bean.beans.RedPacketInfo
import com.bridedor.shiyu.bean.beans.RefreshLoveEvent
import com.bridedor.shiyu.bean.beans.RemoveFamilyEvent
import com.bridedor.shiyu.bean.beans.RoomHeatChangeBean
import com.bridedor.shiyu.bean.beans.RoomUserChangeEvent
import com.bridedor.shiyu.bean.beans.RoyalChangeEventBean
import com.bridedor.shiyu.bean.beans.SendGiftEvent
import com.bridedor.shiyu.bean.beans.SingleGiftBag
import com.bridedor.shiyu.bean.beans.SinglePack
import com.bridedor.shiyu.bean.beans.SuperLuckGiftEvent
import com.bridedor.shiyu.bean.beans.SystemChatUpInfo
import com.bridedor.shiyu.bean.beans.SystemPrivateChatTipsInfo
import com.bridedor.shiyu.bean.beans.TouchOpenInfo
import com.bridedor.shiyu.bean.beans.UnReadBean
import com.bridedor.shiyu.bean.beans.UserAuthEventBean
import com.bridedor.shiyu.bean.beans.UserExpChangeEvent
import com.bridedor.shiyu.bean.beans.UserIdListBean
import com.bridedor.shiyu.bean.beans.UserIdsBean
import com.bridedor.shiyu.bean.beans.UserInfoInRoom
import com.bridedor.shiyu.bean.beans.UserUpLevelBean
import com.bridedor.shiyu.bean.beans.VideoAwardActGrantAwardEvent
import com.bridedor.shiyu.bean.beans.VideoAwardActSurplusSecondsEvent
import com.bridedor.shiyu.bean.beans.VideoMaskBean
import com.bridedor.shiyu.bean.beans.VideoMatchDiscountTicketBean
import com.bridedor.shiyu.bean.beans.VideoMatchSuccessBean
import com.bridedor.shiyu.bean.forms.GiftMineBean
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.bean.message.TopPushCommonBean

import io.rong.imlib.model.Message

/**
 * klass is star-projected, so reading it gives no compile-time payload type; any use that needs
 * the bean type has to check or cast at runtime, for example klass.isInstance(x) before
 * klass.cast(x).
 */
enum class EventMessageType(val klass: Class<*>) {

    /**
     * Ordinals follow this declaration order, so LoveRedPacket is 0 and SendGift is 1; inserting,
     * removing or moving a constant shifts the ordinal of every later one, and renaming a constant
     * changes the string that name returns and valueOf accepts.
     */
    LoveRedPacket(RefreshLoveEvent::class.java), //爱情红包定时去除
    SendGift(SendGiftEvent::class.java),  //刷新礼物信息
    /**
     * PrivateText and ChatRoom share ChatParseMessage, so klass alone cannot tell them apart; the
     * constant itself has to travel with the payload to keep them separate.
     */
    PrivateText(ChatParseMessage::class.java), //CN 私聊单行文本消息通用通知
    ChatRoom(ChatParseMessage::class.java),  //CN 单行文本消息通用通知
    CommonGuideAwardList(OpenVipList::class.java), //引导开通vip弹窗
    /**
     * ReCallMessageEvent is paired with the Message model of the io.rong.imlib library rather than
     * an app bean; every class literal here is resolved when the enum first initialises, so that
     * library class must be loadable before any constant can be used.
     */
    ReCallMessageEvent(Message::class.java), //消息撤回
    CustomerMessage(CustomerMessageInfo::class.java), //服务号消息
    LoveCert(LoveCertBean::class.java),     // 爱情证书
    CommonPW(CommonPWBean::class.java), //CN 通用弹窗
    MaleChatRedPacket(MaleChatRedPacketResultInfo::class.java), //男聊天红包收取结果广播
    AnchorLevelChange(AnchorUpgradeEvent::class.java), //主播等级变化
    UserUpLevel(UserUpLevelBean::class.java), //用户等级变化
    RoyalChangeAnimation(RoyalChangeEventBean::class.java), //用户皇冠和贵族升级动画
    UserExpChange(UserExpChangeEvent::class.java), //用户经验变化
    RoomUsersChange(RoomUserChangeEvent::class.java), //房间用户变化消息
    /**
     * OpenGuard and OpenExperienceGuard both carry OpenGuardEvent; code that picks a handler by
     * klass sees one case, while code that switches on the constant can treat them differently.
     */
    OpenGuard(OpenGuardEvent::class.java), //开通守护
    OpenExperienceGuard(OpenGuardEvent::class.java), //开通体验守护
    InviteVideoCall(InviteVideoCallEvent::class.java), //邀请用户视频通话
    LuckGift(LuckGiftEvent::class.java), //幸运礼物
    /**
     * Constant names are kept exactly as written, mixing SUPER_LUCK_GIFT, BROADCAST and ADD_HEART
     * with camel-case names, so valueOf("SuperLuckGift") throws IllegalArgumentException while
     * valueOf("SUPER_LUCK_GIFT") returns this entry.
     */
    SUPER_LUCK_GIFT(SuperLuckGiftEvent::class.java),//超级幸运礼物
    /**
     * SendDanmu and BROADCAST share BarrageEvent, another pair that klass cannot separate.
     */
    SendDanmu(BarrageEvent::class.java), //弹幕
    BROADCAST(BarrageEvent::class.java), //广播
    /**
     * VoidResult is the klass of nine constants here: ADD_HEART, CLEAR_ANIMATION, DestroyAccount,
     * AnchorDynamicRedDot, RefreshUserSetting, SubAccountMsgNotice, CallMarkChange, KickOutFamily
     * and RefreshFamilyMember.
     */
    ADD_HEART(VoidResult::class.java), //CN 点赞
    ANIMATION(AnimEventBean::class.java), //动画
    CLEAR_ANIMATION(VoidResult::class.java), //清理动画
    DestroyAccount(VoidResult::class.java), //注销账号，退出刷新登陆
    AnchorDynamicRedDot(VoidResult::class.java), //更新主播的动态红点状态
    VideoAwardActSurplusSeconds(VideoAwardActSurplusSecondsEvent::class.java), //视频抽奖活动剩余秒数
    VideoAwardActGrantAward(VideoAwardActGrantAwardEvent::class.java), //视频抽奖中奖结果
    /**
     * NetCallReceiveBean is the klass of NetCallReceive, NetCallCancel, NetCallRefuse and
     * NetCallBusy, so these four call events differ only by constant.
     */
    NetCallReceive(NetCallReceiveBean::class.java), //视频相关 NetCallReceive
    NetCallAccept(NetCallAcceptBean::class.java),
    NetCallCancel(NetCallReceiveBean::class.java),
    NetCallDeductBeans(NetCallDeductBeansDetail::class.java),
    /**
     * NetCallHangUp and NetCallDisconnect share NetCallHangUpBean, and the two balance reminders
     * below share NetCallBalanceRemindBean.
     */
    NetCallHangUp(NetCallHangUpBean::class.java),
    NetCallRefuse(NetCallReceiveBean::class.java),
    VideoMatchDiscountTicket(VideoMatchDiscountTicketBean::class.java), //视频匹配优惠券
    NetCallDisconnect(NetCallHangUpBean::class.java), //视频掉线
    NetCallBusy(NetCallReceiveBean::class.java),
    NetCallBalanceRemind(NetCallBalanceRemindBean::class.java),
    NetCallFreeBalanceRemind(NetCallBalanceRemindBean::class.java),
    VideoMatchSuccess(VideoMatchSuccessBean::class.java),
    /**
     * VideoMatchTimeOut and VideoMatchCancel share UserIdsBean, a separate class from the
     * UserIdListBean used by AnonyVoiceTimeout.
     */
    VideoMatchTimeOut(UserIdsBean::class.java),
    VideoMatchCancel(UserIdsBean::class.java),
    IntimateChange(IntimateBean::class.java), //亲密度值变更
    /**
     * OperatorMessageBean is the klass of five constants: KickUser here plus BanUser,
     * BanUserDevice, BanUserLiving and BlockProgram below.
     */
    KickUser(OperatorMessageBean::class.java), //踢出房间
    IntimateFriendPostMessage(InitDynicBean::class.java), //CN 发送消息
    /**
     * ChatUpMsgMessage and ChatUpMsg both map to ChatUpMsgBean.
     */
    ChatUpMsgMessage(ChatUpMsgBean::class.java),  //Chat 聊聊
    ChatUpMsg(ChatUpMsgBean::class.java), //用户间聊聊消息
    BanUser(OperatorMessageBean::class.java), //禁言
    BanUserDevice(OperatorMessageBean::class.java), //设备封禁
    BanUserLiving(OperatorMessageBean::class.java), //禁播
    BlockProgram(OperatorMessageBean::class.java), //关闭直播
    RoomHeatChange(RoomHeatChangeBean::class.java), //直播间热度
    AnonyVoiceTimeout(UserIdListBean::class.java), //匿聊语音超时通知
    AnonyVoiceConnect(AnonyVoiceSuccess::class.java),//匿聊语音通用连接成功通知
    AnonyVoiceHangUp(AnonyVoiceHangUpBean::class.java), //匿聊语音挂断通知
    /**
     * AnonyVoiceOpen and AnonyVoiceUnveil share UserInfoInRoom.
     */
    AnonyVoiceOpen(UserInfoInRoom::class.java), //匿聊语音揭晓通用通知
    AnonyVoiceUnveil(UserInfoInRoom::class.java),
    AnonyVoiceInvite(AnonyVoiceInviteBean::class.java), //匿聊语音邀请上麦通知
    AnonyVoiceCancel(AnonyVoiceCancelBean::class.java),
    RefreshUserSetting(VoidResult::class.java),  //刷新用户设置数据
    FateQuickMatch(FateQuickMatchBean::class.java),  //缘分匹配
    FateQuickMatchChange(FateQuickMatchChangeBean::class.java),
    FateMatch(FateMatchBean::class.java),
    FirstChargeResult(SinglePack::class.java),
    SubAccountMsgNotice(VoidResult::class.java),
    CommonPopupMsg(CommonDialogMsgBean::class.java), //弹窗推送
    NetCallMatchInvite(NetCallMatchInviteBean::class.java),
    /**
     * SendGiftStream reuses SendGiftEvent, the klass of SendGift near the top.
     */
    SendGiftStream(SendGiftEvent::class.java),
    AwardLottery(AwardLotteryBean::class.java),
    /**
     * CommonAward and CommonAwardList use distinct classes, AwardDetail and AwardDetailList, so
     * here klass does tell the two apart.
     */
    CommonAward(AwardDetail::class.java),
    CommonAwardList(AwardDetailList::class.java),
    CommonToastMsg(CommonToast::class.java),
    /**
     * TopPushCommonBean comes from the bean.message package, as ChatParseMessage does, rather than
     * from bean.beans, where most payload classes live.
     */
    CommonNotice(TopPushCommonBean::class.java),
    UserAuthChange(UserAuthEventBean::class.java),  //CN 用户封面/认证/昵称修改通知
    CallMarkChange(VoidResult::class.java),
    CpTaskChange(CpTaskChangeBean::class.java),
    /**
     * ChatTips shares TplBean with Tips near the end of the list.
     */
    ChatTips(TplBean::class.java),
    CommonMaskMsg(VideoMaskBean::class.java),//遮罩消息
    QuestionAnswer(QuestionAnswerBean::class.java),
    StartAudioLiving(FamilyLiveStartEvent::class.java), //CR 开启语音直播推送
    /**
     * The microphone events use three classes: FamilyMember for OnMic, FamilyOffMicEvent for
     * OffMic and KickMic, and FamilyLockMicEvent for LockMic and UnLockMic.
     */
    OnMic(FamilyMember::class.java), //CR 发送到麦位的推送 麦序触发 主动	开启音视频 加入CR	音视频
    OffMic(FamilyOffMicEvent::class.java), //下麦推送
    KickMic(FamilyOffMicEvent::class.java), //踢下麦
    LockMic(FamilyLockMicEvent::class.java), //锁麦
    UnLockMic(FamilyLockMicEvent::class.java), //解锁麦
    StopAudioLiving(FamilyLiveStopEvent::class.java), //结束语音直播推送
    InviteOnMic(InviteOnMicEvent::class.java), //邀请上麦
    /**
     * RemoveFamily and DisbandFamily share RemoveFamilyEvent, while KickOutFamily uses VoidResult.
     */
    RemoveFamily(RemoveFamilyEvent::class.java), //客户端通知，直接退出解散家族
    KickOutFamily(VoidResult::class.java), //主动被请离CR

    DisbandFamily(RemoveFamilyEvent::class.java), //解散家族

    /**
     * FamilyRedPacketStart and FamilyRedPacketEnd share RedPacketInfo, which differs from the
     * MessageRedPackageBean paired with RedPacket.
     */
    FamilyRedPacketStart(RedPacketInfo::class.java), //红包CR开始
    FamilyRedPacketEnd(RedPacketInfo::class.java), //红包CR结束

    FamilyInfoChange(FamilyInfoChangeBean::class.java), //资料变化

    FamilyUserChange(FamilyOnlineUsersEvent::class.java), //CR 在线成员数量接口
    RefreshFamilyMember(VoidResult::class.java), //刷新成员名单
    AudioLiveChange(FamilyVoiceRenameEvent::class.java), //语音修改房间名称
    FamilyAdmission(CRUserEnterBean::class.java), //家族入场动画

    DrawRemind(DrawRemindBean::class.java), //公司公众号提示抽奖推送

    UnRead(UnReadBean::class.java), //未读标识

    RechargeBagAward(SingleGiftBag::class.java), //充值礼包奖励
    ChatInputBanner(ChatInputBannerInfo::class.java),  //（聊聊）聊天底部栏显示
    TouchOpen(TouchOpenInfo::class.java), // CN 点击开通

    FateMatchNormal(FateMatchNormalBean::class.java),
    SystemChatUp(SystemChatUpInfo::class.java), //平台小总管消息通知
    RealNameInCall(RealNameInCallInfo::class.java), //聊天中实名认证通知
    OpenVipResult(OpenVipResultInfo::class.java), //开通成功
    SystemPrivateChatTips(SystemPrivateChatTipsInfo::class.java), //其他系统消息
    /**
     * GiftMineBean is imported from bean.forms, the only payload class taken from that package.
     */
    PopRechargeBag(GiftMineBean::class.java),  //礼包
    RedPacket(MessageRedPackageBean::class.java),  //红包消息
    Gift(MessageGiftBean::class.java),  //礼物消息

    Tips(TplBean::class.java),  //提示消息
    /**
     * ChatUpStatusClosedBean and SendUserWaterPopUpBean are imported from the top-level bean
     * package, alongside TplBean.
     */
    ChatUpStatusClosed(ChatUpStatusClosedBean::class.java),  //他人信息关闭
    /**
     * This last entry ends the list without a semicolon, which is allowed only while the enum has
     * no body; adding a property or function requires a semicolon after the final constant.
     */
    SendUserWaterPopUp(SendUserWaterPopUpBean::class.java),  //用户接收到CR水印推动过程中广播当前用户
}
