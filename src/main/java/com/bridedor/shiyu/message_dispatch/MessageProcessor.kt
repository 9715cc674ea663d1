/*
 * Holds two registries of handlers and passes incoming data to them synchronously, on the caller's
 * thread. Event handlers are stored as owner, event-name and handler entries, and
 * processEventMessage calls each entry whose name equals the event code, in registration order.
 * Template text takes a separate path: every registered TextMessageReceiver gets every non-empty
 * batch, with no event filter. Both registries are copy-on-write lists, so each dispatch walks a
 * snapshot that is unaffected by registrations or removals made while it runs, and removal matches
 * owners by identity.
 */
package com.bridedor.shiyu.message_dispatch

import com.bridedor.shiyu.bean.beans.ChatInputBannerInfo
import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.bean.beans.SystemPrivateChatTipsInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.AwardDetail
import com.bridedor.shiyu.bean.beans.AwardDetailList
import com.bridedor.shiyu.bean.beans.AwardLotteryBean
import com.bridedor.shiyu.bean.beans.ChatUpMsgBean
import com.bridedor.shiyu.bean.beans.CommonDialogMsgBean
import com.bridedor.shiyu.bean.beans.CommonToast
import com.bridedor.shiyu.bean.beans.DrawRemindBean
import com.bridedor.shiyu.bean.beans.FamilyLiveStartEvent
import com.bridedor.shiyu.bean.beans.FamilyLiveStopEvent
import com.bridedor.shiyu.bean.beans.FamilyLockMicEvent
import com.bridedor.shiyu.bean.beans.FamilyMember
import com.bridedor.shiyu.bean.beans.FamilyOffMicEvent
import com.bridedor.shiyu.bean.beans.NetCallAcceptBean
import com.bridedor.shiyu.bean.beans.NetCallBalanceRemindBean
import com.bridedor.shiyu.bean.beans.NetCallDeductBeansDetail
import com.bridedor.shiyu.bean.beans.NetCallHangUpBean
import com.bridedor.shiyu.bean.beans.NetCallMatchInviteBean
import com.bridedor.shiyu.bean.beans.NetCallReceiveBean
import com.bridedor.shiyu.bean.beans.OpenVipList
import com.bridedor.shiyu.bean.beans.OpenVipResultInfo
import com.bridedor.shiyu.bean.beans.OperatorMessageBean
import com.bridedor.shiyu.bean.beans.RealNameInCallInfo
import com.bridedor.shiyu.bean.beans.SinglePack
import com.bridedor.shiyu.bean.beans.UserAuthEventBean
import com.bridedor.shiyu.bean.beans.UserIdsBean
import com.bridedor.shiyu.bean.beans.UserUpLevelBean
import com.bridedor.shiyu.bean.beans.VideoMatchDiscountTicketBean
import com.bridedor.shiyu.bean.beans.VideoMatchSuccessBean
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.bean.message.TopPushCommonBean
import java.util.concurrent.CopyOnWriteArrayList

/**
 * IM 消息分发：页面 / ViewModel 按事件注册处理器，RongCloudManager.switchThread 把收到的消息切到主线程后交给这里。
 * 每个 *Processor 接口对应一种 EventMessageType（见 eventNames），注册时按处理器实现的接口归类。
 * owner 是 LifecycleOwner 时，销毁时自动移除它的处理器；其他 owner 需自己调用 removeProcessors。
 */
object MessageProcessor {

    /**
     * Every event-specific interface below extends this one. The type argument fixes which payload
     * class a handler expects, while dispatch itself only ever sees Any?.
     */
    interface EventProcessor<T> {
        /**
         * Runs on whatever thread called processEventMessage, because this object does no thread
         * switching of its own.
         */
        fun process(data: T)
    }

    interface AwardLotteryProcessor : EventProcessor<AwardLotteryBean>
    /**
     * BanUserLivingProcessor and KickUserProcessor both take OperatorMessageBean, so only the
     * implemented interface decides which event reaches the handler.
     */
    interface BanUserLivingProcessor : EventProcessor<OperatorMessageBean>
    interface ChatUpMsgProcessor : EventProcessor<ChatUpMsgBean>
    interface CommonAwardListProcessor : EventProcessor<AwardDetailList>
    interface CommonAwardProcessor : EventProcessor<AwardDetail>
    interface CommonGuideAwardList : EventProcessor<OpenVipList>
    interface CommonNoticeProcessor : EventProcessor<TopPushCommonBean>
    interface CommonPopupMsgProcessor : EventProcessor<CommonDialogMsgBean>
    interface CommonToastMsgProcessor : EventProcessor<CommonToast>
    interface DrawRemindProcessor : EventProcessor<DrawRemindBean>
    interface FirstChargeResultProcessor : EventProcessor<SinglePack>
    /**
     * KickMicProcessor and OffMicProcessor share FamilyOffMicEvent but are registered under
     * different event names.
     */
    interface KickMicProcessor : EventProcessor<FamilyOffMicEvent>
    interface KickUserProcessor : EventProcessor<OperatorMessageBean>
    /**
     * LockMicProcessor and UnLockMicProcessor share FamilyLockMicEvent, and the interface chosen
     * picks the event.
     */
    interface LockMicProcessor : EventProcessor<FamilyLockMicEvent>
    interface NetCallAcceptProcessor : EventProcessor<NetCallAcceptBean>
    /**
     * NetCallBalanceRemind and NetCallFreeBalanceRemind handlers both receive
     * NetCallBalanceRemindBean.
     */
    interface NetCallBalanceRemindProcessor : EventProcessor<NetCallBalanceRemindBean>
    /**
     * Busy, Calling, Cancel, Receive and Refuse handlers all take NetCallReceiveBean. Which one
     * fires depends only on the interface implemented, through eventNames.
     */
    interface NetCallBusyProcessor : EventProcessor<NetCallReceiveBean>
    interface NetCallCallingProcessor : EventProcessor<NetCallReceiveBean>
    interface NetCallCancelProcessor : EventProcessor<NetCallReceiveBean>
    interface NetCallDeductBeansProcessor : EventProcessor<NetCallDeductBeansDetail>
    /**
     * Disconnect and HangUp handlers both take NetCallHangUpBean.
     */
    interface NetCallDisconnectProcessor : EventProcessor<NetCallHangUpBean>
    interface NetCallFreeBalanceRemindProcessor : EventProcessor<NetCallBalanceRemindBean>
    interface NetCallHangUpProcessor : EventProcessor<NetCallHangUpBean>
    interface NetCallMatchInviteProcessor : EventProcessor<NetCallMatchInviteBean>
    interface NetCallReceiveProcessor : EventProcessor<NetCallReceiveBean>
    interface NetCallRefuseProcessor : EventProcessor<NetCallReceiveBean>
    interface OffMicProcessor : EventProcessor<FamilyOffMicEvent>
    interface OnMicProcessor : EventProcessor<FamilyMember>
    interface OpenVipResultProcessor : EventProcessor<OpenVipResultInfo>
    /**
     * Receives the ChatParseMessage that processPrivateMessage dispatches under the PrivateText
     * name.
     */
    interface PrivateMessageProcess : EventProcessor<ChatParseMessage>
    interface RealNameInCallProcessor : EventProcessor<RealNameInCallInfo>
    interface StartAudioLivingProcessor : EventProcessor<FamilyLiveStartEvent>
    interface StopAudioLivingProcessor : EventProcessor<FamilyLiveStopEvent>
    interface UnLockMicProcessor : EventProcessor<FamilyLockMicEvent>
    interface UserAuthChangeProcessor : EventProcessor<UserAuthEventBean>
    /**
     * Registered under the UserUpLevel event name, which differs from the interface name, so
     * eventNames is the only link between the two.
     */
    interface UserLevelChangeMessageProcessor : EventProcessor<UserUpLevelBean>
    /**
     * Registered under VideoMatchDiscountTicket, not under a name derived from the interface.
     */
    interface VideoFateDiscountProcessor : EventProcessor<VideoMatchDiscountTicketBean>
    /**
     * Cancel and TimeOut handlers both take UserIdsBean.
     */
    interface VideoMatchCancelProcessor : EventProcessor<UserIdsBean>
    interface VideoMatchSuccessProcessor : EventProcessor<VideoMatchSuccessBean>
    interface VideoMatchTimeOutProcessor : EventProcessor<UserIdsBean>
    interface FateMatchProcessor : EventProcessor<FateMatchBean>
    interface ChatInputBannerProcessor : EventProcessor<ChatInputBannerInfo>
    interface SystemPrivateChatTipsProcessor : EventProcessor<SystemPrivateChatTipsInfo>

    /** 小灰条等模板文本 */
    interface TextMessageReceiver {
        // Receives only lists from which processTextMessage has already removed nulls and which it
        // has found non-empty.
        fun processMessage(messageList: List<TplBean>)
    }

    enum class TextMessageType {
        PUBLIC_MESSAGE, //公屏 / 通话中的提示文本
    }

    // 处理器接口 -> 事件名（EventMessageType.name；NetCallCalling 没有对应的推送）
    private val eventNames: Map<Class<*>, String> = mapOf(
        AwardLotteryProcessor::class.java to EventMessageType.AwardLottery.name,
        BanUserLivingProcessor::class.java to EventMessageType.BanUserLiving.name,
        ChatUpMsgProcessor::class.java to EventMessageType.ChatUpMsg.name,
        CommonAwardListProcessor::class.java to EventMessageType.CommonAwardList.name,
        CommonAwardProcessor::class.java to EventMessageType.CommonAward.name,
        CommonGuideAwardList::class.java to EventMessageType.CommonGuideAwardList.name,
        CommonNoticeProcessor::class.java to EventMessageType.CommonNotice.name,
        CommonPopupMsgProcessor::class.java to EventMessageType.CommonPopupMsg.name,
        CommonToastMsgProcessor::class.java to EventMessageType.CommonToastMsg.name,
        DrawRemindProcessor::class.java to EventMessageType.DrawRemind.name,
        FirstChargeResultProcessor::class.java to EventMessageType.FirstChargeResult.name,
        KickMicProcessor::class.java to EventMessageType.KickMic.name,
        KickUserProcessor::class.java to EventMessageType.KickUser.name,
        LockMicProcessor::class.java to EventMessageType.LockMic.name,
        NetCallAcceptProcessor::class.java to EventMessageType.NetCallAccept.name,
        NetCallBalanceRemindProcessor::class.java to EventMessageType.NetCallBalanceRemind.name,
        NetCallBusyProcessor::class.java to EventMessageType.NetCallBusy.name,
        NetCallCallingProcessor::class.java to "NetCallCalling",
        NetCallCancelProcessor::class.java to EventMessageType.NetCallCancel.name,
        NetCallDeductBeansProcessor::class.java to EventMessageType.NetCallDeductBeans.name,
        NetCallDisconnectProcessor::class.java to EventMessageType.NetCallDisconnect.name,
        NetCallFreeBalanceRemindProcessor::class.java to EventMessageType.NetCallFreeBalanceRemind.name,
        NetCallHangUpProcessor::class.java to EventMessageType.NetCallHangUp.name,
        NetCallMatchInviteProcessor::class.java to EventMessageType.NetCallMatchInvite.name,
        NetCallReceiveProcessor::class.java to EventMessageType.NetCallReceive.name,
        NetCallRefuseProcessor::class.java to EventMessageType.NetCallRefuse.name,
        OffMicProcessor::class.java to EventMessageType.OffMic.name,
        OnMicProcessor::class.java to EventMessageType.OnMic.name,
        OpenVipResultProcessor::class.java to EventMessageType.OpenVipResult.name,
        PrivateMessageProcess::class.java to EventMessageType.PrivateText.name,
        RealNameInCallProcessor::class.java to EventMessageType.RealNameInCall.name,
        StartAudioLivingProcessor::class.java to EventMessageType.StartAudioLiving.name,
        StopAudioLivingProcessor::class.java to EventMessageType.StopAudioLiving.name,
        UnLockMicProcessor::class.java to EventMessageType.UnLockMic.name,
        UserAuthChangeProcessor::class.java to EventMessageType.UserAuthChange.name,
        UserLevelChangeMessageProcessor::class.java to EventMessageType.UserUpLevel.name,
        VideoFateDiscountProcessor::class.java to EventMessageType.VideoMatchDiscountTicket.name,
        VideoMatchCancelProcessor::class.java to EventMessageType.VideoMatchCancel.name,
        VideoMatchSuccessProcessor::class.java to EventMessageType.VideoMatchSuccess.name,
        VideoMatchTimeOutProcessor::class.java to EventMessageType.VideoMatchTimeOut.name,
        FateMatchProcessor::class.java to EventMessageType.FateMatch.name,
        ChatInputBannerProcessor::class.java to EventMessageType.ChatInputBanner.name,
        SystemPrivateChatTipsProcessor::class.java to EventMessageType.SystemPrivateChatTips.name,
    )

    /**
     * Holds one registration. The owner is matched by identity on removal, eventName comes from
     * eventNames, and the handler is stored with its payload type erased so that entries of all
     * event types share one list.
     */
    private class Entry(val owner: Any, val eventName: String, val processor: EventProcessor<Any?>)

    /**
     * Copy-on-write, so a dispatch iterates a snapshot and changes apply from the next event. For
     * example, a handler that calls removeProcessors for its own owner inside process still lets
     * the remaining matching handlers of that same event run.
     */
    private val eventProcessors = CopyOnWriteArrayList<Entry>()
    /**
     * Owner and receiver pairs carry no event name, so every receiver is called for every text
     * batch.
     */
    private val txtProcessors = CopyOnWriteArrayList<Pair<Any, TextMessageReceiver>>()

    /**
     * The cast is unchecked. A payload of a different class than the interface declares reaches
     * the implementation and fails there with a ClassCastException, not at registration or
     * dispatch.
     */
    @Suppress("UNCHECKED_CAST")
    fun registerEventProcessor(owner: Any, processor: EventProcessor<*>) {
        // mapOf keeps insertion order, so the first listed interface the handler implements wins:
        // a handler implementing both LockMicProcessor and UnLockMicProcessor is registered only
        // for LockMic. A handler matching no interface returns here without being stored or
        // watched.
        val eventName = eventNames.entries.firstOrNull { it.key.isInstance(processor) }?.value ?: return
        // There is no duplicate check, so registering the same handler twice stores two entries
        // and it is called twice per event.
        eventProcessors.add(Entry(owner, eventName, processor as EventProcessor<Any?>))
        // Each registration adds another lifecycle observer for the owner. After the first one
        // removes the entries on destroy, the others find nothing left to remove.
        watch(owner)
    }

    fun registerTxtProcessor(owner: Any, receiver: TextMessageReceiver) {
        // Also appended without a duplicate check, keeping registration order for dispatch.
        txtProcessors.add(owner to receiver)
        watch(owner)
    }

    fun removeProcessors(owner: Any) {
        // Removes the owner's entries for every event at once. Comparison is by identity, so an
        // owner that is equal but not the same instance keeps its entries.
        eventProcessors.removeAll { it.owner === owner }
        txtProcessors.removeAll { it.first === owner }
    }

    private fun watch(owner: Any) {
        // Owners that are not LifecycleOwner stay referenced by both lists until removeProcessors
        // is called for them.
        if (owner is LifecycleOwner) {
            // The observer captures owner, and removal runs when the lifecycle dispatches
            // ON_DESTROY, clearing that owner from both lists.
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) removeProcessors(owner)
            })
        }
    }

    /** data 应是 eventCode 对应 EventMessageType.klass 的实例（撤回事件为融云 Message） */
    fun processEventMessage(data: Any?, eventCode: String) {
        // Matching is exact string equality, so a code with no registered entry does nothing.
        // filter copies the matching entries before any handler runs, and a handler that throws
        // stops the handlers after it for this event.
        eventProcessors.filter { it.eventName == eventCode }.forEach { it.processor.process(data) }
    }

    fun processPrivateMessage(message: ChatParseMessage) {
        // Only entries registered under PrivateText are called, and eventNames gives that name
        // only to PrivateMessageProcess.
        processEventMessage(message, EventMessageType.PrivateText.name)
    }

    fun processChatRoomMessage(message: ChatParseMessage) {
        // Uses the same name match as processEventMessage, with EventMessageType.ChatRoom.name as
        // the code.
        processEventMessage(message, EventMessageType.ChatRoom.name)
    }

    fun processTextMessage(beanList: List<TplBean?>, messageType: TextMessageType) {
        // Nulls are dropped first. For input [a, null, b] receivers get [a, b], and for [null] or
        // an empty list no receiver is called.
        val list = beanList.filterNotNull()
        if (list.isEmpty()) return
        // Receivers are called in registration order on the caller's thread, over a snapshot of
        // txtProcessors, and all of them get the same list instance.
        txtProcessors.forEach { it.second.processMessage(list) }
    }
}
