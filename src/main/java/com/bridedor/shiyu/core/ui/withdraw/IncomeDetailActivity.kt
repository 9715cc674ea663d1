/*
 * Shows the user's income entries as a list that grows page by page as the user scrolls. initViews
 * registers the observer, sets up the RecyclerView and requests the first batch, and the adapter's
 * load-more listener requests again. queryIncomeList takes no arguments, so which entries come
 * back is decided by the view model. Each emission is appended, and its hasMore value decides
 * whether loading may continue.
 */
package com.bridedor.shiyu.core.ui.withdraw

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.beans.IncomeDetail
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.WithDrawModel
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.widgets.HeaderPageView
import com.bridedor.shiyu.widgets.recycler.decoration.VerticalItemDecoration2

@Route(path = "/core/activity/IncomeDetailActivity")
class IncomeDetailActivity : BaseActivity() {

    private val mViewModel by viewModels<WithDrawModel>()


    override fun getLayoutId() = R.layout.act_exchangedetail
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {

        initViewModel()

        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        // Accessing incomeDetailAdapter here builds it lazily; loadMoreModule is available on it
        // because the adapter implements LoadMoreModule.
        findViewById<RecyclerView>(R.id.rv).adapter = incomeDetailAdapter
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            VerticalItemDecoration2(dp2px(12))
        )
        mViewModel.queryIncomeList()

        // Fires when the user reaches the end of the list; any scroll in progress is stopped
        // before the next request.
        incomeDetailAdapter.loadMoreModule.setOnLoadMoreListener {
            findViewById<RecyclerView>(R.id.rv).stopScroll()
            mViewModel.queryIncomeList()
        }
        (findViewById<RecyclerView>(R.id.rv).itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(
            false
        )
    }


    override fun initEvents(rootView: View) {
        val headerPageView = findViewById<HeaderPageView>(R.id.header_view)

        headerPageView.imageViewBack.onClickNew() {
            finish()
        }
    }

    private fun initViewModel() {
        mViewModel.incomeDetail.observe(this) {
            // addData appends rather than replaces, so rows accumulate across requests and nothing
            // here clears them.
            incomeDetailAdapter.addData(it.list)

            // hasMore is a string compared exactly with "True". "True" with rows calls
            // loadMoreComplete so another request can follow, and "True" with no rows ends loading
            // without the end view. Any other value, including "true", ends loading with
            // loadMoreEnd's default argument.
            if (it.hasMore == "True") {
                if (it.list.isEmpty()) {
                    //不显示加载更多
                    incomeDetailAdapter.loadMoreModule.loadMoreEnd(
                        false
                    )
                } else {
                    incomeDetailAdapter.loadMoreModule.loadMoreComplete()
                }
            } else {
                incomeDetailAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }

    private val incomeDetailAdapter by lazy {
        object : BaseQuickAdapter<IncomeDetail, BaseViewHolder>(
            R.layout.item_exchangehistory
        ), LoadMoreModule {
            override fun convert(holder: BaseViewHolder, info: IncomeDetail) {

                // title is shown through toString and cash gets a yuan suffix; timeStr is set as
                // given.
                holder.getView<TextView>(R.id.tv_cash).setText(info.title.toString())
                holder.getView<TextView>(R.id.tv_time).setText(info.timeStr)
                holder.getView<TextView>(R.id.tv_coin).setText(info.cash + "元")
            }
        }
    }
}
