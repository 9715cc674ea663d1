/*
 * Shows the conversation list in a RecyclerView and keeps it in step with several shared view
 * models. Rows come from HuanViewModelManager.huanQueViewModel.conversationListData: they are
 * sorted by MessageViewModel.SORT_ANIMATION_MESSAGE, and the "systemNoticeSender" row is dropped
 * before they reach the adapter. A long press opens ConversationActionFragment, and this fragment
 * observes flags on the activity-scoped ConversationActionViewModel to turn them into delete or
 * pin calls on MessageViewModel. Scroll state drives online-status polling: ids of rows that
 * attach are collected, and a scroll that settles at idle starts the status fetch. EventBus events
 * for pinning, login and drafts feed into the same view models.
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
import kotlinx.android.synthetic.main.fragment_animation.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Message_ANIMATION_Fragment : BaseFragment() {


    private var mDisposable: Disposable? = null
    /**
     * activityViewModels gives the instances owned by the host activity, so a value set on them
     * from elsewhere in that activity reaches the observers registered here.
     */
    internal val mMessageViewModel: MessageViewModel by activityViewModels()
    private val mPlayerMessageViewModel: PlayerMessageViewModel by activityViewModels()
    /**
     * Each flag observed from this view model is set back to null once read, so a value delivered
     * again is not acted on a second time.
     */
    private val mConversationActionViewModel: ConversationActionViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_animation
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // initViewModel runs before initRecyclerView, so the flag observers are registered before
        // the adapter and its list observers are wired.
        MixedHelper.setSwipeRefreshStyle(swipe_refresh)

        initViewModel()
        initRecyclerView()

        // showSuccess is called first in both branches. When offline, the error page's retry asks
        // MessageViewModel for the list with fromCreate = true.
        if (!NetUtils.isNetworkConnected()) {
            pageView.showSuccess()
            pageView.showError(onRetry = {
                mMessageViewModel.getConversationList(fromCreate = true)
            })
        } else {
            pageView.showSuccess()
        }
    }


    /**
     * The property is created with the fragment instance rather than in initViews, so the same
     * adapter object is reattached whenever the view is rebuilt.
     */
    internal var mAdapter = ConversationListAdapter()


    var isRemove = true

    private fun initRecyclerView() {

        recyclerview.layoutManager = LinearLayoutManager(context)
        recyclerview.adapter = mAdapter

        // The emitted value is only checked for null. The list is rebuilt from the current
        // conversationListData value, and when that value is null, setList(null) empties the
        // adapter and the empty page is shown.
        mMessageViewModel.changePosition.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer

                lifecycleScope.launch {
                    val t2 = System.currentTimeMillis()
                    val messageDisplayList = HuanViewModelManager.huanQueViewModel.conversationListData.value?.let {
                        mMessageViewModel.SORT_ANIMATION_MESSAGE(it)
                    }
                    Log.e("亲密度消息渲染耗时", (System.currentTimeMillis() - t2).toString())

                    // For example, rows with ids "12", "systemNoticeSender" and "34" leave two
                    // rows in the adapter.
                    mAdapter.setList(messageDisplayList?.filterNot { it.conversation.targetId == "systemNoticeSender" })
                    if (mAdapter.data.isEmpty()) {
                        mAdapter.removeAllFooterView()
                        pageView.showEmpty(iconRes = R.mipmap.icon_message_empty, message = "暂无消息")
                    }else if(messageDisplayList!=null&&messageDisplayList.isEmpty()){
                        mAdapter.removeAllFooterView()
                        pageView.showEmpty(iconRes = R.mipmap.icon_message_empty, message = "暂无消息")
                    }
                }



        })
        // This is the main render path. A null list clears the adapter and footer and shows the
        // success state without the empty page.
        HuanViewModelManager.huanQueViewModel.conversationListData.observe(viewLifecycleOwner, Observer { list ->
            swipe_refresh.isRefreshing = false
            if (list == null) {
                pageView.showSuccess()
                mAdapter.setList(null)
                mAdapter.removeAllFooterView()
                return@Observer
            }
            // 渲染数据
            lifecycleScope.launch s@{
                // The coroutine can resume after the view is gone, so nothing is touched unless
                // the fragment is still added and has a view.
                if (!isAdded || view == null) return@s
                val t2 = System.currentTimeMillis()
                 // The sort time is logged in milliseconds. Filtering after sorting keeps the
                 // system notice row out of this list even when the sort returns it.
                 val messageDisplayList = mMessageViewModel.SORT_ANIMATION_MESSAGE(messageList = list).filterNot { it.conversation.targetId == "systemNoticeSender"}

                Log.e("亲密度消息渲染耗时", (System.currentTimeMillis() - t2).toString())
                pageView.showSuccess()

                // When the list is empty, the adapter update is posted to run after the
                // RecyclerView's current frame, but the empty page is shown right away.
                if (messageDisplayList.isEmpty()) {
                    recyclerview?.post {
                        if (!isAdded) return@post
                        mAdapter.setList(messageDisplayList)
                    }
                    mAdapter?.removeAllFooterView()
                    pageView.showEmpty(iconRes = R.mipmap.icon_message_empty, message = "暂无消息")


                } else {
                    // When the list has rows, scrolling is stopped before the swap so a running
                    // fling does not continue over the replaced positions. The footer is inflated
                    // against rv for its layout params. Removing every footer first leaves exactly
                    // one after each render.
                    recyclerview?.post p@{
                        if (!isAdded || view == null) return@p
                        val rv = recyclerview ?: return@p
                        rv.stopScroll()
                        mAdapter.setList(messageDisplayList)
                            val footerView = LayoutInflater.from(rv.context)
                                .inflate(R.layout.foot_adapter_view, rv, false)
                            mAdapter?.removeAllFooterView()
                            mAdapter?.addFooterView(footerView)
                        }
                }
            }
        })


        // Each row that comes on screen adds its targetId to attachIdList, but only when the id
        // parses as a Long, so notice rows such as "friendNoticeSender" are skipped.
        recyclerview.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
            }

            override fun onChildViewAttachedToWindow(view: View) {
                val layoutManager = recyclerview.layoutManager as LinearLayoutManager
                val position = layoutManager.getPosition(view)
                val tid = mAdapter.getItemOrNull(position)?.conversation?.targetId
                if (tid?.toLongOrNull() != null) {
                    mMessageViewModel.attachIdList.add(tid)
                }

            }
        })
        // When scrolling settles at idle, the status timer is restarted and status is fetched for
        // attached users. Dragging or settling stops the polling.
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        mMessageViewModel.timerToGetStatus()
                        mMessageViewModel.getAttachedUserStatus()
                    }
                    else -> {
                        mMessageViewModel.stopGetStatus()
                    }

                }
            }


        })
        // The network check comes before the double-click guard, so taps made while offline show
        // the toast each time.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (!NetUtils.isNetworkConnected()) {
                ToastUtils.show("当前网络异常 就稍后重试")
                return@setOnItemClickListener
            }
            val item = mAdapter.getItemOrNull(position)
            item ?: return@setOnItemClickListener
            if (!ClickListenerUtils.isDoubleClick()) {
                jumpItemFunction(item)
            }
        }

        // Only the avatar (sdv_header) is handled. toLong throws for non-numeric ids such as the
        // notice senders, and the catch swallows that, so those rows do nothing. A user's own id
        // never opens the home page.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val targetId = mAdapter.getItem(position).conversation.targetId
            try {
                val tid = targetId.toLong()
                when (view.id) {
                    R.id.sdv_header -> {
                        val bundle = Bundle()
                        bundle.putLong("UserId", tid)
                        // 不跳转到自己的主页
                        if (tid != SessionUtils.getUserId()) {
                            ARouter.getInstance().build("/core/activity/HomePageActivity").with(bundle).navigation()
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Returning false for the four notice senders and the current anchor (curAnchorId) leaves
        // the long press unconsumed. Other rows open the action sheet with !top, so it offers the
        // opposite of the current pin state. true is returned even when the position is out of
        // range.
        mAdapter.setOnItemLongClickListener { adapter, view, position ->

            val list: List<LocalConversation> = mAdapter.data

            if (ForceUtils.isIndexNotOutOfBounds(position, list)) {
                val targetId = list[position].conversation.targetId
                if (targetId == "friendNoticeSender") {
                    return@setOnItemLongClickListener false
                } else if (targetId == "systemNoticeSender") {
                    return@setOnItemLongClickListener false
                } else if (targetId == "commentNoticeSender") {
                    return@setOnItemLongClickListener false
                } else if (targetId == "praiseNoticeSender") {
                    return@setOnItemLongClickListener false
                } else if (targetId == mAdapter.curAnchorId) {
                    return@setOnItemLongClickListener false
                }

                val top = list[position].conversation.isTop
                //弹出 置顶 与 删除 弹窗
                ConversationActionFragment.newInstance(targetId, !top)
                    .show(childFragmentManager, "ConversationActionFragment")
            }
            return@setOnItemLongClickListener true
        }
    }


    /**
     * 初始化viewmodel及观察者们
     */
    private fun initViewModel() {
        // Any non-null load state hides the refresh spinner after 2 s. Because initEvents posts
        // SUCCESS right after chatRoom, a pull-to-refresh spinner stays up for about that long.
        mMessageViewModel.loadState.observe(this, Observer {
            it ?: return@Observer
            lifecycleScope.launch {
                delay(2000)
                swipe_refresh?.isRefreshing = false
            }
        })

        // The scroll assumes rows about 80 dp tall. With visible positions 3 to 8: target 1 calls
        // smoothScrollToPosition; target 5 gives n = 2, which scrolls by that child's top + 2 px;
        // target 12 scrolls by dp2px((12-3-1)*80+1) = dp2px(641) plus the first child's bottom.
        mMessageViewModel.targetPosition.observe(this, Observer {

            it ?: return@Observer
            logger.info("TargetPosition = $it")
            val firstItem = recyclerview.getChildLayoutPosition(recyclerview.getChildAt(0))
            val lastItem =
                recyclerview.getChildLayoutPosition(recyclerview.getChildAt(recyclerview.childCount - 1))

            when {
                it < firstItem -> {
                    recyclerview.smoothScrollToPosition(it)
                }
                it <= lastItem -> {
                    val n = it - firstItem
                    if (n >= 0 && n < recyclerview.childCount) {
                        val top: Int = recyclerview.getChildAt(n).top
                        recyclerview.smoothScrollBy(5, top + 2)
                    }
                }
                else -> {
                    val height = dp2px(dp = (it - firstItem - 1) * 80 + 1)+
                        (recyclerview?.getChildAt(0)?.bottom ?: 0)
                    recyclerview?.smoothScrollBy(5, height)
                }
            }
            // Clearing the target means the same value does not scroll again when the observer
            // re-subscribes.
            mMessageViewModel.targetPosition.value = null

        })

        // The flag is cleared before the notice-sender check, so a refused delete is still
        // consumed. After a removal, queryUnreadCountFlag asks for the unread count to be
        // recomputed.
        mConversationActionViewModel.deleteConversationFlag.observe(this, Observer {
            if (it == true) {
                mConversationActionViewModel.deleteConversationFlag.value = null
                val targetId = mConversationActionViewModel.targetId
                when (targetId) {
                    "friendNoticeSender" -> {
                        ToastUtils.show("该消息无法删除")
                        return@Observer
                    }

                    "systemNoticeSender" -> {
                        ToastUtils.show("该消息无法删除")
                        return@Observer
                    }
                    "commentNoticeSender" -> {
                        ToastUtils.show("该消息无法删除")
                        return@Observer
                    }
                    "praiseNoticeSender" -> {
                        ToastUtils.show("该消息无法删除")
                        return@Observer
                    }

                }
                mMessageViewModel.removeConversation(
                    targetId,
                    Conversation.ConversationType.PRIVATE
                )
                mMessageViewModel.queryUnreadCountFlag.value = true
            }

        })

        // The flag value is the wanted pin state and is passed straight to setConversationTop. The
        // notice rows are refused with a toast.
        mConversationActionViewModel.conversationTopFlag.observe(this, Observer {
            it ?: return@Observer
            mConversationActionViewModel.conversationTopFlag.value = null
            val targetId = mConversationActionViewModel.targetId

            when (targetId) {
                "friendNoticeSender" -> {
                    ToastUtils.show("该消息无法置顶")
                    return@Observer
                }

                "systemNoticeSender" -> {
                    ToastUtils.show("该消息无法置顶")
                    return@Observer
                }
                "commentNoticeSender" -> {
                    ToastUtils.show("该消息无法置顶")
                    return@Observer
                }
                "praiseNoticeSender" -> {
                    ToastUtils.show("该消息无法置顶")
                    return@Observer
                }
            }

            //置顶
            mMessageViewModel.setConversationTop(targetId, it)
        })



        // After the user confirms, every PRIVATE conversation is fetched from RongIMClient and
        // handed to deleteTimeOutRedConversation. An error from that fetch is ignored, and a null
        // list does nothing.
        mConversationActionViewModel.deleteTimeoutRedConversationFlag.observe(this, Observer {
            if (it == true) {
                mConversationActionViewModel.deleteTimeoutRedConversationFlag.value = null
                val activity = activity ?: return@Observer
                MyAlertDialog(activity).showAlertWithOKAndCancel(
                    "确认删除所有已失效的红包消息吗? (聊过天的人不会被删除)",
                    MyAlertDialog.MyDialogCallback(null, {

                        RongIMClient.getInstance().getConversationList(object :
                            RongIMClient.ResultCallback<List<Conversation>>() {
                            override fun onSuccess(p0: List<Conversation>?) {
                                p0?.let { mMessageViewModel.deleteTimeOutRedConversation(it) }
                            }

                            override fun onError(p0: RongIMClient.ErrorCode?) {
                            }
                        }, Conversation.ConversationType.PRIVATE)
                    })
                )
            }
        })


        mMessageViewModel.refreshAdapterFlag.observe(this, Observer {
            if (it == true) {
                // This rebinds every row without changing the data, for changes made to items in
                // place.
                mAdapter.notifyDataSetChanged()
                mMessageViewModel.refreshAdapterFlag.value = null
            }
        })


        // This builds a comma-separated list of visible numeric ids whose last recorded status is
        // more than 30 s old. An id with no record counts as 0, so it is always included. For
        // example, with now = 100000, a record at 60000 gives 40000 (included) and one at 80000
        // gives 20000 (skipped). If no id qualifies, getUserStatus still receives an empty string.
        mMessageViewModel.refreshStausFlag.observe(this, Observer {
            if (it == true) {
                val lm = recyclerview.layoutManager as LinearLayoutManager
                val firstVisiableIndex = lm.findFirstVisibleItemPosition()
                val lastVisiableIndex = lm.findLastVisibleItemPosition()
                val onlineStatus = HuanViewModelManager.huanQueViewModel.onlineStatusMap
                val sb = StringBuffer()
                val period = System.currentTimeMillis()
                // An empty list gives -1 for both positions, and getItemOrNull(-1) yields null, so
                // the loop adds nothing.
                for (i in firstVisiableIndex..lastVisiableIndex) {
                    val item = mAdapter.getItemOrNull(i)
                    val tid = item?.conversation?.targetId ?: ""
                    if (tid.toLongOrNull() == null) continue
                    //计算uid距离上次记录状态的时差是否超过30秒，是则发起请求
                    if (period - (onlineStatus.get(tid) ?: 0) > 30 * 1000) {
                        if (sb.isNotEmpty()) sb.append(",")
                        sb.append(tid)
                    }
                }
                val userIds = sb.toString()
                mMessageViewModel.getUserStatus(userIds)
            }
        })


    }

    override fun initEvents(rootView: View) {
        // Pull-to-refresh calls chatRoom and then posts SUCCESS, which starts the delayed spinner
        // hide in the loadState observer.
        swipe_refresh.setOnRefreshListener {
            mMessageViewModel.chatRoom()
            mMessageViewModel.loadState.postValue(NetState(NetStateType.SUCCESS))
        }
    }

    companion object {
        /**
         * The stranger flag is stored in the arguments under the key "STRANGER".
         */
        fun newInstance(stranger: Boolean = false): Message_ANIMATION_Fragment {
            val fragment = Message_ANIMATION_Fragment()
            val bundle = Bundle()
            bundle.putBoolean("STRANGER", stranger)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BusiConstant.NOTIFICATION_REQUEST_CODE) {

        }

    }


    override fun onResume() {
        super.onResume()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * The event is routed through conversationTopFlag, so it gets the same notice-sender refusal
     * and setConversationTop call as the action sheet. isFromTop is set before the post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun settingTop(event: SettingTopEvent) {
        mMessageViewModel.isFromTop = true
        mConversationActionViewModel.targetId = event.tid.toString()
        // postValue delivers on a later main-loop pass, after targetId has already been assigned
        // above.
        mConversationActionViewModel.conversationTopFlag.postValue(event.istop)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginChange(event: LoginEvent) {
        // On a failed or ended login the list is cleared without changing the page state.
        if (!event.result) {
            mAdapter.setList(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun draftChange(event: DraftEvent) {
        // Only the user id is passed on; updating the draft itself happens in MessageViewModel.
        mMessageViewModel.updateDraft(event.userId)
    }


    /**
     * Every tapped id is saved under "currentId" in MMKV. The four notice senders open
     * SysMsgActivity with request code 10000. Other rows save their pin state under targetId +
     * "istop" and open the private chat, with a missing nickname or avatar replaced by "".
     */
    private fun jumpItemFunction(lmc: LocalConversation) {
        lmc.conversation?.targetId?.let {
            MMKV.defaultMMKV().encode("currentId", it)
        }
        lmc.conversation.targetId ?: return
        when (lmc.conversation.targetId) {
            "commentNoticeSender", "praiseNoticeSender", "systemNoticeSender", "friendNoticeSender" -> {
                val intent = Intent(activity, SysMsgActivity::class.java)
                intent.putExtra(IntentParamKey.SYS_MSG_ID.name, lmc.conversation.targetId)
                startActivityForResult(intent, 10000)
                return
            }
        }

        try {
            MMKV.defaultMMKV().encode(lmc.conversation.targetId + "istop", lmc.conversation.isTop)
            activity?.let { activity_ ->
                PrivateConversationActivity.newInstance(
                    activity_,
                    lmc.conversation.targetId,
                    lmc.showUserInfo?.nickname ?: "",
                    headPic = lmc.showUserInfo?.headPic ?: ""
                )
            }
        } catch (e: Exception) {
            // The crash report carries the targetId so a failing conversation can be identified.
            reportCrash("targetId异常" + lmc.conversation.targetId, e)
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The stored disposable is disposed and dropped when the view is destroyed, so it does not
        // outlive the view.
        if (null != mDisposable) {
            if (null != mDisposable) {
                mDisposable?.dispose()
            }
            mDisposable = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
