/*
 * Lists owned decoration items with type, validity and an equip button whose taps go to the
 * adapter's child-click listener. The button's text, color and selected state come from the equip
 * field, which has three outcomes.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.PackageBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.GlideUtil

class ZbAdapter : BaseQuickAdapter<PackageBean, BaseViewHolder>(R.layout.recycler_item_zb), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.tv_pac_zb_op)
    }

    override fun convert(holder: BaseViewHolder, item: PackageBean) {
        val ivPacZb = holder.getView<ImageView>(R.id.iv_pac_zb)
        val tvPacZbName = holder.getView<TextView>(R.id.tv_pac_zb_name)
        val tvCircle = holder.getView<TextView>(R.id.tv_circle)
        val tvPacZbTime = holder.getView<TextView>(R.id.tv_pac_zb_time)
        val tvPacZbOp = holder.getView<TextView>(R.id.tv_pac_zb_op)

        tvCircle.text = "装扮类型：${item.goodsType}"
        // Only a forever value equal to "True" shows permanent validity; otherwise expTime is
        // shown as given.
        if (item.forever == "True") {
            tvPacZbTime.text = "有效期:永久"
        } else
            tvPacZbTime.text = "有效期:${item.expTime}"
        tvPacZbName.text = item.name
        GlideUtil.load(context, item.pic, ivPacZb)

        // "True" shows 取消佩戴 in grey, "False" shows 佩戴 in white, and any other value shows 无法佩戴 in
        // grey; the button is selected only in the "False" case.
        if (item.equip == "True") {
            tvPacZbOp.isSelected = false
            tvPacZbOp.text = "取消佩戴"
            tvPacZbOp.setTextColor(Color.parseColor("#B8B8B8"))
        } else if (item.equip == "False") {
            tvPacZbOp.isSelected = true
            tvPacZbOp.text = "佩戴"
            tvPacZbOp.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            tvPacZbOp.isSelected = false
            tvPacZbOp.text = "无法佩戴"
            tvPacZbOp.setTextColor(Color.parseColor("#B8B8B8"))
        }
    }
}
