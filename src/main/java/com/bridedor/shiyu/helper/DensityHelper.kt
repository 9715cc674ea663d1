/*
 * Converts between dp, sp and px using the system display metrics, rounding to a whole pixel by
 * adding 0.5 before truncating.
 */
package com.bridedor.shiyu.helper

import android.content.res.Resources

/**
 * dp / sp / px 换算（四舍五入到整数像素）。
 */
object DensityHelper {

    private val density: Float get() = Resources.getSystem().displayMetrics.density

    /**
     * At density 2.75, 16dp gives 44.0 + 0.5 = 44.5, which truncates to 44 px.
     */
    fun dp2px(dp: Float): Int = (dp * density + 0.5f).toInt()

    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    fun px2dp(px: Int): Int = (px / density + 0.5f).toInt()

    fun sp2px(sp: Float): Int = (sp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()

    /** GradientDrawable.cornerRadii 用的 8 个半径（px），参数为 dp */
    fun getCornerRadii(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int): FloatArray {
        val tl = dp2px(topLeft).toFloat()
        val tr = dp2px(topRight).toFloat()
        val br = dp2px(bottomRight).toFloat()
        val bl = dp2px(bottomLeft).toFloat()
        // GradientDrawable takes an x and y radius per corner, clockwise from top-left, so each
        // corner's value appears twice.
        return floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
    }
}
