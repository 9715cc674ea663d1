/*
 * Shows the user's quick replies in a list backed by a ViewModel shared with the host activity,
 * and lets the user pick, delete or add one. lazyLoadData asks the ViewModel to query the list.
 * The observers set up in initViewModel then replace the adapter contents on a full result, insert
 * newly added replies at the top and remove deleted ones. Picking a reply publishes it through the
 * ViewModel for other observers, and adding opens AddReplyFragment as a child dialog.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.adapter.FastReplyListAdapter
import com.bridedor.shiyu.core.ui.message.viewmodel.FastReplyListViewModel
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_fast_reply_list.*

class FastReplyListFragment : BaseLazyFragment() {

    companion object {
        fun newInstance(): FastReplyListFragment {
            return FastReplyListFragment()
        }
    }

    // Scoped to the host activity, so any fragment of that activity asking for this type gets the
    // same instance and LiveData.
    private val mFastReplyListViewModel: FastReplyListViewModel by activityViewModels()

    private val mAdapter = FastReplyListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_fast_reply_list
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initViewModel()
        initRecyclerView()
        tv_edit.onClickNew {

            // Only saved replies (replyId > 0) count towards the limit
            val replyList = mAdapter.data.filter {
                it.replyId > 0
            }
            // Example: with limitNum 5 and five saved replies, 5 >= 5, so the toast names the
            // limit and no dialog opens.
            if (replyList.size >= mFastReplyListViewModel.limitNum) {
                ToastUtils.show("最多只可添加${mFastReplyListViewModel.limitNum}条快捷回复")
                return@onClickNew
            }
            AddReplyFragment().show(childFragmentManager,"AddReplyFragment")
        }
    }

    override fun lazyLoadData() {
        mFastReplyListViewModel.queryReplyList()
    }


    private fun initViewModel() {

        // A null result is ignored and the list keeps what it already shows.
        mFastReplyListViewModel.replyListData.observe(this) {
            if (it != null) {
                mAdapter.setNewInstance(it.list)
            }
        }

        //添加一条
        mFastReplyListViewModel.addReplyBean.observe(this) {
            if (it != null) {
                mAdapter.addData(0, it)
                recycler_view.smoothScrollToPosition(0)
                // Resetting to null consumes the event, so when LiveData redelivers its last value
                // to a new observer the same reply is not inserted twice.
                mFastReplyListViewModel.addReplyBean.value = null
            }
        }

        //删除一条
        mFastReplyListViewModel.delReplyBean.observe(this){
            if (it != null) {
                // Removal goes by the item object rather than a position, so it only acts when the
                // bean matches an entry in the adapter's data.
                mAdapter.remove(it)
            }
        }

    }

    private fun initRecyclerView() {
        recycler_view.adapter = mAdapter
        recycler_view.layoutManager = LinearLayoutManager(requireContext())

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            // A null remainTimes passes, and only a count of 0 or less blocks selection. For
            // example, remainTimes 0 shows the toast and nothing is sent to the ViewModel.
            if (item.remainTimes != null && item.remainTimes!! <= 0) {
                ToastUtils.show("该快捷回复使用次数已用完")
                return@setOnItemClickListener
            }
            // The chosen reply is published first and the dismiss flag second, and observers
            // elsewhere react to both.
            mFastReplyListViewModel.fastReplyContentData.value = item
            mFastReplyListViewModel.editDismissFlag.value = true
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mAdapter.getItemOrNull(position) ?: return@setOnItemChildClickListener
            // Only the delete icon acts; other child clicks are ignored.
            if (view.id == R.id.iv_delete) {
                mFastReplyListViewModel.delQuickReply(item)
            }
        }
    }




}
