/*
 * The "unread" tab. It narrows the shared conversation list to rows with unread messages, and
 * forwards pin, login and draft events to the shared handlers.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import com.bridedor.shiyu.bean.LocalConversation
import com.bridedor.shiyu.bean.events.DraftEvent
import com.bridedor.shiyu.bean.events.LoginEvent
import com.bridedor.shiyu.bean.events.SettingTopEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息页“未读消息”：有未读消息的会话
 */
class Message_UNREAD_Fragment : ConversationTabFragment() {

    /**
     * Only counts above zero pass. For example, rows with counts 0, 2 and 5 leave two rows.
     */
    override fun filter(list: List<LocalConversation>): List<LocalConversation> = list.filter { it.getUnreadCount() > 0 }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun settingTop(evt: SettingTopEvent) = onSettingTop(evt)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginChange(evt: LoginEvent) = onLoginChange(evt)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun draftChange(evt: DraftEvent) = onDraftChange(evt)
}
