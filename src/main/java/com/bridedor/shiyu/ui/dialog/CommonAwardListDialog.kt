/*
 * Shows several awards in a two-column grid inside a centred dialog. newInstance packs an
 * AwardDetailList into the arguments, and initViews always sets up the RecyclerView with the
 * lazily built adapter and a spacing decoration. The items, the tips text and the OK and close
 * listeners are applied only when both the argument and its awardList are non-null. The OK button
 * may open a route before dismissing, and the close icon only dismisses.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.AwardDetailList
import com.bridedor.shiyu.bean.beans.CommonAwardItem
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.widgets.recycler.decoration.GridLayoutSpaceItemDecoration3
import com.facebook.drawee.view.SimpleDraweeView

class CommonAwardListDialog : BaseDialogFragment() {

    companion object {
        private const val LIST = "LIST"

        fun newInstance(award: AwardDetailList): CommonAwardListDialog {
            return CommonAwardListDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(LIST, award)
                }
            }
        }
    }


    /**
     * Built on first access in initViews, one per dialog instance; convert binds each item's
     * picture and name, and prefixes the count with "×", so a count of 3 shows "×3".
     */
    private val adapter by lazy {
        object : BaseQuickAdapter<CommonAwardItem, BaseViewHolder>(R.layout.item_common_award) {
            override fun convert(holder: BaseViewHolder, item: CommonAwardItem) {
                holder.getView<SimpleDraweeView>(R.id.sdv_gift).loadImageNoResize(item.awardPic)
                holder.setText(R.id.tv_gift_name, item.awardName)
                    .setText(R.id.tv_award_count, "×${item.awardCount}")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_common_award_list
    }

    override fun initViews() {
        val awardListInfo = arguments?.getParcelable<AwardDetailList>(LIST)
        // The decoration spacing values are converted from dp to pixels before they are passed in.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_award).addItemDecoration(GridLayoutSpaceItemDecoration3(dp2px(0), dp2px(10)))
        requireView().findViewById<RecyclerView>(R.id.recycler_view_award).let {
            it.adapter = this.adapter
            // With two columns the items fill row by row, so 5 awards give 3 rows and the last row
            // holds one item.
            it.layoutManager = GridLayoutManager(requireContext(), 2)
        }
        // Content and button listeners are only set up when an award list is present
        if (awardListInfo != null) {
            // A null awardList skips the same setup as a missing argument, leaving an empty grid
            // with no button listeners.
            awardListInfo.awardList?.let { awardList ->
                adapter.setList(awardList)
                requireView().findViewById<TextView>(R.id.tv_tips).text = awardListInfo.tips
                requireView().findViewById<ImageView>(R.id.view_ok).onClickNew {
                    // A null or empty touchType skips routing, and the dialog closes in either
                    // case.
                    if (!awardListInfo?.touchType.isNullOrEmpty()) {
                        //路由跳转
                        AppHelper.openTouch(awardListInfo.touchType, awardListInfo.touchValue)
                    }
                    dismiss()
                }
                requireView().findViewById<ImageView>(R.id.iv_close).onClickNew {
                    dismiss()
                }
            }
        }
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 35, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun order() = 9999

}
