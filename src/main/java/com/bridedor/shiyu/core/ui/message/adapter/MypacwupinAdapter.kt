/*
 * Binds one backpack item row with the same fields as the gift row, but with its own layout and
 * its own count view, tv_pac_good_num.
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

class MypacwupinAdapter : BaseQuickAdapter<PackageBean, BaseViewHolder>(R.layout.recycler_item_wupin),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PackageBean) {
        val iv_good = holder.getView<ImageView>(R.id.iv_pac_gift)
        val tv_num = holder.getView<TextView>(R.id.tv_pac_good_num)
        val tv_good_name = holder.getView<TextView>(R.id.tv_pac_gift_name)
        val tv_good_time = holder.getView<TextView>(R.id.tv_pac_gift_time)
        GlideUtil.load(context, item.pic, iv_good)
        tv_good_name.text = item.name
        // The permanent label needs a case-sensitive match on "True". Every other value appends
        // expTime after "有效期:" exactly as it is.
        if (item.forever == "True") {
            tv_good_time.text = "有效期:永久"
        } else {
            tv_good_time.text = "有效期:${item.expTime}"
        }
        // Visibility is reset on every bind because view holders are reused. A count of 1 reads
        // "X1", and a count of zero hides the view.
        if (item.count > 0) {
            tv_num.show()
            tv_num.text = "X${item.count}"
        } else {
            tv_num.hide()
        }
    }
}
