/*
 * Searches the messages of one private Rong IM conversation for the text typed in the search field
 * and lists the matches with paged loading. The conversation target id is read from the intent
 * extra "uid". Each text change clears the accumulated list and starts a fresh search. Load-more
 * continues from the sentTime of the last shown message. Result callbacks are ignored unless the
 * field still holds the query they were made for. Tapping a result closes the screen and posts a
 * SerchMessageReuslt carrying the message id on the default EventBus.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.beans.SerchMessageReuslt
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.adapter.SerchResultAdapter
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import org.greenrobot.eventbus.EventBus

class SerchRecordActivity : BaseActivity() {

    val mSerchResultAdapter by lazy {
        SerchResultAdapter()
    }
    /**
     * Holds every page loaded for the current query. It is cleared on each text change, appended
     * in onSuccess, and handed whole to the adapter.
     */
    val list = arrayListOf<Message>()

    override fun getLayoutId() = R.layout.act_serch_record

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {

        val layoutManager = LinearLayoutManager(this);
        layoutManager.orientation = LinearLayoutManager.VERTICAL;
        findViewById<RecyclerView>(R.id.rv_result).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_result).adapter = mSerchResultAdapter

        findViewById<TextView>(R.id.tv_search_cancel).onClickNew {
            finish()
        }
        // The query is re-read from the field and the last item's sentTime becomes beginTime, so
        // the next page follows the last one shown; with no items nothing is requested.
        mSerchResultAdapter.loadMoreModule.setOnLoadMoreListener {
            mSerchResultAdapter.data.lastOrNull()?.run {
                val sentTime = sentTime
                val tv: String = findViewById<EditText>(R.id.et_search).text.toString()
                beginSearch(tv, sentTime)
            }

        }

    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        // The screen finishes first; if the position has no item, nothing is posted.
        mSerchResultAdapter.setOnItemClickListener { adapter, view, i ->
            finish()
            val item = mSerchResultAdapter.getItem(i)
            item ?: return@setOnItemClickListener
            EventBus.getDefault().post(SerchMessageReuslt(item.messageId))
        }
        findViewById<EditText>(R.id.et_search).addTextChangedListener( object  :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {


            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(it: Editable?) {
                // The list is cleared before any new search, so pages from the previous query are
                // not mixed with the new results.
                list.clear()
                    if (it != null) {

                        mSerchResultAdapter.dataSearch = it.toString()
                        // A non-empty query shows the list and searches from beginTime 0; empty
                        // text clears the adapter and hides the list without searching.
                        if (it.toString().length > 0) {
                            findViewById<RecyclerView>(R.id.rv_result).show()
                            beginSearch(it.toString())
                        } else {
                            mSerchResultAdapter.setList(arrayListOf())
                            findViewById<RecyclerView>(R.id.rv_result).hide()
                        }
                    } else {
                        mSerchResultAdapter.setList(arrayListOf())
                        findViewById<RecyclerView>(R.id.rv_result).hide()
                    }

            }
        })

    }

    /**
     * Requests up to 20 matching messages per call; the default beginTime of 0 is used for a fresh
     * query, and load-more passes a sentTime instead.
     */
    private fun beginSearch(tv: String,beginTime :Long = 0L) {
        val conversationType = Conversation.ConversationType.PRIVATE
        // Without a "uid" extra no search is made.
        val targetId = intent.getStringExtra("uid") ?: return
        RongIMClient.getInstance().searchMessages(
            conversationType,
            targetId,
            tv,
            20,
            beginTime,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>?) {
                    // A stale response is dropped; for example, if the user typed "ab" and then
                    // "abc", the reply for "ab" is ignored.
                    if (tv != findViewById<EditText>(R.id.et_search).text.toString()) return

                    // A non-empty page ends the loading state, is appended to the accumulated
                    // list, and the whole list is set on the adapter.
                    if (messages!!.size > 0){
                        mSerchResultAdapter.loadMoreModule.loadMoreComplete()
                        list.addAll(messages)
                        mSerchResultAdapter.setList(list)
                    }else{
                        // An empty page after earlier results ends paging; an empty first page
                        // shows the empty view instead.
                        if (list.size>0){
                            mSerchResultAdapter.loadMoreModule.loadMoreEnd(false)
                        }else{
                            mSerchResultAdapter.setList(messages)
                            mSerchResultAdapter .setEmptyView(
                                MixedHelper.getEmptyView(
                                    this@SerchRecordActivity,
                                    "暂无查找内容",
                                    false,
                                    R.mipmap.serch_empty
                                )
                            )
                        }

                    }

                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    // Only an error for the current query marks load-more as failed.
                    if (tv != findViewById<EditText>(R.id.et_search).text.toString()) return
                    mSerchResultAdapter.loadMoreModule.loadMoreFail()
                }
            })
    }

}
