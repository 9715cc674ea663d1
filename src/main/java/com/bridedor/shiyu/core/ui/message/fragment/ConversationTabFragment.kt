/*
 * Shared base for the conversation-list tabs. Every subclass shows the same
 * HuanQueViewModel.conversationListData, narrowed by its own filter, so a change to that LiveData
 * redraws all tabs together. Taps open SysMsgActivity for notice senders and a private chat for
 * everyone else. Avatar taps open a home page, and long-press opens ConversationActionFragment to
 * pin or delete. The protected onSettingTop, onLoginChange and onDraftChange are called from the
 * subclasses' @Subscribe methods, and they feed MessageViewModel and ConversationActionViewModel.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedor.shiyu.base.BaseFragment
import com.bridedor.shiyu.bean.LocalConversation
import com.bridedor.shiyu.bean.events.DraftEvent
import com.bridedor.shiyu.bean.events.LoginEvent
import com.bridedor.shiyu.bean.events.SettingTopEvent
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.core.ui.message.activity.PrivateConversationActivity
import com.bridedor.shiyu.core.ui.message.activity.SysMsgActivity
import com.bridedor.shiyu.core.ui.message.adapter.ConversationListAdapter
import com.bridedor.shiyu.core.ui.message.viewmodel.ConversationActionViewModel
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageViewModel
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.utils.ClickListenerUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_reply.*

/**
 * 消息页“全部”“未读”会话列表共用的部分：显示 HuanQueViewModel.conversationListData 中 [filter] 选出的会话；
 * 下拉刷新；点通知类会话进 SysMsgActivity，其余进私聊；点头像进主页；长按弹置顶/删除
 * （置顶、删除的结果由 ConversationActionViewModel 的观察者处理）。
 */
abstract class ConversationTabFragment : BaseFragment() {

    // This is activity-scoped, so every tab and MessageFragment share one MessageViewModel. It is
    // protected so that subclasses can request a reload.
    protected val mMessageViewModel: MessageViewModel by activityViewModels()

    // This is activity-scoped so that the action dialog and its observers see the same targetId
    // and conversationTopFlag.
    private val mConversationActionViewModel: ConversationActionViewModel by activityViewModels()

    private val mAdapter = ConversationListAdapter()

    /** 本页显示哪些会话 */
    abstract fun filter(list: List<LocalConversation>): List<LocalConversation>

    override fun getLayoutId(): Int = R.layout.fragment_reply

    override fun isRegisterEventBus(): Boolean = true

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        MixedHelper.setSwipeRefreshStyle(swipe_refresh)
        recyclerview.layoutManager = LinearLayoutManager(context)
        recyclerview.adapter = mAdapter
        // A pull-to-refresh runs chatRoom. Any later loadState value stops the spinner, whatever
        // the value.
        swipe_refresh.setOnRefreshListener { mMessageViewModel.chatRoom() }
        mMessageViewModel.loadState.observe(viewLifecycleOwner) { swipe_refresh.isRefreshing = false }
        HuanViewModelManager.huanQueViewModel.conversationListData.observe(viewLifecycleOwner) { showList(it) }
        // A true flag rebinds every row without replacing the list, for changes to data the
        // adapter reads at bind time.
        mMessageViewModel.refreshAdapterFlag.observe(viewLifecycleOwner) {
            if (it == true) mAdapter.notifyDataSetChanged()
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            // isDoubleClick filters rapid repeat taps, so only one screen opens.
            if (!ClickListenerUtils.isDoubleClick()) openConversation(item)
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val userId = mAdapter.getItemOrNull(position)?.conversation?.targetId?.toLongOrNull() ?: return@setOnItemChildClickListener
            if (view.id == R.id.sdv_header && userId != SessionUtils.getUserId()) {
                HomePageActivity.newInstance(requireActivity(), userId)
            }
        }
        mAdapter.setOnItemLongClickListener { _, _, position ->
            val conversation = mAdapter.getItemOrNull(position)?.conversation ?: return@setOnItemLongClickListener true
            val targetId = conversation.targetId ?: ""
            // Notice senders and the live anchor return false. The long-press is not consumed and
            // no dialog appears.
            if (targetId in NOTICE_SENDERS || targetId == mAdapter.curAnchorId) return@setOnItemLongClickListener false
            // !isTop is passed, so the dialog offers the opposite of the current pin state.
            ConversationActionFragment.newInstance(targetId, !conversation.isTop)
                .show(childFragmentManager, "ConversationActionFragment")
            true
        }
    }

    private fun showList(list: List<LocalConversation>?) {
        // The safe call skips the spinner when the synthetic view lookup yields null.
        swipe_refresh?.isRefreshing = false
        // A null source list gives null rows. setList(null) then clears the adapter and the empty
        // page is shown.
        val rows = list?.let { filter(it) }
        mAdapter.setList(rows)
        // The footer is removed before anything else, so at most one footer exists after each
        // update.
        mAdapter.removeAllFooterView()
        if (rows.isNullOrEmpty()) {
            pageView.showEmpty(iconRes = R.mipmap.icon_message_empty, message = "暂无消息")
        } else {
            pageView.showSuccess()
            // The footer is added only under a non-empty list.
            mAdapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.foot_adapter_view, recyclerview, false))
        }
    }

    private fun openConversation(item: LocalConversation) {
        val targetId = item.conversation.targetId ?: return
        // "currentId" is written before either kind of navigation, including the notice path.
        MMKV.defaultMMKV().encode("currentId", targetId)
        if (targetId in NOTICE_SENDERS) {
            val intent = Intent(activity, SysMsgActivity::class.java)
            intent.putExtra(IntentParamKey.SYS_MSG_ID.name, targetId)
            startActivity(intent)
            return
        }
        // The pin state is stored under the target id followed by "istop". For example, target 123
        // uses "123istop".
        MMKV.defaultMMKV().encode(targetId + "istop", item.conversation.isTop)
        PrivateConversationActivity.newInstance(
            requireActivity(),
            targetId,
            item.showUserInfo?.nickname ?: "",
            headPic = item.showUserInfo?.headPic ?: ""
        )
    }

    /** 设置页发来的置顶/取消置顶，交给 conversationTopFlag 的观察者 */
    protected fun onSettingTop(evt: SettingTopEvent) {
        // isFromTop is set first, so code in MessageViewModel can tell that this pin change came
        // from the settings page.
        mMessageViewModel.isFromTop = true
        mConversationActionViewModel.targetId = evt.tid.toString()
        // targetId is assigned before postValue. The observer runs later on the main thread and
        // must read the matching target.
        mConversationActionViewModel.conversationTopFlag.postValue(evt.istop)
    }

    /** 退出登录时清空列表 */
    protected fun onLoginChange(evt: LoginEvent) {
        // A false result means logged out. Setting null makes every tab's showList clear its rows
        // and show the empty page.
        if (!evt.result) {
            HuanViewModelManager.huanQueViewModel.conversationListData.value = null
        }
    }

    protected fun onDraftChange(evt: DraftEvent) {
        // The draft of this user's conversation is refreshed in MessageViewModel.
        mMessageViewModel.updateDraft(evt.userId)
    }

    // These four ids are never pinned or deleted, and a tap on them opens SysMsgActivity with the
    // id under IntentParamKey.SYS_MSG_ID.
    companion object {
        /** 通知类会话：不能置顶删除，点开是 SysMsgActivity */
        val NOTICE_SENDERS = setOf("friendNoticeSender", "systemNoticeSender", "commentNoticeSender", "praiseNoticeSender")
    }
}
