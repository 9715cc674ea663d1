/*
 * Binds one backpack gift row: the count badge, the picture loaded through GlideUtil, the name and
 * the validity text. As a LoadMoreModule, the list can take further pages of items.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.PackageBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil

class MypacgiftAdapter : BaseQuickAdapter<PackageBean, BaseViewHolder>(R.layout.recycler_item_mypackage_gift),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PackageBean) {
        val tvNum = holder.getView<TextView>(R.id.tv_pac_gift_count)
        val iv_gift = holder.getView<ImageView>(R.id.iv_pac_gift)
        val tv_gift_name = holder.getView<TextView>(R.id.tv_pac_gift_name)
        val tv_gift_time = holder.getView<TextView>(R.id.tv_pac_gift_time)

        // Holders are recycled, so both branches set the badge state. A count of 3 shows "X3",
        // while a count of 0 or below hides the badge.
        if (item.count > 0) {
            tvNum.show()
            tvNum.text = "X${item.count}"
        } else {
            tvNum.hide()
        }
        GlideUtil.load(context, item.pic, iv_gift)
        tv_gift_name.text = item.name
        // Only the exact string "True" counts as permanent ("有效期:永久", valid forever). Any other
        // value, including "true", shows expTime after the label.
        if (item.forever == "True") {
            tv_gift_time.text = "有效期:永久"
        } else {
            tv_gift_time.text = "有效期:${item.expTime}"
        }
    }
}
