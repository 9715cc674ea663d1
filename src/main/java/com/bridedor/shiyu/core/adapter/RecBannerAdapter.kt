/*
 * Draws banner thumbnails with rounded covers inside a selected or unselected frame. setIndex
 * rewrites every item's selected flag and rebinds the whole list, so at most one item appears
 * selected.
 */
package com.bridedor.shiyu.core.adapter

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.HomePagePicBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.GlideUtil

class RecBannerAdapter : BaseQuickAdapter<HomePagePicBean, BaseViewHolder>(R.layout.recycler_item_banner) {
    override fun convert(holder: BaseViewHolder, item: HomePagePicBean) {
        val ivPic = holder.getView<ImageView>(R.id.iv_pic)
        val clBannerSelect = holder.getView<ConstraintLayout>(R.id.cl_banner_select)
        // The cast requires an Activity context. The cover corner value is 6.
        GlideUtil.loadCircular(context as Activity, item.coverPic, ivPic, 6)
        if (item.selected) {
            clBannerSelect.setBackgroundResource(R.drawable.banner_select)
        } else {
            clBannerSelect.setBackgroundResource(R.drawable.banner_unselect)
        }
    }

    /** 只选中第 index 个指示项 */
    fun setIndex(index: Int) {
        // For example, index 2 on 5 items sets only item 2 to true. An out-of-range index, such as
        // −1, clears every item.
        data.forEachIndexed { i, item -> item.selected = i == index }
        notifyDataSetChanged()
    }
}
