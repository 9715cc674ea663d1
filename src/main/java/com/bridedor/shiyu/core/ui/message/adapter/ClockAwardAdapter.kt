/*
 * Binds reward items into a grid of cells that each show a picture, a progress bar and a label.
 * For each bound cell, the cell's background is re-anchored horizontally by its position. The
 * progress is derived from the item's counts, and a "[爱心]" marker in the name is drawn as an icon.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.ClockAward
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.utils.GlobalUtils
import com.facebook.drawee.view.SimpleDraweeView

class ClockAwardAdapter : BaseQuickAdapter<ClockAward, BaseViewHolder>(R.layout.recycler_item_clock_award) {
    override fun convert(holder: BaseViewHolder, item: ClockAward) {
        // The layout position decides anchoring. Because holders are recycled, every branch sets
        // both constraints so no earlier binding leaks through.
        val layoutPosition = holder.layoutPosition
        val view = holder.getView<View>(R.id.view_bg)
        val constraintLayoutParams: ConstraintLayout.LayoutParams? = view.layoutParams as? ConstraintLayout.LayoutParams

        // The first three positions form one row. Position 0 drops its right constraint, position
        // 2 drops its left, and the rest pin both sides to the parent.
        when(layoutPosition) {
            0 -> {
                constraintLayoutParams?.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                constraintLayoutParams?.rightToRight = ConstraintLayout.LayoutParams.UNSET
            }
            2 -> {
                constraintLayoutParams?.leftToLeft = ConstraintLayout.LayoutParams.UNSET
                constraintLayoutParams?.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            }
            else -> {
                constraintLayoutParams?.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                constraintLayoutParams?.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        val sdvTop = holder.getView<SimpleDraweeView>(R.id.sdv_top)
        val processBar = holder.getView<ProgressBar>(R.id.progressBar)
        val tvDesc = holder.getView<TextView>(R.id.tv_desc)
        sdvTop.loadImage(item.awardPic, 48f, 40f)
        // Maps the completion percentage onto a small band. For example, with nowCount 3 and
        // totalCount 6 this gives 50 → 2.5 + 5 = 7.5 → 7, so 0–100 percent yields 5–10.
        processBar.progress = ((item.nowCount * 100 / item.totalCount) * 0.05 + 5).toInt()
        val str = item.awardName
        if (str.contains("[爱心]")) {
            val spannableString = SpannableString(str)
            val drawable = GlobalUtils.getDrawable(R.mipmap.icon_intimacy_value)
            // ImageSpan draws with the drawable's bounds, so a 10dp square is set before wrapping
            // it.
            drawable.setBounds(0, 0, 10.dp2px(), 10.dp2px())
            val imageSpan = ImageSpan(drawable)
            val index = str.indexOf("[爱心]")
            if (index >= 0) {
                // The span covers exactly the four characters of "[爱心]". Only the first occurrence
                // is replaced, and any later markers stay as text.
                spannableString.setSpan(imageSpan, index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            tvDesc.text = spannableString
        } else {
            tvDesc.text = str
        }
    }
}
