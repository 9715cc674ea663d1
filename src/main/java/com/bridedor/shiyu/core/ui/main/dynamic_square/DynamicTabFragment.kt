/*
 * One feed list reused in three modes chosen by its arguments. A positive group id shows that
 * group's posts. Otherwise a positive user id shows that user's Normal posts. Otherwise it shows
 * the square feed for the tab's typeCode, defaulting to Recom. All loading goes through query,
 * which picks the matching DynamicTabViewModel request, and postList results fill or extend the
 * adapter and set its load-more state. Praise toggles go through the shared huanQueViewModel and
 * come back as result LiveData that patch the matching row.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseFragment
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.bean.beans.DynamicChangeResult
import com.bridedor.shiyu.bean.beans.PagerTab
import com.bridedor.shiyu.bean.beans.PhotoBean
import com.bridedor.shiyu.bean.events.CloseContentEvent
import com.bridedor.shiyu.bean.events.DyPMDEvent
import com.bridedor.shiyu.bean.events.DynameTabEvent
import com.bridedor.shiyu.bean.events.LoginEvent
import com.bridedor.shiyu.bean.events.RefreshCommentEvent
import com.bridedor.shiyu.bean.events.RefreshDynic
import com.bridedor.shiyu.bean.events.ShareSuccessEvent
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.adapter.DynamicListAdapter
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.core.viewmodel.DyViewModel
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.ui.image.ImageActivity
import com.bridedor.shiyu.widgets.refreshlayout.VpSwipeRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 动态列表页：广场的一个页签（tab），或某个圈子（groupId）、某个用户（userId）的动态
 */
class DynamicTabFragment : BaseFragment() {

    companion object {
        private const val TAB = "TAB"

        fun newInstance(tab: PagerTab?, groupId: Long? = null, userId: Long? = null): DynamicTabFragment =
            DynamicTabFragment().apply {
                // Absent ids are not written, so reading them back with getLong gives 0, which
                // query treats as not set.
                arguments = Bundle().apply {
                    putParcelable(TAB, tab)
                    groupId?.let { putLong(IntentParamKey.ID.name, it) }
                    userId?.let { putLong(IntentParamKey.USER_ID.name, it) }
                }
            }
    }

    private val mViewModel by viewModels<DynamicTabViewModel>()

    internal val mDyViewModel by viewModels<DyViewModel>()

    private val mAdapter = DynamicListAdapter()

    // 点了“上热门”的那一条
    var hotPos = -1

    private var mTab: PagerTab? = null
    private var mGroupId = 0L
    private var mUserId = 0L

    override fun getLayoutId() = R.layout.fragment_dynamic_tab

    override fun isRegisterEventBus() = true

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        mTab = arguments?.getParcelable(TAB)
        mGroupId = arguments?.getLong(IntentParamKey.ID.name) ?: 0L
        mUserId = arguments?.getLong(IntentParamKey.USER_ID.name) ?: 0L
        rootView.findViewById<RecyclerView>(R.id.rv_dynamic).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
        initViewModel()
        query(QueryType.INIT)
    }

    override fun initEvents(rootView: View) {
        rootView.findViewById<VpSwipeRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener { query(QueryType.REFRESH) }
        mAdapter.loadMoreModule.setOnLoadMoreListener { query(QueryType.LOAD_MORE) }
        mAdapter.setOnItemClickListener { _, _, position ->
            DynamicDetailActivity.start(requireActivity(), mAdapter.data[position].postId)
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.data[position]
            // Any other child view opens the post detail; the third argument is true only for the
            // ll_pl view.
            when (view.id) {
                // Avatars of anonymous posters do nothing, so their profile cannot be opened from
                // the list.
                R.id.header_pic -> if (!item.userAnonymous) HomePageActivity.newInstance(requireActivity(), item.userId)
                // Both the like panel and the comment-content area toggle praise. The row is not
                // changed here but when the view model's result LiveData fires; see changePraise.
                R.id.follow_num_panel, R.id.cl_comment_content -> {
                    if (item.hasPraise) HuanViewModelManager.huanQueViewModel.cancelPraise(item.postId)
                    else HuanViewModelManager.huanQueViewModel.praise(item.postId)
                }
                R.id.tv_circle_name -> item.group?.let { CircleDynamicActivity.start(requireActivity(), it.groupId) }
                R.id.ll_rm -> HotAudioClick(this, position, item)()
                else -> DynamicDetailActivity.start(requireActivity(), item.postId, view.id == R.id.ll_pl)
            }
        }
        mAdapter.mOnItemAdapterListener = object : DynamicListAdapter.OnItemAdapterListener {
            override fun onPhotoClick(index: Int, position: Int, list: List<PhotoBean>) {
                // The image viewer gets every photo URL of the post, starts at the tapped index,
                // and receives the poster's id.
                ImageActivity.start(requireActivity(), index, list.map { it.url }, mAdapter.data[position].userId)
            }
        }
    }

    private fun initViewModel() {
        mViewModel.postList.observe(viewLifecycleOwner) {
            // Null values are skipped and leave the refresh spinner as it is.
            it ?: return@observe
            requireView().findViewById<VpSwipeRefreshLayout>(R.id.mRefreshLayout).isRefreshing = false
            if (it.isSuccess) {
                val data = it.requireT()
                // isPull replaces the whole list with this page; otherwise the page is appended
                // below the current rows.
                if (data.isPull) mAdapter.setList(data.list) else mAdapter.addData(data.list)
                // Load-more stays open only when the server reports more and this page was
                // non-empty. For example, hasMore true with an empty page still ends loading, so
                // no endless empty requests follow.
                if (data.hasMore && data.list.isNotEmpty()) mAdapter.loadMoreModule.loadMoreComplete()
                else mAdapter.loadMoreModule.loadMoreEnd()
            } else {
                // Any failure, including a failed refresh, marks load-more as failed and keeps the
                // rows already shown.
                mAdapter.loadMoreModule.loadMoreFail()
            }
        }
        mViewModel.homeInfo.observe(viewLifecycleOwner) {
            mAdapter.comContent = it.praiseGuide
            // The marquee list is forwarded as DyPMDEvent, which DynamicSquareFragment renders
            // under its tabs.
            EventBus.getDefault().post(DyPMDEvent(it.marqueeList))
        }
        mDyViewModel.dyHotInfoValue.observe(viewLifecycleOwner) { HotSuccessToast(it) }
        HuanViewModelManager.huanQueViewModel.dynamicChangeResult.observe(viewLifecycleOwner) { changePraise(it, true) }
        HuanViewModelManager.huanQueViewModel.dynamicChangeResultCancel.observe(viewLifecycleOwner) { changePraise(it, false) }
    }

    private fun changePraise(result: DynamicChangeResult?, praise: Boolean) {
        // Rows are matched by postId. A null result gives a null id that matches no row, and posts
        // not in this list are ignored.
        val index = mAdapter.data.indexOfFirst { it.postId == result?.postId }
        if (index < 0) return
        val item = mAdapter.data[index]
        // The row is skipped when it already has the target state, so a repeated result cannot
        // count the same like twice. For example, praiseNum 10 stays 10 on a second praise result.
        if (item.hasPraise == praise) return
        item.hasPraise = praise
        item.praiseNum += if (praise) 1 else -1
        // Adapter positions include header rows, hence the offset added to the data index.
        mAdapter.notifyItemChanged(index + mAdapter.headerLayoutCount)
    }

    private fun query(type: QueryType) {
        when {
            // The group id takes precedence over the user id when both are passed.
            mGroupId > 0 -> mViewModel.requestGroupPostList(type, mGroupId)
            mUserId > 0 -> mViewModel.requestUserPostList(type, mUserId, "Normal")
            else -> mViewModel.requestPostList(type, mTab?.typeCode ?: "Recom")
        }
    }

    /**
     * 回到顶部并刷新
     */
    fun scrollToTopAndRefresh() {
        // The spinner is shown here and the query is made directly, rather than going through the
        // refresh layout's listener.
        requireView().findViewById<RecyclerView>(R.id.rv_dynamic).scrollToPosition(0)
        requireView().findViewById<VpSwipeRefreshLayout>(R.id.mRefreshLayout).isRefreshing = true
        query(QueryType.REFRESH)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toLoginEvent(event: RefreshDynic) = query(QueryType.REFRESH)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareSuccess(event: ShareSuccessEvent) = query(QueryType.REFRESH)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveLoginCode(event: LoginEvent) {
        // Only a successful login triggers a refresh.
        if (event.result) query(QueryType.REFRESH)
    }

    // 动态被删除等
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RefreshCode(event: DynameTabEvent) = query(QueryType.REFRESH)

    // 关闭点赞引导
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun CloseContentCode(event: CloseContentEvent) {
        // Hides the like guide on every loaded row and redraws the whole list.
        mAdapter.data.forEach { it.showContentCom = false }
        mAdapter.notifyDataSetChanged()
    }

    // 评论后刷新评论数
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RefreshEventCode(event: RefreshCommentEvent) = query(QueryType.REFRESH)
}
