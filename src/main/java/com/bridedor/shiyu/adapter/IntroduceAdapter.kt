/*
 * Lists short profile tags side by side; each tag is a TextView built in code with a 6dp end gap,
 * and convert sets its text and picks the text and background colours from the constructor's sex
 * value.
 */
package com.bridedor.shiyu.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.constant.ViewOperators
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.setViewBgDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 资料标签（年龄、城市、身高……）横排小标签，按性别配色。
 */
class IntroduceAdapter(private val sex: String = "") : BaseQuickAdapter<String, BaseViewHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val tv = TextView(parent.context).apply {
            // -2 is WRAP_CONTENT on both sides, so each tag is as wide as its text plus padding.
            layoutParams = RecyclerView.LayoutParams(-2, -2).apply { marginEnd = dp2px(6) }
            gravity = Gravity.CENTER
            textSize = 11f
            setPadding(dp2px(6), dp2px(2), dp2px(6), dp2px(2))
        }
        return createBaseViewHolder(tv)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val tv = holder.itemView as TextView
        tv.text = item
        // Only the exact strings Female and Male get their own colours; the empty default, any
        // other value, or a different letter case falls through to the grey else branch.
        when (sex) {
            "Female" -> tv.setTextColor(0xFFFF5C8D.toInt()).also { tv.setViewBgDrawable("#FFF0F5", 4, ViewOperators.NONE) }
            "Male" -> tv.setTextColor(0xFF4A90E2.toInt()).also { tv.setViewBgDrawable("#EEF5FF", 4, ViewOperators.NONE) }
            else -> tv.setTextColor(0xFF666666.toInt()).also { tv.setViewBgDrawable("#F5F5F5", 4, ViewOperators.NONE) }
        }
    }
}
