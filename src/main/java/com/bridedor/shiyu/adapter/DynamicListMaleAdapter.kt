/*
 * Shows dynamic cover images from a list of URL strings; each item is built in code as a 60dp
 * square, center-cropped ImageView with a 5dp end gap, and is loaded through GlideUtil.
 */
package com.bridedor.shiyu.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 首页男用户卡片里横排的动态封面图。
 */
class DynamicListMaleAdapter : BaseQuickAdapter<String, BaseViewHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val iv = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(dp2px(60), dp2px(60)).apply { marginEnd = dp2px(5) }
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return createBaseViewHolder(iv)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // The holder's item view is the ImageView itself, so this cast holds for every holder this
        // adapter creates.
        GlideUtil.load(context, item, holder.itemView as ImageView)
    }
}
