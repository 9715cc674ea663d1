/*
 * Shows the user's lucky-wheel reward records as a paged vertical list inside a dialog. initViews
 * wires the RecyclerView and subscribes to the view model's searchRewordInfo results, then
 * requests the first page at offset 0. Each page that arrives is appended to list, advances
 * offsetItem and refreshes the adapter. Reaching the end of the list asks the view model for the
 * next page while listHasMore is true.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.RewordListBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.LuckWheelAdapter
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.viewmodel.LuckWheelModel
import kotlinx.android.synthetic.main.dialog_lick_wheel_record.*

class LuckWheelRecordDialog : BaseDialogFragment() {
    // Offset of the next page to request: the running count of records received so far, so pages
    // of 20 and then 15 leave it at 35.
    var offsetItem: Int = 0

    private val mviewModels: LuckWheelModel by viewModels()
    val mLuckWheelAdapter: LuckWheelAdapter by lazy {
        LuckWheelAdapter()
    }

    var list = mutableListOf<RewordListBean>()
    companion object {
        fun newInstance(
        ): LuckWheelRecordDialog {
            val args = Bundle()
            val fragment = LuckWheelRecordDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_lick_wheel_record
    }

    override fun initViews() {
        val manager = LinearLayoutManager(requireActivity())
        manager.orientation = LinearLayoutManager.VERTICAL
        recycler_wheel.layoutManager = manager
        recycler_wheel.adapter = mLuckWheelAdapter

        // Pages accumulate, so the whole list goes to the adapter each time, and the empty view
        // shows only when no record has arrived at all.
        mviewModels.searchRewordInfo.observe(this)
        {
            list.addAll(it)
            offsetItem += it.size
            mLuckWheelAdapter.setList(list)
            if (list.size == 0) {
                ll_nodata_record.show()
            } else {
                ll_nodata_record.hide()
            }
        }
        // Pull-to-refresh is disabled, so data arrives only through the first request and
        // load-more.
        swiperefreshlayout.isEnabled = false

        mLuckWheelAdapter.loadMoreModule.setOnLoadMoreListener {
            if (mviewModels.listHasMore) mviewModels.searchRewordList(offsetItem)
            else mLuckWheelAdapter.loadMoreModule.loadMoreEnd()
        }

        iv_luck_cancel.onClickNew {
            dismiss()
        }

        mviewModels.searchRewordList(offsetItem)
    }

    override fun configDialog() {
        setDialogSize(17, height = WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
