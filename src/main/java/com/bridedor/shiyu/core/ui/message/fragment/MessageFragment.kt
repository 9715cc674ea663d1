/*
 * Hosts the four conversation tabs as child fragments and switches between them from the sort
 * menu. initViews adds any missing tabs by tag, shows the first, wires the menu, and observes two
 * one-shot request flags on MessageViewModel. One flag reloads the conversation list and the other
 * recounts private unread messages. The host screen calls startShowFunction and hideShowFunction
 * to start and stop polling for online status. EventBus events for payment, system unread counts
 * and strike-up refreshes trigger reloads.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.bridedor.shiyu.base.BaseFragment
import com.bridedor.shiyu.bean.events.PayResultEvent
import com.bridedor.shiyu.bean.events.RefreshAupStrikeUpEvent
import com.bridedor.shiyu.bean.events.SystemUnreadCountEvent
import com.bridedor.shiyu.constant.PayResult
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageViewModel
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.onClickNew
import kotlinx.android.synthetic.main.fragment_message.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息页“聊天”：会话列表，右上角切换 最近消息 / 亲密度排序 / 待回复 / 未读消息 四种显示。
 * 负责首次拉取会话列表，并响应 MessageViewModel 的重新拉取、重新统计未读数请求。
 */
@Route(path = "/message/fragment/MessageFragment")
class MessageFragment : BaseFragment() {

    private val mMessageViewModel: MessageViewModel by activityViewModels()

    override fun getLayoutId(): Int = R.layout.fragment_message

    override fun isRegisterEventBus(): Boolean = true

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        val transaction = childFragmentManager.beginTransaction()
        // Tags run "message_tab_0" to "message_tab_3". After recreation the fragment manager
        // restores the tabs it already had, so only absent ones are added, and no tab appears
        // twice.
        TABS.indices.forEach { index ->
            if (childFragmentManager.findFragmentByTag(TAG + index) == null) {
                transaction.add(R.id.fl_message_container, createTab(index), TAG + index)
            }
        }
        // commitNow makes the added tabs findable at once, so the showTab call right after sees
        // them.
        transaction.commitNow()
        showTab(0)

        tv_sort.onClickNew {
            // The menu items map to tab indices 0–3 in TABS order.
            MessageOprationRightFragment().apply {
                setCallBack(object : MessageOprationRightFragment.CallOpMessage {
                    override fun searchLastTimeMessage() = showTab(0)
                    override fun AnimationSortMessage() = showTab(1)
                    override fun UnRePeplyyMessage() = showTab(2)
                    override fun UnReadyMessage() = showTab(3)
                })
            }.show(childFragmentManager, "MessageOprationRightFragment")
        }

        mMessageViewModel.queryDataFlag.observe(viewLifecycleOwner) {
            if (it == true) {
                // The flag is cleared before acting, so it works as a one-shot request. A later
                // re-observation won't replay a stale true.
                mMessageViewModel.queryDataFlag.value = null
                mMessageViewModel.getConversationList(isRefresh = true)
            }
        }
        mMessageViewModel.queryUnreadCountFlag.observe(viewLifecycleOwner) {
            if (it == true) {
                mMessageViewModel.queryUnreadCountFlag.value = null
                // The count is posted because the callback may arrive off the main thread.
                RongCloudManager.queryPrivateUnreadCount { count -> mMessageViewModel.unreadMsgCount.postValue(count) }
            }
        }
        // First load. fromCreate marks that the request comes from view creation.
        mMessageViewModel.getConversationList(fromCreate = true)
    }

    /**
     * Indices must match TABS: 0 recent, 1 intimacy order, 2 awaiting reply, 3 unread.
     */
    private fun createTab(index: Int): Fragment = when (index) {
        0 -> Message_ALL_Fragment()
        1 -> Message_ANIMATION_Fragment.newInstance()
        2 -> Message_REPLY_Fragment.newInstance()
        else -> Message_UNREAD_Fragment()
    }

    private fun showTab(index: Int) {
        // The menu button's label shows the selected tab's name.
        tv_sort.text = TABS[index]
        val transaction = childFragmentManager.beginTransaction()
        TABS.indices.forEach { i ->
            childFragmentManager.findFragmentByTag(TAG + i)?.let {
                // Exactly the selected tab is shown and all others are hidden. A missing tag is
                // skipped.
                if (i == index) transaction.show(it) else transaction.hide(it)
            }
        }
        transaction.commit()
    }

    /** 消息页重新可见：刷新会话列表，开始定时刷新在线状态 */
    fun startShowFunction() {
        // The host may call this before the fragment is attached. In that case nothing runs,
        // because the activity view model isn't available yet.
        if (!isAdded) return
        mMessageViewModel.chatRoom()
        mMessageViewModel.timerToGetStatus()
    }

    /** 消息页隐藏：停止刷新在线状态 */
    fun hideShowFunction() {
        if (!isAdded) return
        mMessageViewModel.stopGetStatus()
    }

    /** 充值成功后重新拉会话列表 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(evt: PayResultEvent) {
        // Both PAY_SUCCESS and IS_PAY reload the list, and any other result is ignored.
        if (evt.payResult == PayResult.PAY_SUCCESS || evt.payResult == PayResult.IS_PAY) {
            mMessageViewModel.chatRoom()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun syncSystemMessageReceive(evt: SystemUnreadCountEvent) {
        // Setting the flag hands the work to the queryUnreadCountFlag observer in initViews.
        mMessageViewModel.queryUnreadCountFlag.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAupStrikeUpEvent(evt: RefreshAupStrikeUpEvent) {
        mMessageViewModel.chatRoom()
    }

    companion object {
        private const val TAG = "message_tab_"
        private val TABS = arrayOf("最近消息", "亲密度排序", "待回复", "未读消息")

        fun newInstance(): MessageFragment = MessageFragment()
    }
}
