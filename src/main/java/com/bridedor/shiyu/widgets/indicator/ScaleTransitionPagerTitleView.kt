/*
 * Pager indicator title that sets both text colour and scale from the swipe fraction. Entering
 * moves from normalColor at minScale to selectedColor at full size, and leaving does the reverse.
 */
package com.bridedor.shiyu.widgets.indicator

import android.animation.ArgbEvaluator
import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 随翻页缩放并渐变颜色的标题：选中时原大小、selectedColor，未选中缩到 minScale、normalColor。
 */
class ScaleTransitionPagerTitleView(context: Context) : SimplePagerTitleView(context) {

    var minScale = 0.75f
    private val evaluator = ArgbEvaluator()

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(evaluator.evaluate(enterPercent, normalColor, selectedColor) as Int)
        // For example, minScale 0.75 and enterPercent 0.5 give 0.875, and enterPercent 1 reaches
        // 1.0. The leave formula mirrors this.
        scaleX = minScale + (1f - minScale) * enterPercent
        scaleY = scaleX
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(evaluator.evaluate(leavePercent, selectedColor, normalColor) as Int)
        scaleX = 1f + (minScale - 1f) * leavePercent
        scaleY = scaleX
    }
}
