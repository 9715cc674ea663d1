/*
 * The "recent messages" tab. It shows the shared conversation list unchanged, because
 * MessageViewModel already puts it in order. Unlike Message_UNREAD_Fragment, it also reloads the
 * list when system-message refresh, conversation refresh or Rong connect events arrive. The pin,
 * login and draft events are forwarded to the shared handlers in ConversationTabFragment.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import com.bridedor.shiyu.bean.LocalConversation
import com.bridedor.shiyu.bean.events.ConversitionMessageRefreshBean
import com.bridedor.shiyu.bean.events.DraftEvent
import com.bridedor.shiyu.bean.events.LoginEvent
import com.bridedor.shiyu.bean.events.RongConnectEvent
import com.bridedor.shiyu.bean.events.SettingTopEvent
import com.bridedor.shiyu.bean.events.SystemMessageRefreshBean
import com.bridedor.shiyu.manager.RongCloudManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息页“最近消息”：全部会话（含通知类），置顶在前、其余按时间倒序（顺序由 MessageViewModel 排好）
 */
class Message_ALL_Fragment : ConversationTabFragment() {

    /**
     * Notice conversations are kept, since nothing is removed.
     */
    override fun filter(list: List<LocalConversation>): List<LocalConversation> = list

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSystemMsg(evt: SystemMessageRefreshBean) {
        // Every reload here passes isRefresh = true to getConversationList.
        mMessageViewModel.getConversationList(isRefresh = true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshConversation(evt: ConversitionMessageRefreshBean) {
        mMessageViewModel.getConversationList(isRefresh = true)
    }

    /** 融云连上后重新拉会话 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun connectSuccess(evt: RongConnectEvent) {
        // Other connection statuses are ignored.
        if (evt.status == RongCloudManager.RONG_CONNECTED) {
            mMessageViewModel.getConversationList(isRefresh = true)
        }
    }

    /**
     * Pin, login and draft events each go straight to the matching protected handler in the base
     * class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun settingTop(evt: SettingTopEvent) = onSettingTop(evt)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginChange(evt: LoginEvent) = onLoginChange(evt)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun draftChange(evt: DraftEvent) = onDraftChange(evt)
}
