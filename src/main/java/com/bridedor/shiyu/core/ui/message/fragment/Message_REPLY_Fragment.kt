/*
 * Shows the shared conversation list as a scrollable page, passing each emission of the shared
 * conversationListData through mMessageViewModel.SORT_REPLY_MESSAGE and dropping the
 * "systemNoticeSender" entry before handing it to ConversationListAdapter, with an empty page or a
 * footer view. Three activity-scoped view models carry one-shot flags between this fragment, the
 * long-press ConversationActionFragment and EventBus subscribers; each flag observer resets its
 * flag before or after acting so the same request can fire again. Taps open either SysMsgActivity
 * for the four notice ids or a private chat. Online status is polled only while the list is idle,
 * using the ids of attached rows.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseFragment
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.bean.LocalConversation
import com.bridedor.shiyu.bean.events.DraftEvent
import com.bridedor.shiyu.bean.events.LoginEvent
import com.bridedor.shiyu.bean.events.SettingTopEvent
import com.bridedor.shiyu.constant.BusiConstant
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.activity.PrivateConversationActivity
import com.bridedor.shiyu.core.ui.message.activity.SysMsgActivity
import com.bridedor.shiyu.core.ui.message.adapter.ConversationListAdapter
import com.bridedor.shiyu.core.ui.message.viewmodel.ConversationActionViewModel
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageViewModel
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.helper.reportCrash
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.utils.ClickListenerUtils
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.PlayerMessageViewModel
import com.tencent.mmkv.MMKV

import io.reactivex.rxjava3.disposables.Disposable
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.fragment_reply.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view models come from activityViewModels(), so other fragments of the same activity read and
 * write the same flags and lists.
 */
class Message_REPLY_Fragment : BaseFragment() {
    private var mDisposable: Disposable? = null
    val mMessageViewModel: MessageViewModel by activityViewModels()

    private val mPlayerMessageViewModel: PlayerMessageViewModel by activityViewModels()

    private val mConversationActionViewModel: ConversationActionViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_reply
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }


    /**
     * Created once per fragment instance, so it outlives view recreation; its content is only ever
     * replaced through setList.
     */
    private var mAdapter: ConversationListAdapter = ConversationListAdapter()

    /**
     * Observers are registered before the RecyclerView is wired. When offline, the page shows an
     * error whose retry asks for a refreshed conversation list.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        MixedHelper.setSwipeRefreshStyle(swipe_refresh)
        initViewModel()
        initRecyclerView()

        if (!NetUtils.isNetworkConnected()) {
            pageView.showSuccess()
            pageView.showError(onRetry = {
                mMessageViewModel.getConversationList(isRefresh = true)
            })
        } else {
            pageView.showSuccess()
        }
    }



    private fun initRecyclerView() {


        recyclerview.layoutManager = LinearLayoutManager(context)
        recyclerview.adapter = mAdapter

        //待回复
        mMessageViewModel.changePosition.observe(viewLifecycleOwner) {

            // The emitted value only acts as a trigger; the list is rebuilt from the current value
            // of the shared conversationListData, not from the emitted value.
            if (it != null) {
                var conList = HuanViewModelManager.huanQueViewModel.conversationListData.value

                val startTime = System.currentTimeMillis()
                var localConversations =
                    conList?.let { it1 -> mMessageViewModel.SORT_REPLY_MESSAGE(it1) }
                // The same filter is applied in the main observer below, so "systemNoticeSender"
                // never appears as a row in this list.
                val list =
                    localConversations?.filter { s -> s.conversation.targetId != "systemNoticeSender" }
               // Logs how many milliseconds the sort and filter took.
               Log.e("待回复消息渲染耗时",(System.currentTimeMillis()-startTime).toString())

                //排序
                mAdapter.setList(list)
                if (mAdapter.data.isEmpty()) {
                    mAdapter.removeAllFooterView()
                    pageView.showEmpty(
                        iconRes = R.mipmap.icon_message_empty,
                        message = "暂无消息"
                    )
                } else {
                    if (list != null) {
                        if (list.isEmpty()) {
                            mAdapter.removeAllFooterView()
                            pageView.showEmpty(
                                iconRes = R.mipmap.icon_message_empty,
                                message = "暂无消息"
                            )
                        }
                    }
                }
            }
        }



        HuanViewModelManager.huanQueViewModel.conversationListData.observe(
            viewLifecycleOwner
        ) { nullableList ->
            swipe_refresh.isRefreshing=false
            // A null list, such as the one set on logout in loginChange, clears the rows and the
            // footer but shows the normal page instead of the empty page.
            if (nullableList == null) {
                pageView.showSuccess()
                mAdapter.setList(null)
                mAdapter.removeAllFooterView()
                return@observe
            }
            //排序


            val startTime=System.currentTimeMillis()
            val localConversations =
                 mMessageViewModel.SORT_REPLY_MESSAGE(nullableList)
            Log.e("待回复消息渲染耗时",(System.currentTimeMillis()-startTime).toString())

            pageView.showSuccess()
            // The empty check ignores systemNoticeSender, as the adapter list does.
            if (localConversations.none { s -> s.conversation.targetId != "systemNoticeSender" }) {
                // The posted setList runs after the current message, while the footer removal and
                // the empty page below happen at once. The isAdded check skips the update if the
                // fragment was removed in between.
                recyclerview?.post {
                    if (!isAdded) return@post
                    mAdapter.setList(localConversations.filter { s -> s.conversation.targetId != "systemNoticeSender" })
                }
                mAdapter?.removeAllFooterView()
                pageView.showEmpty(
                    iconRes = R.mipmap.icon_message_empty,
                    message = "暂无消息"
                )
            } else {
                recyclerview?.post {
                    if (!isAdded || view == null) return@post
                    val rv = recyclerview ?: return@post
                    // Scrolling is stopped before the data is swapped, so an ongoing fling does
                    // not run over the replaced rows.
                    rv.stopScroll()
                    mAdapter.setList(localConversations.filter { s -> s.conversation.targetId != "systemNoticeSender" })
                    val footView = LayoutInflater.from(rv.context).inflate(R.layout.foot_adapter_view, rv, false)
                    // The old footer is removed before the newly inflated one is added, so at most
                    // one footer is shown.
                    mAdapter.removeAllFooterView()
                    mAdapter.addFooterView(footView)

                }
            }
        }

        // Every row that attaches collects its targetId into attachIdList, but only ids that parse
        // as Long. The notice-sender ids are never numeric, so they are left out. The detach
        // callback removes nothing.
        recyclerview.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val layoutManager = recyclerview.layoutManager as LinearLayoutManager

                // 获取刚附着的条目位置
                val pos = layoutManager.getPosition(view)

                // 获取当前条目对应的数据
                val item = mAdapter.getItemOrNull(pos)

                // getItemOrNull gives null for a position past the data, such as the footer row at
                // position data.size, so the footer adds no id.
                val id = item?.conversation?.targetId

                if (id != null) {
                    if (id.toLongOrNull() != null) {
                        mMessageViewModel.attachIdList.add(id)
                    }
                }

            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })

        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Status requests run only while the list rests. Any drag or fling stops them, and
                // returning to idle restarts the timer and queries the attached users.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滚动后获取在线状态
                    mMessageViewModel.timerToGetStatus()
                    mMessageViewModel.getAttachedUserStatus()
                } else {
                    // 滚动中停止获取状态
                    mMessageViewModel.stopGetStatus()
                }
            }
        })
        // The network check comes before the double-click guard, so an offline tap shows the toast
        // even when it is a repeat tap.
        mAdapter.setOnItemClickListener { adapter, view, position ->

            if (!NetUtils.isNetworkConnected()) {
                ToastUtils.show("当前网络异常 就稍后重试")
                return@setOnItemClickListener
            }

            mAdapter.getItemOrNull(position)?.let {
                if (!ClickListenerUtils.isDoubleClick()) {
                    jumpItemFunction(it)
                }
            }
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            var targetId = mAdapter.getItem(position).conversation.targetId
            try {
                // Notice ids such as "systemNoticeSender" throw NumberFormatException here, which
                // the catch absorbs. Only a tap on sdv_header opens HomePageActivity, and never
                // for the signed-in user's own id.
                var userId = targetId.toLong()
                if (view.id == R.id.sdv_header) {
                    val params = Bundle()
                    params.putLong("UserId", userId)
                    if (userId != SessionUtils.getUserId()) {
                        ARouter.getInstance().build("/core/activity/HomePageActivity")
                            .with(params).navigation()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mAdapter.setOnItemLongClickListener { adapter, view, position ->

            val data = mAdapter.data
            // An out-of-range position returns true, which consumes the long press without showing
            // anything.
            if (!ForceUtils.isIndexNotOutOfBounds(position, data)) {
                return@setOnItemLongClickListener true
            }
            val targetId = data[position].conversation.targetId
            // These ids return false, so the press is not consumed and no action sheet appears.
            if (targetId == "friendNoticeSender" //好友通知
                || targetId == "systemNoticeSender" //系统通知
                || targetId == "commentNoticeSender" //评论通知
                || targetId == "praiseNoticeSender" // 点赞通知
                || targetId == mAdapter.curAnchorId //直播消息
            ) {
                return@setOnItemLongClickListener false
            }

            val isTop = data[position].conversation.isTop
            // The second argument is the requested new state: a pinned conversation offers
            // unpinning and vice versa.
            ConversationActionFragment.newInstance(targetId, !isTop)
                .show(childFragmentManager, "ConversationActionFragment")

            return@setOnItemLongClickListener true
        }
    }

    /**
     * These observers use the fragment's own lifecycle as owner, while those in initRecyclerView
     * use viewLifecycleOwner.
     */
    private fun initViewModel() {
        // Any non-null load state hides the refresh spinner after two seconds; the safe call
        // tolerates the view being gone by then.
        mMessageViewModel.loadState.observe(this, Observer {
            if(it!=null)
                lifecycleScope.launch {
                    delay(2000)
                    swipe_refresh?.isRefreshing = false
                }
        })



        // Three cases. If the target lies before the first visible row, it scrolls to the
        // position. If the target is visible, it scrolls by that child's top, for example first 3,
        // target 5, so child index 2. Otherwise it estimates 80dp per row. For example, first 3
        // and target 12 give movePosition 9, so the scroll is the first child's bottom plus
        // dp2px(641).
        mMessageViewModel.targetPosition.observe(this, Observer {
            if (it != null) {
                logger.info("TargetPosition = $it")
                val firstPos = recyclerview.getChildLayoutPosition(recyclerview.getChildAt(0)) // 获取列表中第一个itemView在列表中的位置
                val lastPos =
                    recyclerview.getChildLayoutPosition(recyclerview.getChildAt(recyclerview.childCount - 1)) // 获取列表中最后一个itemView在列表中的位置
                if (it < firstPos) { // 目标位于第一个可见项之前
                    // list的position位置的数据显示到界面上
                    recyclerview.smoothScrollToPosition(it)
                } else if (it <= lastPos) { // 目标已经显示在界面上, 需要向上滚动
                    val movePosition = it - firstPos // 需要滚动的item个数
                    if (movePosition >= 0 && movePosition < recyclerview.childCount) { // 确认 movePosition 不能小于 0, 不能大于当前界面可以显示的itemView个数
                        val top = recyclerview.getChildAt(movePosition).top // 需要滚动的item相对于顶部的距离
                        recyclerview.smoothScrollBy(5, top + 2)  // 向上移动(带滚动动画)
                    }
                } else { // 目标位于最后一个可见项之后, 需要向上滚动
                    val movePosition =
                        it - firstPos // 获取要移动到的目标的位置, move the position-th to the top, but it's not in one screen
                    val top = (recyclerview?.getChildAt(0)?.bottom ?: 0) + dp2px(
                        ((80 * (movePosition - 1)) + 1)
                    ) // 按每项 80dp 估算剩余距离
                    recyclerview?.smoothScrollBy(
                        5,
                        top
                    ) // 5为水平滚动距离,top为垂直滚动距离
                }


                // Clearing the value lets the same position be requested again; the null emission
                // this causes is skipped by the check above.
                mMessageViewModel.targetPosition.value = null
            }
        })


        // The flag is cleared first, so the four notice senders are refused with a toast. Any
        // other id is removed as a PRIVATE conversation, and then the unread count query is
        // triggered.
        mConversationActionViewModel.deleteConversationFlag.observe(this, Observer {
            if (it == true) {
                mConversationActionViewModel.deleteConversationFlag.value = null
                val targetId = mConversationActionViewModel.targetId
                //删除会话
                when (targetId) {
                    "systemNoticeSender" -> {
                        ToastUtils.show("该消息无法删除")
                        return@Observer
                    }

                    "friendNoticeSender" -> {
                        ToastUtils.show("该消息无法删除")
                        return@Observer
                    }

                    "praiseNoticeSender" -> {
                        ToastUtils.show("该消息无法删除")
                        return@Observer
                    }

                    "commentNoticeSender" -> {
                        ToastUtils.show("该消息无法删除")
                        return@Observer
                    }
                }

                mMessageViewModel.removeConversation(
                    targetId,
                    Conversation.ConversationType.PRIVATE
                )

                //刷新
                mMessageViewModel.queryUnreadCountFlag.value = true
            }
        })
        // The flag holds the Boolean top state to apply, not just a trigger, and is passed to
        // setConversationTop. It is fed both by the action sheet and by settingTop below.
        mConversationActionViewModel.conversationTopFlag.observe(this, Observer {
            if (it != null) {
                mConversationActionViewModel.conversationTopFlag.value = null
                val targetId = mConversationActionViewModel.targetId

                when (targetId) {
                    "systemNoticeSender" -> {
                        ToastUtils.show("该消息无法置顶")
                        return@Observer
                    }

                    "friendNoticeSender" -> {
                        ToastUtils.show("该消息无法置顶")
                        return@Observer
                    }

                    "praiseNoticeSender" -> {
                        ToastUtils.show("该消息无法置顶")
                        return@Observer
                    }

                    "commentNoticeSender" -> {
                        ToastUtils.show("该消息无法置顶")
                        return@Observer
                    }
                }

                //设置置顶
                mMessageViewModel.setConversationTop(
                    targetId,
                    it
                )

            }
        })

        mConversationActionViewModel.deleteTimeoutRedConversationFlag.observe(this, Observer {
            if (it == true) {
                mConversationActionViewModel.deleteTimeoutRedConversationFlag.value = null
                activity?.let { it1 ->
                    var dialog = MyAlertDialog(it1)
                    // Only after confirmation are all PRIVATE conversations fetched from
                    // RongIMClient. Which of them are deleted is decided by
                    // deleteTimeOutRedConversation; a fetch error is ignored.
                    dialog.showAlertWithOKAndCancel("确认删除所有已失效的红包消息吗? (聊过天的人不会被删除)",
                        MyAlertDialog.MyDialogCallback(onOk = {
                            RongIMClient
                                .getInstance()
                                .getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
                                    override fun onSuccess(data: List<Conversation>?) {
                                        if (data != null) {
                                            mMessageViewModel.deleteTimeOutRedConversation(data)
                                        }
                                    }

                                    override fun onError(errorCode: RongIMClient.ErrorCode?) {
                                    }
                                }, Conversation.ConversationType.PRIVATE)
                        }))
                }
            }
        })


        mMessageViewModel.refreshAdapterFlag.observe(this, Observer {
            if (it == true) {
                // Rebinds every row without changing the data, then clears the flag.
                mAdapter.notifyDataSetChanged()
                mMessageViewModel.refreshAdapterFlag.value = null
            }
        })

        // This builds a comma-separated list of visible numeric ids whose last status time in
        // onlineStatusMap is older than 30000 ms; a missing entry counts as 0, so it is always
        // included. For example, stale ids 101 and 205 give "101,205". With no visible rows both
        // positions are -1, and getItemOrNull(-1) yields nothing.
        mMessageViewModel.refreshStausFlag.observe(this, Observer {
            if (it == true) {
                val firstVisibleItemPosition =
                    (recyclerview.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()  // 第一个可见的item position
                val lastVisibleItemPosition =
                    (recyclerview.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() // 最后一个可见的item position
                val statuMap = HuanViewModelManager.huanQueViewModel.onlineStatusMap
                val currentStr = StringBuffer()

                val currentTime = System.currentTimeMillis()

                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val item = mAdapter.getItemOrNull(i)
                    val userId = item?.conversation?.targetId ?: ""
                    if (userId.toLongOrNull()!=null) {
                        var statu = statuMap.get(userId) ?: 0L
                        if (currentTime - statu > 3L * 10 * 1000) {
                            if (currentStr.length > 0) {
                                currentStr.append(",")
                            }
                            currentStr.append(userId)
                        }
                    }
                }
                val ids = currentStr.toString()
                mMessageViewModel.getUserStatus(ids)
            }
        })
    }

    override fun initEvents(rootView: View) {
        // Pull-to-refresh calls chatRoom and posts a SUCCESS load state, which ends the spinner
        // two seconds later through the loadState observer. A new list emission also ends it.
        swipe_refresh.setOnRefreshListener {
            mMessageViewModel.chatRoom()
            mMessageViewModel.loadState.postValue(NetState(NetStateType.SUCCESS))

        }
    }




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This code matches a request code, while SysMsgActivity is started with 10000.
        if (requestCode == BusiConstant.NOTIFICATION_REQUEST_CODE) {
        }
    }

    override fun onResume() {
        super.onResume()


    }

    /**
     * targetId is set before the flag is posted, because the conversationTopFlag observer reads
     * targetId when the posted value arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun settingTop(evt: SettingTopEvent) {
        mMessageViewModel.isFromTop = true
        mConversationActionViewModel.targetId = evt.tid.toString()
        mConversationActionViewModel.conversationTopFlag.postValue(evt.istop)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun loginChange(evt: LoginEvent) {

        // On a failed or ended login, clearing the shared list makes the list observer reset the
        // page, and the adapter is emptied at once as well.
        if (!evt.result) {

            HuanViewModelManager.huanQueViewModel.conversationListData.value = null

            mAdapter.setList(null)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun draftChange(evt: DraftEvent) {

        // Passes the user id from the event to the view model's draft update.
        mMessageViewModel.updateDraft(evt.userId)

    }


    /**
     * 跳转功能
     */
    private fun jumpItemFunction(lmc: LocalConversation) {
        //先存储会话id
        lmc.conversation?.targetId?.let {
            // The tapped conversation id is saved under "currentId" before any navigation.
            MMKV.defaultMMKV().encode("currentId", it)
        }
        val id = lmc.conversation.targetId ?: return

        when (id) {
            "commentNoticeSender", "praiseNoticeSender", "systemNoticeSender", "friendNoticeSender" -> {
                // The four notice ids share SysMsgActivity and are told apart by the SYS_MSG_ID
                // extra.
                var intent = Intent(activity, SysMsgActivity::class.java)
                intent.putExtra(IntentParamKey.SYS_MSG_ID.name, lmc.conversation.targetId)
                startActivityForResult(intent, 10000)
            }
            else -> {
                try {
                    // The pin state is stored under the targetId followed by "istop", for example
                    // "123istop", before the chat opens.
                    MMKV.defaultMMKV().encode(lmc.conversation.targetId+"istop",lmc.conversation.isTop)

                    activity?.run {
                        PrivateConversationActivity.newInstance(
                            this,
                            lmc.conversation.targetId,
                            lmc.showUserInfo?.nickname ?: "",
                            headPic = lmc.showUserInfo?.headPic ?: ""
                        )
                    }
                } catch (e: Exception) {
                    // A failure while opening the chat is reported together with the offending
                    // targetId instead of crashing the tap.
                    reportCrash("targetId异常" + lmc.conversation.targetId, e)
                    e.printStackTrace()
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The disposable is disposed and dropped when the view goes away, so nothing is disposed
        // twice.
        if (mDisposable != null) {
            if (mDisposable != null) {
                mDisposable!!.dispose()
            }
            mDisposable = null
        }
    }


    override fun onDestroy() {
        super.onDestroy()

    }

    companion object {

        /**
         * Stores the stranger flag in the arguments under "STRANGER".
         */
        fun newInstance(stranger: Boolean = false): Message_REPLY_Fragment {
            val fragment = Message_REPLY_Fragment()
            val bundle = Bundle()
            bundle.putBoolean("STRANGER", stranger)
            fragment.arguments = bundle
            return fragment
        }
    }


}
