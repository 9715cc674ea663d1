/*
 * Binds one intimacy privilege row: a level label, a task icon, an optional award picture, and a
 * selected state for finished rows. convert reads everything from the item and sets each of these
 * views on every bind.
 */
package com.bridedor.shiyu.core.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.SingleIntimatePrivilege
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ImageUtils
import com.facebook.drawee.view.SimpleDraweeView

class IntimatePrivilegeAdapter : BaseQuickAdapter<SingleIntimatePrivilege, BaseViewHolder>(R.layout.recycler_item_intimate_privilege_act) {
    override fun convert(holder: BaseViewHolder, item: SingleIntimatePrivilege) {
        val position = holder.layoutPosition
        val tvLevel = holder.getView<TextView>(R.id.tv_level)
        val sdvIcon = holder.getView<SimpleDraweeView>(R.id.sdv_pic)
        val sdvTaskIcon = holder.getView<SimpleDraweeView>(R.id.iv_pic)
        val clHolder = holder.getView<ConstraintLayout>(R.id.cl_content)
        // Level 3 renders as "Lv.3 ", with a trailing space.
        tvLevel.text = "Lv.${item.intimateLevel} "
        // Only the exact status "Finish" marks the row selected. It is reassigned on every bind,
        // so a recycled row clears it.
        clHolder.isSelected = item.status == "Finish"
        loadImageNoResize(sdvTaskIcon, item.icon)
        // sdv_pic is shown only when awardPic is non-empty, and it then shows awardPic at 20dp height.
        if (item.awardPic.isNotEmpty()) {
            sdvIcon.show()
            ImageUtils.loadImageWithHeight2(sdvIcon, item.awardPic, 20.dp2px())
        } else {
            // Hiding here keeps a recycled row from showing the previous item's award picture.
            sdvIcon.hide()
        }

        when (item.status) {
            "DoComplete" -> {
            }
            "WaitComplete" -> {

            }
            "Finish" -> {
            }
        }
    }

    private fun updateColor(holder: BaseViewHolder, color: Int) {
        val tvLevel = holder.getView<TextView>(R.id.tv_level)
        tvLevel.setTextColor(color)
    }
}
