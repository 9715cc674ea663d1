package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.beans.SysMsgBean
import com.bridedor.shiyu.bean.events.ConversitionMessageRefreshBean
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.adapter.CommentListAdapter
import com.bridedor.shiyu.core.ui.message.adapter.FriendsAdapter
import com.bridedor.shiyu.core.ui.message.adapter.PraiseListAdapter
import com.bridedor.shiyu.core.ui.message.adapter.SysMsgAdapter
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.widgets.HeaderPageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import org.greenrobot.eventbus.EventBus

/**
 * 通知类会话（点赞、评论、系统消息、好友通知）的消息列表：从融云历史消息分页读取，进入即全部记为已读。
 */
class SysMsgActivity : BaseActivity() {

    private var targetId = ""

    private lateinit var mAdapter: BaseQuickAdapter<Message, BaseViewHolder>

    override fun getLayoutId() = R.layout.act_comment_list

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        targetId = intent.getStringExtra(IntentParamKey.SYS_MSG_ID.name) ?: ""
        val title: String
        when (targetId) {
            "praiseNoticeSender" -> {
                title = "点赞"
                mAdapter = PraiseListAdapter()
            }
            "commentNoticeSender" -> {
                title = "评论"
                mAdapter = CommentListAdapter()
            }
            "friendNoticeSender" -> {
                title = "访客列表"
                mAdapter = FriendsAdapter()
            }
            else -> {
                title = "系统消息"
                mAdapter = SysMsgAdapter().apply {
                    // 带跳转的系统消息点开对应页面
                    setOnItemChildClickListener { _, view, _ ->
                        val bean = view.getTag(R.id.msg_bean_id) as? SysMsgBean ?: return@setOnItemChildClickListener
                        if (bean.touchType.isNotEmpty()) {
                            AppHelper.openTouch(bean.touchType, bean.touchValue, this@SysMsgActivity, postType = bean.postType)
                        }
                    }
                }
            }
        }
        findViewById<HeaderPageView>(R.id.header_page).textTitle.text = title
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        (mAdapter as? LoadMoreModule)?.let {
            mAdapter.loadMoreModule.setOnLoadMoreListener {
                loadMessages(mAdapter.data.lastOrNull()?.messageId ?: -1)
            }
        }
        loadMessages(-1)
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null)
        EventBus.getDefault().post(ConversitionMessageRefreshBean())
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            finish()
        }
    }

    /** 每次 20 条，lastMessageId 为 -1 时从最新一条开始 */
    private fun loadMessages(lastMessageId: Int) {
        RongIMClient.getInstance().getHistoryMessages(
            Conversation.ConversationType.PRIVATE, targetId, lastMessageId, PAGE_SIZE,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>?) {
                    val list = messages.orEmpty()
                    if (lastMessageId == -1) mAdapter.setList(list) else mAdapter.addData(list)
                    if (mAdapter is LoadMoreModule) {
                        if (list.size >= PAGE_SIZE) mAdapter.loadMoreModule.loadMoreComplete()
                        else mAdapter.loadMoreModule.loadMoreEnd()
                    }
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    if (mAdapter is LoadMoreModule) mAdapter.loadMoreModule.loadMoreFail()
                }
            })
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
