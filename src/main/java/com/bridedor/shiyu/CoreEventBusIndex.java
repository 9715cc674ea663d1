/*
 * Maps subscriber classes to prebuilt EventBus subscriber metadata, so EventBus can find each
 * class's handler methods without scanning them by reflection. A static initializer fills one
 * shared map once, when the class is first used, through putIndex, and getSubscriberInfo only
 * reads from it afterwards. Each entry pairs a subscriber class with the handler method names, the
 * event type each accepts, and the thread they run on. EventBus consults this index when an object
 * registers, and dispatch then follows the event type rather than the method name.
 */
package com.bridedor.shiyu;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements EventBus's SubscriberInfoIndex contract, which has one lookup keyed by the
 * registering object's concrete class.
 */
public class CoreEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by exact Class, so one class has at most one entry, and a later putIndex for the same
     * class replaces the earlier one; the static block adds no class twice.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap, written only during class initialization and read afterwards.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument is SimpleSubscriberInfo's shouldCheckSuperclass flag, so EventBus also
        // looks at the superclass when collecting handlers; every entry below passes true. Each
        // SubscriberMethodInfo names a method that must exist in the subscriber class with exactly
        // one parameter of the listed event type, because the method is resolved by name and
        // parameter type when the object registers.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.recharge.RechargeCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.bridedor.shiyu.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN in every entry means EventBus delivers the event on the Android main
        // thread, even when it was posted from a background thread.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.message.activity.VisParentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("checkNextUnReadMsg", com.bridedor.shiyu.bean.events.VisitorEvent.class, ThreadMode.MAIN),
        }));

        // One class can list several handlers, each bound to a different event type;
        // AwardDetailList is a bean class used directly as an event type.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.homepage.HomePageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveImagePosition", com.bridedor.shiyu.bean.events.ImagePositionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showPayResult", com.bridedor.shiyu.bean.beans.AwardDetailList.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.main.eldhome.EldHomeTabFragmentNew.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshHomeListEvent", com.bridedor.shiyu.bean.events.RefreshHomeListEvent.class, ThreadMode.MAIN),
        }));

        // AwardDetailList is also handled by HomePageActivity and PrivateConversationActivity, so
        // one post reaches every registered instance of those classes as well.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.call.phone.PhoneCallActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showPayResult", com.bridedor.shiyu.bean.beans.AwardDetailList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSendGiftErrorEvent", com.bridedor.shiyu.bean.events.SendGiftErrorEvent.class, ThreadMode.MAIN),
        }));

        // Method names are used exactly as written here and must match the declared handler names
        // character for character.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.message.activity.PrivateMessageSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("SerchMessageResult", com.bridedor.shiyu.bean.beans.SerchMessageReuslt.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("BlackEventBus", com.bridedor.shiyu.bean.beans.BlackUserEvent.class, ThreadMode.MAIN),
        }));

        // The same three event types, SettingTopEvent, LoginEvent and DraftEvent, are also listed
        // for Message_UNREAD_Fragment, Message_ANIMATION_Fragment and, with more handlers,
        // Message_ALL_Fragment.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.message.fragment.Message_REPLY_Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("settingTop", com.bridedor.shiyu.bean.events.SettingTopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginChange", com.bridedor.shiyu.bean.events.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("draftChange", com.bridedor.shiyu.bean.events.DraftEvent.class, ThreadMode.MAIN),
        }));

        // The largest entry, with seventeen handlers. Here loginChange takes LoveCertEvent, not
        // LoginEvent as in the message fragments, so only LoveCertEvent posts reach it.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.message.activity.PrivateConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("BlackStatusChange", com.bridedor.shiyu.bean.events.BlackStatusResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("RefreshChatHistory", com.bridedor.shiyu.bean.events.RefreshChatResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("RefreshRemake", com.bridedor.shiyu.bean.beans.RemakeName.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("SerchMessageResult", com.bridedor.shiyu.bean.beans.SerchMessageReuslt.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginChange", com.bridedor.shiyu.bean.beans.LoveCertEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("invalidConversation", com.bridedor.shiyu.bean.events.RemoveInvalidConversationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSendGiftErrorEvent", com.bridedor.shiyu.bean.events.SendGiftErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("intimateChange", com.bridedor.shiyu.bean.beans.IntimateBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("unReadCount", com.bridedor.shiyu.bean.events.UnreadCountEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("refreshVoiceCard", com.bridedor.shiyu.bean.events.RefreshVoiceCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("levelUp", com.bridedor.shiyu.bean.beans.UserUpLevelBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("connectSuccess", com.bridedor.shiyu.bean.events.RongConnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("realNameChange", com.bridedor.shiyu.bean.events.RPVerifyResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("FateResult", com.bridedor.shiyu.bean.events.PrivateFateResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("RefreshBasicData", com.bridedor.shiyu.bean.events.RefreshBasicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showPayResult", com.bridedor.shiyu.bean.beans.AwardDetailList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("LevelBoxget", com.bridedor.shiyu.bean.beans.LevelBoxSus.class, ThreadMode.MAIN),
        }));

        // PayResultEvent is subscribed here and in RechargeCenterActivity, WeiguiBackActivity,
        // SysRechargeActivity and RechargeFastDialogFragment; each registered instance receives
        // each post.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.message.fragment.MessageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.bridedor.shiyu.bean.events.PayResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("syncSystemMessageReceive", com.bridedor.shiyu.bean.events.SystemUnreadCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshAupStrikeUpEvent", com.bridedor.shiyu.bean.events.RefreshAupStrikeUpEvent.class, ThreadMode.MAIN),
        }));

        // Same handler set as Message_REPLY_Fragment, listed separately because the map is keyed
        // by exact class.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.message.fragment.Message_UNREAD_Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("settingTop", com.bridedor.shiyu.bean.events.SettingTopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginChange", com.bridedor.shiyu.bean.events.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("draftChange", com.bridedor.shiyu.bean.events.DraftEvent.class, ThreadMode.MAIN),
        }));

        // The event type here is FreshExchangeEvent; DynamicTabFragment also has a handler named
        // toLoginEvent, but it takes RefreshDynic, so the two are independent.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.withdraw.ExchangeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("toLoginEvent", com.bridedor.shiyu.bean.events.FreshExchangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.message.activity.WeiguiBackActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.bridedor.shiyu.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        // Besides the three shared fragment events, this entry adds system message, connection and
        // conversation refresh events.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.message.fragment.Message_ALL_Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshSystemMsg", com.bridedor.shiyu.bean.events.SystemMessageRefreshBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("settingTop", com.bridedor.shiyu.bean.events.SettingTopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginChange", com.bridedor.shiyu.bean.events.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("connectSuccess", com.bridedor.shiyu.bean.events.RongConnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("draftChange", com.bridedor.shiyu.bean.events.DraftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshConversation", com.bridedor.shiyu.bean.events.ConversitionMessageRefreshBean.class, ThreadMode.MAIN),
        }));

        // Another PayResultEvent receiver; the index entry lets EventBus resolve the handler
        // without reflective scanning.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.message.activity.SysRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.bridedor.shiyu.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        // Shares the LoveCertEvent handler name and type with PrivateConversationActivity.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.message.fragment.MessageParentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginChange", com.bridedor.shiyu.bean.beans.LoveCertEvent.class, ThreadMode.MAIN),
        }));

        // UserUpLevelBean is also handled by PrivateConversationActivity's levelUp.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.message.fragment.SendGiftFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("levelUp", com.bridedor.shiyu.bean.beans.UserUpLevelBean.class, ThreadMode.MAIN),
        }));

        // Dialog fragments register like any other object; this one receives PayResultEvent too.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.recharge.RechargeFastDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.bridedor.shiyu.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        // Single handler for ChangeWheelEvent.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.fate.LuckWheelActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ChangeWheelCode", com.bridedor.shiyu.bean.events.ChangeWheelEvent.class, ThreadMode.MAIN),
        }));

        // Single handler for RefreshEditInfoEvent.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.homepage.EditInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshEditInfoEvent", com.bridedor.shiyu.bean.events.RefreshEditInfoEvent.class, ThreadMode.MAIN),
        }));

        // Six handlers, each for a distinct event type; LoginEvent here goes to receiveLoginCode,
        // not loginChange as in the message fragments.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.main.dynamic_square.DynamicTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("toLoginEvent", com.bridedor.shiyu.bean.events.RefreshDynic.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shareSuccess", com.bridedor.shiyu.bean.events.ShareSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveLoginCode", com.bridedor.shiyu.bean.events.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("RefreshCode", com.bridedor.shiyu.bean.events.DynameTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("CloseContentCode", com.bridedor.shiyu.bean.events.CloseContentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("RefreshEventCode", com.bridedor.shiyu.bean.events.RefreshCommentEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers with four distinct event types.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.withdraw.WithDrawFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("YHQCode", com.bridedor.shiyu.bean.events.YHQCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("SetYHQCode", com.bridedor.shiyu.bean.events.YHQEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveWeiXinCode", com.bridedor.shiyu.bean.events.WeiXinCodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveAliCode", com.bridedor.shiyu.bean.events.AliAuthCodeEvent.class, ThreadMode.MAIN),
        }));

        // The event class name begins with a lowercase letter; it must still be written exactly as
        // declared.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.withdraw.JFZZActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveresult", com.bridedor.shiyu.bean.events.zzSuccessfulEvent.class, ThreadMode.MAIN),
        }));

        // RefreshEventCode here takes RefreshCommentDetailEvent, while DynamicTabFragment's
        // handler of the same name takes RefreshCommentEvent, so each post reaches only one of
        // them.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.main.dynamic_square.DynamicDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("RefreshEventCode", com.bridedor.shiyu.bean.events.RefreshCommentDetailEvent.class, ThreadMode.MAIN),
        }));

        // shareSuccess here takes DyPMDEvent, not the ShareSuccessEvent taken by
        // DynamicTabFragment's handler of the same name.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.main.dynamic_square.DynamicSquareFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("shareSuccess", com.bridedor.shiyu.bean.events.DyPMDEvent.class, ThreadMode.MAIN),
        }));

        // Last entry; it repeats the shared three-event set of the other message list fragments.
        putIndex(new SimpleSubscriberInfo(com.bridedor.shiyu.core.ui.message.fragment.Message_ANIMATION_Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("settingTop", com.bridedor.shiyu.bean.events.SettingTopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginChange", com.bridedor.shiyu.bean.events.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("draftChange", com.bridedor.shiyu.bean.events.DraftEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys each entry by the class that the SubscriberInfo itself reports, so the key and the info
     * cannot disagree.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus while registering a subscriber; a null result for an unlisted class makes
     * EventBus fall back to finding handlers by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup is by exact class, so a subclass of a listed class gets null unless it has
        // its own entry.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the map value, so the result is the entry or null, with no default.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
