/*
 * Shows a column of local drawables by resource id; each item is a full-width ImageView built in
 * code.
 */
package com.bridedor.shiyu.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 登录页滚动的图片墙：每项一张本地图片（资源 id）。
 */
class LoginPicAdapter : BaseQuickAdapter<Int, BaseViewHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val iv = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(-1, -2)
            // With wrap-content height, adjustViewBounds gives the view the height that keeps the
            // image's aspect ratio at full width.
            adjustViewBounds = true
        }
        return createBaseViewHolder(iv)
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        (holder.itemView as ImageView).setImageResource(item)
    }
}
