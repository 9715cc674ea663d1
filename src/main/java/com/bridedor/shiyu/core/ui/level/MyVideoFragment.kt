/*
 * Lists one user's video posts in a two-column grid, loading them through
 * DynamicTabViewModel.requestUserPostList with the "Video" type for currentUserId. Every onResume
 * sends an INIT request, pull-to-refresh sends REFRESH and the adapter's load-more sends
 * LOAD_MORE. All results come back through the postList observer, which passes successful pages to
 * renderDynamicGroupData and resets the spinner and state page. A separate userData observer
 * writes the post and video counts into the host activity's first two tab titles.
 */
package com.bridedor.shiyu.core.ui.level

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseVMFragment
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.bean.beans.PagerTab
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.MyVideoAdapter
import com.bridedor.shiyu.core.ui.main.dynamic_square.DynamicActivity
import com.bridedor.shiyu.core.ui.main.dynamic_square.DynamicTabViewModel
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.removeDuplicate
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.indicator.ScaleTransitionPagerTitleView
import com.bridedor.shiyu.widgets.refreshlayout.VpSwipeRefreshLayout
import com.bridedor.shiyu.widgets.statepage.StatePageView

class MyVideoFragment : BaseVMFragment<DynamicTabViewModel>() {
    companion object {
        fun newInstance(
            tab: PagerTab?,
            groupId: Long? = null,
            userId: Long? = null
        ): MyVideoFragment {
            // The ids go into the bundle only when they are non-null, so an absent id reads back
            // as 0 in initViews.
            val f = MyVideoFragment()
            val bundle = Bundle()
            bundle.putParcelable(IntentParamKey.TAB_TYPE.name, tab)
            groupId?.let {
                bundle.putLong(IntentParamKey.ID.name, groupId)
            }
            userId?.let {
                bundle.putLong(IntentParamKey.USER_ID.name, userId)
            }
            f.arguments = bundle
            return f
        }

    }

    /**
     * Created on first use, so one adapter instance keeps its data and load-more state across all
     * page requests.
     */
    val madapter: MyVideoAdapter by lazy { MyVideoAdapter() }

    private var currentGroupId: Long = 0
    private var currentUserId: Long = 0
    override fun getLayoutId(): Int = R.layout.fragment_my_video

    override fun lazyLoadData() {
    }


    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Bundle.getLong returns 0 for a missing key, and the elvis operator covers missing
        // arguments, so both ids default to 0.
        currentGroupId = arguments?.getLong(IntentParamKey.ID.name) ?: 0
        currentUserId = arguments?.getLong(IntentParamKey.USER_ID.name) ?: 0
        view!!.findViewById<RecyclerView>(R.id.rv_video).layoutManager =
            GridLayoutManager(requireContext(), 2)
        view!!.findViewById<RecyclerView>(R.id.rv_video).adapter = madapter
        initViewModel()
        // Assumes the current activity is a DynamicActivity whose navigator has title views at
        // positions 0 and 1; with any other activity the cast throws.
        mViewModel.userData.observe(this) {
            it?.let {
                ((CommonInit.getInstance()
                    .currentActivity as DynamicActivity).mCommonNavigator
                    .getPagerTitleView(0) as ScaleTransitionPagerTitleView)
                    .text = "动态(" + it.postNum + ")"
                ((CommonInit.getInstance()
                    .currentActivity as DynamicActivity).mCommonNavigator
                    .getPagerTitleView(1) as ScaleTransitionPagerTitleView)
                    .text = "视频(" + it.videoPostNum + ")"
            }
        }
        mViewModel.postList.observe(this) {
            it ?: return@observe
            // After a successful page with hasMore false, loadMoreEnd is called here as well as
            // inside renderDynamicGroupData.
            if (it.state === NetStateType.SUCCESS) {
                renderDynamicGroupData(it.requireT())
                if (!it.requireT().hasMore) {
                    madapter.loadMoreModule.loadMoreEnd()
                }
            } else if (it.state === NetStateType.ERROR) {
                // On error the load-more footer is switched to its failed state, and the list
                // already shown is left unchanged.
                ToastUtils.show2("网络异常")
                madapter.loadMoreModule.loadMoreFail()
            }
            // Whatever the outcome, the state page is shown as success and the refresh spinner
            // stops, so a failed refresh does not leave the spinner running.
            view!!.findViewById<StatePageView>(R.id.state_pager_view)
                .showSuccess()
            view!!.findViewById<VpSwipeRefreshLayout>(R.id.mRefreshLayout).isRefreshing =
                false
        }

        madapter.loadMoreModule.setOnLoadMoreListener {
            mViewModel.requestUserPostList(
                QueryType.LOAD_MORE,
                currentUserId,
                "Video"
            )
        }

        view!!.findViewById<VpSwipeRefreshLayout>(R.id.mRefreshLayout)
            .setOnRefreshListener {
                mViewModel.requestUserPostList(
                    QueryType.REFRESH,
                    currentUserId,
                    "Video"
                )
            }
    }

    private fun renderDynamicGroupData(listData: RootListData<DynamicItemBean>) {
        // A pull result replaces the whole list with its distinct items. Any other result is
        // appended after passing through removeDuplicate together with the items already shown.
        if (listData.isPull) {
            madapter.setList(listData.list.distinct())
        } else {
            madapter.addData(
                removeDuplicate(
                    listData.list,
                    madapter.data
                )
            )
        }
        // An empty page stops further loading even when hasMore is set. For example, hasMore true
        // with 0 items calls loadMoreEnd(false) rather than loadMoreComplete.
        if (listData.hasMore) {
            if (listData.list.isEmpty()) {
                //没有更多
                madapter.loadMoreModule.loadMoreEnd(false)
            } else {
                //开启加载更多
                madapter.loadMoreModule.loadMoreComplete()
            }
        } else {
            //没有更多
            madapter.loadMoreModule.loadMoreEnd()
        }
        // When nothing has been loaded at all, an empty view with the no-data icon is placed in
        // the adapter instead of leaving a blank grid.
        if (madapter.data.isEmpty()) {
            view!!.findViewById<StatePageView>(R.id.state_pager_view)
                .showSuccess()
            view!!.findViewById<VpSwipeRefreshLayout>(R.id.mRefreshLayout)
                .show()
            madapter.setEmptyView(
                MixedHelper.getEmptyView(
                    requireContext(),
                    "暂无动态",
                    icon = R.mipmap.icon_no_data_01
                )
            )
        } else {
            view!!.findViewById<VpSwipeRefreshLayout>(R.id.mRefreshLayout)
                .show()
            view!!.findViewById<StatePageView>(R.id.state_pager_view)
                .showSuccess()
        }
    }

    override fun showLoadState(state: NetState) {

    }

    /**
     * Reloads from the first page every time the fragment resumes, since lazyLoadData does
     * nothing. Coming back from another screen therefore refreshes the list.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.requestUserPostList(
            QueryType.INIT,
            currentUserId,
            "Video"
        )
    }

    private fun initViewModel() {
    }
}
