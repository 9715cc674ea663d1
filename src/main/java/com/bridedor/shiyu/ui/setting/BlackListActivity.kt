/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and load-more. initViews shows
 * the loading state, wires the list, subscribes to the view model and then asks for the first
 * page. Results come back through blackRootData, which either replaces the rows or appends to them
 * depending on isPull. loadState turns a network error into a full-page retry or a failed
 * load-more footer. isHasMore is set from each result and decides whether a load-more request
 * fetches another page, and any non-null value on the shared blackUserChangeBean reloads the list
 * from the start.
 */
package com.bridedor.shiyu.ui.setting

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedor.shiyu.R
import com.bridedor.shiyu.adapter.BlackUserAdapter
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.viewmodel.BlackListViewModel
import com.bridedor.shiyu.widgets.statepage.StatePageView
import kotlinx.android.synthetic.main.act_black_list.*

@Route(path = "/app/activity/blacklistActivity")
class BlackListActivity : BaseActivity() {

    private val mViewModel:BlackListViewModel by viewModels()

    private val mAdapter = BlackUserAdapter()

    // Starts false, so a load-more that fires before the first result arrives ends loading instead
    // of fetching.
    var isHasMore :Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.act_black_list
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        header_page_view.textTitle.text = "我的黑名单"
        val stagePage = findViewById<StatePageView>(R.id.stagePage)
        stagePage.showLoading()
        initRecyclerView()
        // Subscribe before the first request so its result or error replaces the loading state set
        // above.
        initViewModel()
        mViewModel.getList(true)
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        header_page_view.imageViewBack.onClickNew {
            finish()
        }
        refreshView.setOnRefreshListener {
            mViewModel.getList(true)
        }
    }

    private fun initViewModel(){
        mViewModel.blackRootData.observe(this){
            // A null value is ignored and leaves the loading view showing.
            it?:return@observe
            val stagePage = findViewById<StatePageView>(R.id.stagePage)
            stagePage.showSuccess()
            // Pull results (first page or refresh) replace the rows, and other results are
            // appended below the rows already shown.
            if (it.isPull){
                mAdapter.setNewInstance(it.list)
            }else{
                mAdapter.addData(it.list)
            }
            isHasMore = it.hasMore

            // An empty page ends load-more even when hasMore is true, while a non-empty page lets
            // the footer ask again.
            if (it.list.isNotEmpty()){
                mAdapter.loadMoreModule.loadMoreComplete()
            }else {
                mAdapter.loadMoreModule.loadMoreEnd()
            }
        }
        // Every load state stops the refresh spinner, not only errors.
        mViewModel.loadState.observe(this){ loadState ->
            refreshView.isRefreshing = false

            if (loadState.state == NetStateType.NETWORK_ERROR){
                // An offset of 0 counts as the first page, so an error there swaps the whole page
                // for a retry view that reloads from the start; on later pages it only marks the
                // footer failed while load-more is running.
                if (mViewModel.offset == 0){
                    val stagePage = findViewById<StatePageView>(R.id.stagePage)
                    stagePage.showError(onRetry = {
                        mViewModel.getList(true)
                    })
                } else if (mAdapter.loadMoreModule.isLoading) {
                    mAdapter.loadMoreModule.loadMoreFail()
                }
            }
        }
        HuanViewModelManager.getShareDataViewModel().blackUserChangeBean.observe(this){
            if (it != null){
                mViewModel.getList(true)
            }
        }
    }

    private fun initRecyclerView(){
        mAdapter.setEmptyView(MixedHelper.getEmptyView(this,"暂无黑名单"))
        recycler_view.adapter = mAdapter
        recycler_view.layoutManager = LinearLayoutManager(this)

        // Tapping a row opens that user's home page, and a position with no item is ignored.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            HomePageActivity.newInstance(this, item.friendId)
        }
        mAdapter.setOnItemChildClickListener{ adapter, view, position ->

            val viewId = view.id
            when(viewId){
                // Only the remove button is handled, and it sends the row's friendId to recover.
                R.id.iv_black_remove ->{
                    val item = mAdapter.getItemOrNull(position) ?: return@setOnItemChildClickListener
                    mViewModel.recover(item.friendId)
                }
            }
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // Relies on hasMore from the last result rather than asking again.
            if (isHasMore){
                mViewModel.getList(false)  //加载更多
            }else {
                mAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }
}
