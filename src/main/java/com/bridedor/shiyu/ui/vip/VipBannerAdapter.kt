/*
 * Draws one page dot per string item: the selected drawable for "1" and the unselected one for any
 * other value, so moving the highlight means changing the item values.
 */
package com.bridedor.shiyu.ui.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.R

/**
 * 特权弹窗的页码圆点："1" 为当前页，"0" 为其他页。
 */
class VipBannerAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.view_face_group_dot) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setImageResource(R.id.face_dot, if (item == "1") R.drawable.banner_select else R.drawable.banner_unselect)
    }
}
