/*
 * Shows one tab of a message screen, either interaction (praise) messages or system notices, taken
 * from the history of a RongIM private conversation. newInstance stores the tab label and two
 * conversation target ids as arguments. initViews reads them, attaches a vertical
 * LinearLayoutManager and the matching adapter to messageList, then calls getHistoryMessages with
 * that tab's target id. The callback switches between the list and the empty-state layout and
 * hands the messages to the adapter chosen by currentTab.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridedor.shiyu.base.BaseVMFragment
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.PhotoBean
import com.bridedor.shiyu.bean.beans.SysMsgBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.adapter.PraiseListAdapter
import com.bridedor.shiyu.core.ui.message.adapter.SysMsgAdapter
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.onAdapterChildClickNew
import com.bridedor.shiyu.viewmodel.BaseViewModel

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class DynicMessageFragment : BaseVMFragment<BaseViewModel>() {
    private var currentTab: String? = null
    var lineManageHd: LinearLayoutManager? = null
    var lineManageTz: LinearLayoutManager? = null

    var zanTargetId: String? = ""
    var systemTargetId: String? = ""

    companion object {
        /**
         * The "table" value is compared with "互动" in initViews; any other value selects the notice
         * branch.
         */
        fun newInstance(tab: String, zanTargetId: String, systemTargetId: String) =
            DynicMessageFragment().apply {
                arguments = Bundle().apply {
                    putString("table", tab)
                    putString("zanTargetId", zanTargetId)
                    putString("systemTargetId", systemTargetId)
                }
            }
    }



    //点赞
    val mDynamic_Message_hd_Adapter by lazy { PraiseListAdapter() }
    //通知
    val mDynamic_Message_tz_Adapter by lazy { SysMsgAdapter() }


    var getSysMsgList: RootListData<Message> = RootListData()


    override fun getLayoutId() = R.layout.dynic_message_tab

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        PhotoBean()
        currentTab = arguments?.getString("table")
        // Calling toString on a missing argument gives the text "null" rather than null, so the
        // let blocks below still run with that text.
        zanTargetId = arguments?.getString("zanTargetId").toString()
        systemTargetId = arguments?.getString("systemTargetId").toString()
        if (currentTab == "互动") {
            lineManageHd = LinearLayoutManager(requireActivity()).apply {
                orientation = RecyclerView.VERTICAL
            }
            view!!.findViewById<RecyclerView>(R.id.messageList).layoutManager = lineManageHd
            view!!.findViewById<RecyclerView>(R.id.messageList).adapter =
                mDynamic_Message_hd_Adapter
            zanTargetId?.let { getHistoryMessages(it) }
        } else {
            // The notice branch starts in the empty state, and the history callback switches it to
            // the list once messages arrive.
            view!!.findViewById<LinearLayout>(R.id.ll_location).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.messageList).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_em_content).text = "暂无系统通知"
            lineManageTz = LinearLayoutManager(requireActivity()).apply {
                orientation = RecyclerView.VERTICAL
            }
            view!!.findViewById<RecyclerView>(R.id.messageList).layoutManager = lineManageTz
            view!!.findViewById<RecyclerView>(R.id.messageList).adapter =
                mDynamic_Message_tz_Adapter
            systemTargetId?.let { getHistoryMessages(it) }

        }


        // The listener is set on the notice adapter whichever tab is shown. A click does nothing
        // unless the child view carries a SysMsgBean tag under msg_bean_id.
        mDynamic_Message_tz_Adapter?.onAdapterChildClickNew { _, view, _ ->
            val sysMsgBean = view.getTag(R.id.msg_bean_id) as? SysMsgBean ?: return@onAdapterChildClickNew
            customAction(sysMsgBean)
        }

    }


    private fun customAction(sysBean: SysMsgBean) {
        // An empty touchType means the notice has no action, so the click is ignored.
        if (sysBean.touchType.isEmpty()){
            return
        }
        AppHelper.openTouch(sysBean.touchType, sysBean.touchValue, postType = sysBean.postType)
    }


    /**
     * Requests up to 20 messages from the private conversation with tgetId. A lastMessageId of -1
     * asks for the newest page, which the callback marks as a pull.
     */
    fun getHistoryMessages(tgetId: String, lastMessageId: Int = -1) {
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, tgetId, lastMessageId,20, object : RongIMClient.ResultCallback<MutableList<Message>>() {
            override fun onSuccess(messages: MutableList<Message>) {
                // The result can arrive after the fragment's view is gone; returning here keeps
                // the view!! lookups below from throwing.
                if (view == null) return
                getSysMsgList = RootListData<Message>()
                if (lastMessageId == -1) {
                    getSysMsgList.pull = true
                }
                // Only a full page sets hasMore: 20 messages mark more as available, while 19 do
                // not.
                if (messages.size >= 20) {
                    getSysMsgList.hasMore = true
                }
                getSysMsgList.list = messages

                // The empty state is used only for an empty first page; an empty later page leaves
                // the list visible.
                if (getSysMsgList.list.isEmpty() && lastMessageId == -1) {
                    view!!.findViewById<LinearLayout>(R.id.ll_location)?.visibility = View.VISIBLE
                    view!!.findViewById<RecyclerView>(R.id.messageList)?.visibility = View.GONE
                    if (currentTab == "互动") {
                        view!!.findViewById<TextView>(R.id.tv_em_content).text = "暂无互动消息"
                    } else {
                        view!!.findViewById<TextView>(R.id.tv_em_content).text = "暂无系统通知"
                    }
                } else {
                    view!!.findViewById<LinearLayout>(R.id.ll_location)?.visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.messageList)?.visibility = View.VISIBLE
                }
                if (currentTab == "互动") {
                    mDynamic_Message_hd_Adapter.setList(getSysMsgList.list)
                } else {
                    mDynamic_Message_tz_Adapter.setList(getSysMsgList.list)
                }
            }
            // Errors are ignored, so the views keep the state set in initViews.
            override fun onError(errorCode: RongIMClient.ErrorCode?) {
            }
        })
    }




    /**
     * Loading starts in initViews through getHistoryMessages, so this hook is left empty.
     */
    override fun lazyLoadData() {

    }

    override fun showLoadState(state: NetState) {

    }

}
