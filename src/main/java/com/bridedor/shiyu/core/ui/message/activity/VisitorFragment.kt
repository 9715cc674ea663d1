/*
 * Shows a paged list of visitors in a lazily loaded fragment, driven by a view model's LiveData.
 * The first lazy load and pull-to-refresh call loadData() with no argument, and the adapter's
 * load-more calls loadData(true). Each emitted result either replaces or appends the adapter data,
 * depending on its isPull flag. The same observer also stops the refresh spinner, moves the state
 * page to success and sets the load-more state. Tapping a row opens a profile only for an
 * unblurred visitor.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.adapter.VisitorAdapter
import com.bridedor.shiyu.core.ui.message.viewmodel.VisitorViewModel
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.widgets.statepage.StatePageView

class VisitorFragment : BaseLazyFragment() {

    private val mViewModel: VisitorViewModel by viewModels()
    private val mAdapter = VisitorAdapter()

    override fun lazyLoadData() {
        mViewModel.loadData()
    }

    override fun getLayoutId(): Int = R.layout.act_visitor

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        MixedHelper.setSwipeRefreshStyle(requireView().findViewById(R.id.swiperefreshlayout))
        initRecyclerView()
        initViewModel()
        // The loading state stays until the observer receives a non-null emission and calls
        // showSuccess.
        requireView().findViewById<StatePageView>(R.id.state_pager_view).showLoading()
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)

        requireView().findViewById<TextView>(R.id.tv_js_visitor).onClickNew {
            ARouter.getInstance().build("/app/activity/VipActivity").navigation()
            // Finishes the host activity after navigating, so going back does not return to this
            // screen.
            requireActivity().finish()
        }

        requireView().findViewById<SwipeRefreshLayout>(
            R.id.swiperefreshlayout
        ).setOnRefreshListener {
            mViewModel.loadData()
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        // loadData(true) asks for the next page, and its result reaches the same observer set up
        // in initViewModel.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mViewModel.loadData(true)
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            val visitorBean = mAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            // This is an exact string match, so any other value, including "True" or null, blocks
            // navigation.
            if (visitorBean.blur == "False") {
                val bundle = Bundle()
                bundle.putLong("UserId", visitorBean.userId)
                ARouter.getInstance().build("/core/activity/HomePageActivity").with(bundle)
                    .navigation()
            }
        }
    }

    private fun initViewModel() {
        mViewModel.visitorBean.observe(this) {
            // A null emission is ignored, which leaves both the refresh spinner and the loading
            // state unchanged.
            it ?: return@observe
            requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout)
                .isRefreshing = false
            requireView().findViewById<StatePageView>(R.id.state_pager_view).showSuccess()
            // Empty view appears when a pulled page is empty or nothing is loaded yet; returning
            // here skips the load-more state calls below.
            if (it.list.isEmpty() && (it.isPull || mAdapter.data.isEmpty())) {
                mAdapter.setEmptyView(MixedHelper.getEmptyView(requireActivity(), "还没有人来看过你"))
                mAdapter.setList(it.list)
                return@observe
            }
            if (it.isPull) {
                mAdapter.setList(it.list)
            } else {
                mAdapter.addData(it.list)
            }

            // hasMore false calls loadMoreEnd, which stops further load-more requests until a
            // refresh.
            if (it.hasMore) {
                mAdapter.loadMoreModule.loadMoreComplete()
            } else {
                mAdapter.loadMoreModule.loadMoreEnd()
            }

            // Blurred visitors mean the user is not VIP: show the upsell banner
            if (mAdapter.data.size > 0 && mAdapter.data[0].blur == "True") {
                requireView().findViewById<ConstraintLayout>(R.id.cl_visitor).show()
            } else {
                // This branch runs when the first item's blur is not "True". After the empty-list
                // return above, the banner keeps its previous visibility.
                requireView().findViewById<ConstraintLayout>(R.id.cl_visitor).hide()
            }
        }
    }
}
