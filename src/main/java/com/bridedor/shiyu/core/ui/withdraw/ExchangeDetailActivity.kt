/*
 * Shows a paged list of either withdrawal history or points history, chosen by the "TYPE" intent
 * extra and switchable with two tabs. Both lists are fetched through one shared WithDrawModel.
 * Each page it publishes is appended to a local list, and that whole list is handed to the
 * matching adapter. Load-more listeners use the size of the local list as the offset for the next
 * request. The two count fields let the observers tell "no records at all" apart from "no more
 * pages".
 */
package com.bridedor.shiyu.core.ui.withdraw

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.beans.IncomeDetail
import com.bridedor.shiyu.bean.beans.WithDrawHistoryBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.WithDrawModel
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.widgets.HeaderPageView
import com.bridedor.shiyu.widgets.recycler.decoration.VerticalItemDecoration2
import kotlinx.android.synthetic.main.act_exchangedetail.*

@Route(path = "/core/activity/ExchangeDetailActivity")
 class ExchangeDetailActivity  :BaseActivity() {
     // Activity-scoped view model shared by both tabs; initViewModel registers observers on both
     // of its history LiveData streams.
     private val mViewModel     by viewModels<WithDrawModel>()

     private val mExchangeHistoryAdapter: ExchangeHistoryAdapter by lazy { ExchangeHistoryAdapter() }
     private val mWithdrawHistoryAdapter: WithdrawHistoryAdapter by lazy {WithdrawHistoryAdapter()}
     // Offset of the last points request. Zero means the first page, which the observer uses to
     // show the empty-state view instead of ending paging.
     var exchangeCount=0
     var historyCount=0
     // Accumulates every loaded points page so each setList call receives all rows so far rather
     // than only the newest page.
     val oldExchangeList = mutableListOf<IncomeDetail>()
     val oldwithDrawList = mutableListOf<WithDrawHistoryBean>()

     override fun getLayoutId(): Int {
         return R.layout.act_exchangedetail
     }

     override fun initViews(rootView: View, savedInstanceState: Bundle?) {

         // A TYPE of 1 opens on withdrawals. Any other value, or a missing extra (defaulting to
         // 0), opens on points.
         if(intent.getIntExtra("TYPE",0)==1){
             tv_drawable.setTextColor(Color.parseColor("#00B8FC"))
             tv_drawable.setBackgroundResource(R.drawable.bg_exchange_income_select)
             header_view.initHeaderView(title = "提现明细(元)")

             initViewModel()
             historyCount=0
             rv.layoutManager=LinearLayoutManager(this)
             rv.adapter=mWithdrawHistoryAdapter
             // The item decoration is added only here and not in the tab handlers, because each
             // addItemDecoration call on a RecyclerView stacks another decoration and would widen
             // the spacing.
             rv.addItemDecoration(VerticalItemDecoration2(dp2px(6)))
             mViewModel.queryWithDrawHistory(0)
         }else{

             header_view.initHeaderView(title = "积分明细")

             tv_income.setTextColor(Color.parseColor("#00B8FC"))
             tv_income.setBackgroundResource(R.drawable.bg_exchange_income_select)
             initViewModel()
             exchangeCount=0
             rv.layoutManager=LinearLayoutManager(this)
             rv.adapter=mExchangeHistoryAdapter
             rv.addItemDecoration(VerticalItemDecoration2(dp2px(6)))
             mViewModel.queryExchangeHistory(0)
         }
         header_view.imageViewBack.onClickNew {
             finish()
         }

         tv_drawable.onClickNew {
             tv_drawable.setTextColor(Color.parseColor("#00B8FC"))
             tv_income.setTextColor(Color.BLACK)
             tv_drawable.setBackgroundResource(R.drawable.bg_exchange_income_select)
             tv_income.setBackgroundResource(R.drawable.bg_exchange_income_unselect)
             header_view.initHeaderView(title = "提现明细(元)")
             historyCount=0
             // Both accumulators are cleared, so returning to a tab refetches from offset 0
             // instead of appending onto pages left from before.
             oldwithDrawList.clear()
             oldExchangeList.clear()
             rv.layoutManager=LinearLayoutManager(this)
             rv.adapter=mWithdrawHistoryAdapter

             mViewModel.queryWithDrawHistory(0)
         }
         tv_income.onClickNew {
             tv_income.setTextColor(Color.parseColor("#00B8FC"))
             tv_drawable.setTextColor(Color.BLACK)
             tv_drawable.setBackgroundResource(R.drawable.bg_exchange_income_unselect)
             tv_income.setBackgroundResource(R.drawable.bg_exchange_income_select)
             header_view.initHeaderView(title = "积分明细")
             oldwithDrawList.clear()
             oldExchangeList.clear()
             exchangeCount=0
             rv.layoutManager=LinearLayoutManager(this)
             rv.adapter=mExchangeHistoryAdapter
             mViewModel.queryExchangeHistory(0)
         }
         mExchangeHistoryAdapter.loadMoreModule.setOnLoadMoreListener {
             // The more-pages flag is compared with the string "True". Any other value, including
             // null, ends loading with loadMoreEnd.
             if(mViewModel.exchangehistoryListMore.value=="True"){
                 rv.stopScroll()
                 // The next offset is the number of rows already held. For example, after two
                 // pages of 10 rows, the request asks from offset 20.
                 exchangeCount=oldExchangeList.size
                 mViewModel.queryExchangeHistory(exchangeCount)
             }else{
                 mExchangeHistoryAdapter.loadMoreModule.loadMoreEnd(false)
             }
         }
         mWithdrawHistoryAdapter.loadMoreModule.setOnLoadMoreListener {
             if(mViewModel.withdrawhistoryListMore.value=="True"){
                 rv.stopScroll()
                 historyCount=oldwithDrawList.size
                 mViewModel.queryWithDrawHistory(historyCount)
             }else{
                 mWithdrawHistoryAdapter.loadMoreModule.loadMoreEnd(false)
             }
         }

     }

     private fun initViewModel() {
         // A non-empty page is appended and the full list is re-set on the adapter. An empty page
         // with offset 0 shows the no-data view with a points message, while an empty later page
         // just ends load-more.
         mViewModel.exchangehistoryList.observe(this) {
             if(it.size>0){
                 oldExchangeList.addAll(it)
                 rv.show()
                 ll_nodata.hide()
                 mExchangeHistoryAdapter.setList(oldExchangeList)
             }else{
                 if(exchangeCount==0){
                     rv.hide()
                     ll_nodata.show()
                     tv_nodata.setText("暂无积分记录~")
                 }else{
                     mExchangeHistoryAdapter.loadMoreModule.loadMoreEnd(false)
                 }
             }
         }
         // Follows the same append, empty-state and end-of-paging rules as the points observer,
         // using historyCount as the offset check.
         mViewModel.withdrawhistoryList.observe(this) {
             mWithdrawHistoryAdapter.loadMoreModule.loadMoreEnd(false)
             if(it.size>0){
                 oldwithDrawList.addAll(it)
                 rv.show()
                 ll_nodata.hide()
                 mWithdrawHistoryAdapter.setList(oldwithDrawList)
             }else{
                 if(historyCount==0){
                     rv.hide()
                     ll_nodata.show()
                     tv_nodata.setText("暂无提现记录~")
                 }else{
                     mWithdrawHistoryAdapter.loadMoreModule.loadMoreEnd(false)
                 }
             }
         }
     }


 }
