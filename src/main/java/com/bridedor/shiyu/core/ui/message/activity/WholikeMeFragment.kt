/*
 * Shows a two-column grid of people who liked the user, filled from the view model's wholikemeBean
 * LiveData. initViews styles the refresh control, wires the list and its observer, shows a loading
 * state and asks for the first result. Pull-to-refresh and load-more both call loadMeData again.
 * Each result the observer receives either replaces or appends rows, depending on isPull. hasMore
 * decides whether load-more stays open, and a blurred first row shows a VIP prompt whose button
 * opens the VIP screen and closes the host activity.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseFragment
import com.bridedor.shiyu.bean.beans.WholikeBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.adapter.WhoLikemeAdapter
import com.bridedor.shiyu.core.ui.message.viewmodel.VisitorViewModel
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.widgets.recycler.decoration.GridLayoutSpaceItemDecoration
import com.bridedor.shiyu.widgets.statepage.StatePageView

class WholikeMeFragment : BaseFragment() {
    /**
     * Stays 0 until the first non-empty result arrives, then becomes 1, so the spacing decoration
     * is added once; adding it again on every page would stack the spacing.
     */
    var dCount = 0

    private val mViewModel: VisitorViewModel by viewModels()
    private val mAdapter = WhoLikemeAdapter()

    override fun getLayoutId() = R.layout.act_visitor_likeme

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Uses requireView() rather than rootView, so this must run after the fragment's view
        // exists.
        val mSwipeRefreshLayout = requireView().findViewById(R.id.swiperefreshlayout) as SwipeRefreshLayout
        MixedHelper.setSwipeRefreshStyle(mSwipeRefreshLayout)
        initRecyclerView()
        initViewModel()
        val statePageView = requireView().findViewById(R.id.state_pager_view) as StatePageView
        statePageView.showLoading()
        mViewModel.loadMeData()
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)

        val tvJsVisitor = requireView().findViewById<TextView>(R.id.tv_js_visitor)
        tvJsVisitor.onClickNew {
            ARouter.getInstance().build("/app/activity/VipActivity")
                .navigation()
            // Finishing the host activity means the user comes back from the VIP screen to
            // whatever was below it, not to this list.
            requireActivity().finish()
        }

        val mSwipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout)
        mSwipeRefreshLayout.setOnRefreshListener {
            mViewModel.loadMeData()
        }

    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        val recyclerView = requireView().findViewById(R.id.recycler_view) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(requireActivity(),2) as RecyclerView.LayoutManager?
        recyclerView.adapter = mAdapter

        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // Load-more passes true, while the first load and pull-to-refresh call loadMeData with
            // no argument.
            mViewModel.loadMeData(true)
        }
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val bean = mAdapter.getItemOrNull(i)
                ?: return@setOnItemClickListener
            // Only rows whose blur is exactly the string "False" open a profile, so a tap on any
            // other value does nothing. The profile screen gets friendId under the "UserId" key.
            if (bean.blur == "False") {
                val bundle = Bundle()
                bundle.putLong("UserId",bean.friendId)
                ARouter.getInstance().build("/core/activity/HomePageActivity").with(bundle).navigation()
            }
        }
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        // Observed with the fragment as lifecycle owner, so updates stop once it is destroyed.
        // Null emissions are skipped before the spinner or the loading page is touched.
        mViewModel.wholikemeBean.observe(this) {
            it ?: return@observe
            // Every non-null result stops the refresh spinner and swaps the loading page for
            // content, whichever request produced it.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).isRefreshing = false
            requireView().findViewById<StatePageView>(R.id.state_pager_view).showSuccess()
            // The empty view is set when a pulled result is empty or nothing has been loaded; an
            // empty later page keeps the rows already shown.
            if (it.list.size == 0 && (it.isPull || mAdapter.data.size == 0)) {
                mAdapter.setEmptyView(MixedHelper.getEmptyView(requireActivity(), "暂无喜欢你的人", false, R.mipmap.ic_not_data_contacts))
                mAdapter.setList(it.list)
                return@observe
            }
            if (it.list.size > 0) {
                // With dCount at 0, the first non-empty result adds spacing 28, and later results
                // skip this step.
                if (dCount == 0) {
                    dCount++
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(GridLayoutSpaceItemDecoration(28))
                }
            }
            if (it.isPull) {
                mAdapter.setList(it.list)
            }
            else {
                mAdapter.addData(it.list)
            }
            // loadMoreEnd closes load-more, so the listener set in initRecyclerView is not called
            // again until setList resets the list.
            if (it.hasMore) {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
            else {
                mAdapter.loadMoreModule.loadMoreEnd()
            }

            // Only row 0 is checked. If the first row's blur is "True" the prompt shows, and an
            // empty list always hides it.
            if (mAdapter.data.size > 0 && mAdapter.data[0].blur == "True") {
                requireView().findViewById<ConstraintLayout>(R.id.cl_visitor).show()
            }else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_visitor).hide()

            }
        }
    }
}
