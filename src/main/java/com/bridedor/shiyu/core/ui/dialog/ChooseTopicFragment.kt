/*
 * Bottom sheet that lists topic groups from GroupListViewModel and hands the one the user taps to
 * the listener. The state page shows loading first, then error, empty or success as results arrive
 * from the observed groupList. Tapping a row reports that CircleGroup and dismisses the sheet;
 * cancel only dismisses it.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.CircleGroup
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.GroupListViewModel
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.onAdapterClickNew
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.widgets.statepage.StatePageView
import com.facebook.drawee.view.SimpleDraweeView

class ChooseTopicFragment : BaseBottomSheetFragment() {
    var mChooseListener: ChooseListener? = null
    /**
     * Scoped to this fragment, so the loaded list belongs to this sheet instance.
     */
    private val mViewModel by viewModels<GroupListViewModel>()

    /**
     * Built on first use in initViews and then reused for every data update.
     */
    private val adapter by lazy {
        object : BaseQuickAdapter<CircleGroup, BaseViewHolder>(R.layout.item_dynamic_topic) {
            override fun convert(holder: BaseViewHolder, item: CircleGroup) {
                val sdv = holder.getView<SimpleDraweeView>(R.id.sdv_header)
                loadImageNoResize(sdv, item.groupPic)
                holder.setText(R.id.tvTitle, item.groupName)
                    .setText(R.id.tvSubTitle, "${item.postNum}条动态")
                val sdvTag = holder.getView<SimpleDraweeView>(R.id.sdv_tag)
                // The else branch hides the tag because view holders are recycled. Without it, a
                // row with no tagIcon could keep the tag shown for an earlier item.
                if (item.tagIcon.isNotEmpty()) {
                    sdvTag.show()
                    sdvTag.loadImage(item.tagIcon, 16f, 16f)
                } else {
                    sdvTag.hide()
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_choose_topic_list

    override fun onStart() {
        super.onStart()
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter

        // getItemOrNull returns null for a position outside the current list. In that case nothing
        // is reported and the sheet stays open.
        adapter.onAdapterClickNew { _, _, i ->
            adapter.getItemOrNull(i)?.let {
                mChooseListener?.choose(it)
                dismiss()
            }
        }

        initViewModel()
        requireView().findViewById<StatePageView>(R.id.state_pager_view).background = null
        requireView().findViewById<StatePageView>(R.id.state_pager_view).showLoading()

        requireView().findViewById<TextView>(R.id.tv_cancel).onClickNew {
            dismiss()
        }
    }

    override fun getHeight(): Int {
        return 442.dp2px()
    }

    private fun initViewModel() {
        // The fragment is the lifecycle owner here. A null result and a failed result both take
        // the error branch, and the message falls back to an empty string when busiMessage or
        // error is missing.
        mViewModel.groupList.observe(this) {
            if (it != null && it.isSuccess()) {
                loadDataSuccess(it.requireT())
            } else {
                requireView().findViewById<StatePageView>(R.id.state_pager_view).showError(
                    message = it?.error?.busiMessage.orEmpty()
                )
            }
        }
    }

    private fun loadDataSuccess(info: RootListData<CircleGroup>) {
        // An empty list shows the empty state and leaves the adapter's current rows untouched. A
        // non-empty list replaces the adapter data.
        if (info.list.isEmpty()) {
            requireView().findViewById<StatePageView>(R.id.state_pager_view).showEmpty(message = "当前没有话题！")
        } else {
            requireView().findViewById<StatePageView>(R.id.state_pager_view).showSuccess()
            adapter.setNewInstance(info.list)
        }
    }

    interface ChooseListener {
        fun choose(group: CircleGroup)
    }
}
