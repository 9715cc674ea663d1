/*
 * Shows a paged contact list for the type passed in the arguments. initViews copies that type into
 * the view model and the adapter, wires row and avatar taps, connects pull-to-refresh and
 * load-more to queryInfo, and observes stateList before it fires the INIT query. Each state
 * delivered either replaces or extends the rows, or shows an error, empty or success page.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedor.shiyu.base.BaseFragment
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.core.ui.message.activity.PrivateConversationActivity
import com.bridedor.shiyu.core.ui.message.adapter.ContactsAdapter
import com.bridedor.shiyu.core.ui.message.viewmodel.ContactsFragmentViewModel
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.utils.SessionUtils
import kotlinx.android.synthetic.main.fragment_contacts.*

/**
 * 联系人列表（type：Intimate 亲密 / Friend 密友 / Follow 关注 / Fan 粉丝）：点行进私聊，点头像进主页，
 * 下拉刷新，上拉加载更多。
 */
class ContactsFragment : BaseFragment() {

    private val mViewModel: ContactsFragmentViewModel by viewModels()

    private val mAdapter = ContactsAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_contacts

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        header_page.hide()
        // If the argument is missing, the type becomes "". It has to be set here, before the
        // queryInfo call at the end of initViews, because the view model reads mType for its
        // requests.
        mViewModel.mType = arguments?.getString(TYPE) ?: ""
        mAdapter.type = mViewModel.mType
        MixedHelper.setSwipeRefreshStyle(swiperefreshlayout)
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = mAdapter

        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            // Tapping your own row does nothing, so no chat with yourself is opened.
            if (item.userId == SessionUtils.userId) return@setOnItemClickListener
            PrivateConversationActivity.newInstance(requireActivity(), item.userId, item.nickname, headPic = item.headPic, clickAction = "ChatUp")
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.getItemOrNull(position) ?: return@setOnItemChildClickListener
            // Only avatar child clicks are acted on. They open the contact's home page.
            if (view.id == R.id.sdv_header) HomePageActivity.newInstance(requireActivity(), item.userId)
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener { mViewModel.queryInfo(QueryType.LOAD_MORE) }
        swiperefreshlayout.setOnRefreshListener { mViewModel.queryInfo(QueryType.REFRESH) }

        // Every result clears the refresh spinner first, whether it succeeded or failed.
        mViewModel.stateList.observe(viewLifecycleOwner) { state ->
            swiperefreshlayout.isRefreshing = false
            if (state.state != NetStateType.SUCCESS) {
                // On failure with no rows yet, a full-page error is shown and its retry runs a
                // REFRESH. With rows already shown, only the load-more footer reports the failure,
                // and the existing rows stay.
                if (mAdapter.data.isEmpty()) state_pager_view.showError(onRetry = { mViewModel.queryInfo(QueryType.REFRESH) })
                else mAdapter.loadMoreModule.loadMoreFail()
                return@observe
            }
            val page = state.requireT()
            // A pull page (refresh or first load) replaces the list, and any other page is
            // appended.
            if (page.isPull()) mAdapter.setList(page.list) else mAdapter.addData(page.list)
            // When hasMore is false, loadMoreEnd stops further load-more calls.
            if (page.hasMore) mAdapter.loadMoreModule.loadMoreComplete() else mAdapter.loadMoreModule.loadMoreEnd()
            // The empty check runs after merging, so a refresh that returns no contacts switches
            // to the empty page.
            if (mAdapter.data.isEmpty()) state_pager_view.showEmpty(R.mipmap.ic_not_data_contacts, "暂无联系人")
            else state_pager_view.showSuccess()
        }
        mViewModel.queryInfo(QueryType.INIT)
    }

    companion object {
        private const val TYPE = "type"

        /**
         * The type is stored under "type" and read back in initViews.
         */
        fun newInstance(type: String): ContactsFragment = ContactsFragment().apply {
            arguments = Bundle().apply { putString(TYPE, type) }
        }
    }
}
