/*
 * Shows a PraiseListAdapter list under a header with a fixed title, using the act_comment_list
 * layout. initViews sets the title, attaches a vertical LinearLayoutManager and the adapter, and
 * then turns on load-more. The header's back image finishes the activity.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.adapter.PraiseListAdapter
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.widgets.HeaderPageView

class PraiseListActivity : BaseActivity() {
    private val mAdapter = PraiseListAdapter()

    /** @see [BaseActivity.getLayoutId] */
    override fun getLayoutId(): Int {
        return R.layout.act_comment_list
    }

    /** @see [BaseActivity.initViews] */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_page).textTitle.text = "点赞"

        initRecyclrView()
        // This runs after initRecyclrView has attached the adapter. The safe call skips the
        // assignment when the adapter has no load-more module.
        mAdapter.loadMoreModule?.isEnableLoadMore = true
    }

    /** @see [BaseActivity.initEvents] */
    override fun initEvents(rootView: View) {
        super.initEvents(rootView)

        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            finish()
        }

    }



    private fun initRecyclrView() {
        // The id here is recyclerView, while the fragments use recycler_view. It has to match the
        // act_comment_list layout.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

    }
}
