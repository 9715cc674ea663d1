/*
 * Shows a screen with a header titled "评论" and a vertical list of comments from
 * CommentListAdapter, and the header's back image closes the screen. The header is set up in two
 * places: initViews sets its title and builds the list, and initEvents wires the back button.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.adapter.CommentListAdapter
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.widgets.HeaderPageView

class CommentListActivity : BaseActivity() {

    /**
     * The adapter is created along with the activity and attached in initRecyclrView. Nothing in
     * this class gives it data.
     */
    private val mAdapter=CommentListAdapter()

    override fun getLayoutId()= R.layout.act_comment_list

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {

        findViewById<HeaderPageView>(R.id.header_page).apply {
            textTitle.text=  "评论"
        }
        initRecyclrView()
    }


    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        // The header is looked up again here instead of being kept in a field, so this method also
        // needs R.id.header_page in the layout.
        findViewById<HeaderPageView>(R.id.header_page).apply {
            imageViewBack.onClickNew {
                finish()
            }
        }
    }

    private fun initRecyclrView() {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Given only a context, LinearLayoutManager arranges items in one vertical column.
            layoutManager=LinearLayoutManager(this@CommentListActivity)
            adapter=mAdapter
        }
    }

}
