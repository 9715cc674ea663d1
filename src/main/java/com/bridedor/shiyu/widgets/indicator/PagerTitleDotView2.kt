/*
 * A MagicIndicator title view that places a SimplePagerTitleView in the centre of a
 * ConstraintLayout, together with a badge TextView for a count that starts hidden and that callers
 * fill and show through the public dot. Selection only switches the text between sptv's normal and
 * selected colours, while onEnter and onLeave scale the whole view, badge included, between
 * minScale and 1 as the page scroll progresses.
 */
package com.bridedor.shiyu.widgets.indicator

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.DensityHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class PagerTitleDotView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), IPagerTitleView {

    val sptv = SimplePagerTitleView(context)
    val dot: TextView
    var minScale = 0.75f

    init {
        // The title is inserted at index 0, so the badge, added afterwards, draws on top of it.
        addView(
            sptv, 0,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                leftToLeft = LayoutParams.PARENT_ID
                rightToRight = LayoutParams.PARENT_ID
            }
        )
        dot = TextView(context).apply {
            setBackgroundResource(R.drawable.bg_unread_count)
            // Because the size unit is DIP rather than SP, the badge text does not follow the
            // user's font scale.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            setTextColor(context.getColor(R.color.white))
            gravity = Gravity.CENTER
            // The badge wraps its content, and the 4dp side padding keeps the text off the edges
            // of the background as the count grows.
            setPadding(DensityHelper.dp2px(4), 0, DensityHelper.dp2px(4), 0)
        }
        addView(
            dot,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = LayoutParams.PARENT_ID
                rightToRight = LayoutParams.PARENT_ID
                leftToLeft = LayoutParams.PARENT_ID
                // With both parent sides constrained, the badge is centred between the parent's
                // left edge plus 76dp and the parent's right edge, so a wider count shifts both of
                // its edges.
                leftMargin = DensityHelper.dp2px(76)
                topMargin = DensityHelper.dp2px(10)
            }
        )
        // The badge stays GONE and takes no space until a caller makes it visible.
        dot.visibility = View.GONE
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        sptv.setTextColor(sptv.normalColor)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        sptv.setTextColor(sptv.selectedColor)
    }

    override fun onEnter(
        index: Int,
        totalCount: Int,
        enterPercent: Float,
        leftToRight: Boolean
    ) {
        // For example, minScale 0.75 and enterPercent 0.2 give 0.75 + 0.25 × 0.2 = 0.8.
        scaleX = minScale + (1.0f - minScale) * enterPercent
        scaleY = minScale + (1.0f - minScale) * enterPercent
    }

    override fun onLeave(
        index: Int,
        totalCount: Int,
        leavePercent: Float,
        leftToRight: Boolean
    ) {
        // For example, minScale 0.75 and leavePercent 0.2 give 1 − 0.25 × 0.2 = 0.95, so leaving
        // mirrors entering.
        scaleX = 1.0f + (minScale - 1.0f) * leavePercent
        scaleY = 1.0f + (minScale - 1.0f) * leavePercent
    }
}
