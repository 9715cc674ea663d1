/*
 * Shows the user's exchange records as one list with no paging. initViews sets the header title
 * and registers the observer on newexchangehistoryList. It then attaches the lazily built adapter
 * to the RecyclerView and asks the view model for the records. Each emission either fills the list
 * or swaps it for the empty-state layout, and the header's back icon closes the screen.
 */
package com.bridedor.shiyu.core.ui.withdraw

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.beans.ExchangeHistoryBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.WithDrawModel
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.widgets.HeaderPageView
import com.bridedor.shiyu.widgets.recycler.decoration.VerticalItemDecoration2

@Route(path = "/core/activity/NewExchangeDetailActivity")
class ExchangeNewActivity : BaseActivity() {


    private val mViewModel by viewModels<WithDrawModel>()


    override fun getLayoutId() = R.layout.act_newexchangedetail
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {

        val headerPageView = findViewById<HeaderPageView>(R.id.header_view)
        headerPageView.initHeaderView(title = "兑换记录")
        initViewModel()

        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            VerticalItemDecoration2(dp2px(12))
        )
        // Reading exchangeHistoryAdapter here is what creates it, since it is built lazily on
        // first access.
        findViewById<RecyclerView>(R.id.rv).adapter = exchangeHistoryAdapter

        // The records are not returned here; they arrive through the observer set up in
        // initViewModel.
        mViewModel.queryNewExchangeHistory()


        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.onClickNew() {
            finish()
        }
    }

    private fun initViewModel() {
        mViewModel.newexchangehistoryList.observe(this) {
            // A non-empty list replaces the adapter's contents through setList, so each emission
            // is treated as the full history. An empty list hides the RecyclerView and shows the
            // no-data layout with its message instead.
            if (it.size > 0) {
                findViewById<RecyclerView>(R.id.rv).show()
                findViewById<LinearLayout>(R.id.ll_nodata).hide()
                exchangeHistoryAdapter.setList(it)
            } else {
                findViewById<RecyclerView>(R.id.rv).hide()
                findViewById<LinearLayout>(R.id.ll_nodata).show()
                findViewById<TextView>(R.id.tv_nodata).text = "暂无兑换记录~"
            }
        }
    }


    val exchangeHistoryAdapter: BaseQuickAdapter<ExchangeHistoryBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<ExchangeHistoryBean, BaseViewHolder>(R.layout.item_newexchangehistory) {
            override fun convert(holder: BaseViewHolder, info: ExchangeHistoryBean) {
                // createTime is shown through toString with no date formatting, and beans gets a
                // coin-unit suffix; cash is displayed as given.
                holder.getView<TextView>(R.id.tv_createtime).text = info.createTime.toString()
                holder.getView<TextView>(R.id.tv_cash).text = info.cash
                holder.getView<TextView>(R.id.tv_coin).text = info.beans.toString() + "金币"
            }

        }
    }


}
