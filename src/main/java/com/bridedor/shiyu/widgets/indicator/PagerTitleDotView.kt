/*
 * A MagicIndicator title view that places a SimplePagerTitleView in the centre of a
 * ConstraintLayout, together with an 8dp red dot that starts hidden and that callers can show
 * through the public dot. Selection only switches the text between sptv's normal and selected
 * colours, while onEnter and onLeave scale the whole view between minScale and 1 as the page
 * scroll progresses.
 */
package com.bridedor.shiyu.widgets.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.DensityHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class PagerTitleDotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), IPagerTitleView {

    val sptv = SimplePagerTitleView(context)
    val dot: View
    var minScale = 0.75f

    init {
        // The title is inserted at index 0, so the dot, added afterwards, draws on top of it.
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
        dot = View(context).apply {
            setBackgroundResource(R.drawable.bg_red_dot_8)
        }
        addView(
            dot,
            LayoutParams(
                DensityHelper.dp2px(8),
                DensityHelper.dp2px(8)
            ).apply {
                topToTop = LayoutParams.PARENT_ID
                rightToRight = LayoutParams.PARENT_ID
                leftToLeft = LayoutParams.PARENT_ID
                // The dot is constrained to both parent sides, so it is centred between the
                // parent's left edge plus the 40dp margin and the parent's right edge, and it sits
                // 10dp from the top.
                topMargin = DensityHelper.dp2px(10)
                leftMargin = DensityHelper.dp2px(40)
            }
        )
        // GONE hides the dot and also removes it from layout.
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
        // The scale grows from minScale to 1; for example, minScale 0.75 and enterPercent 0.5 give
        // 0.875.
        scaleX = minScale + (1.0f - minScale) * enterPercent
        scaleY = minScale + (1.0f - minScale) * enterPercent
    }

    override fun onLeave(
        index: Int,
        totalCount: Int,
        leavePercent: Float,
        leftToRight: Boolean
    ) {
        // The scale shrinks from 1 to minScale; for example, leavePercent 1 gives exactly
        // minScale, 0.75.
        scaleX = 1.0f + (minScale - 1.0f) * leavePercent
        scaleY = 1.0f + (minScale - 1.0f) * leavePercent
    }
}
