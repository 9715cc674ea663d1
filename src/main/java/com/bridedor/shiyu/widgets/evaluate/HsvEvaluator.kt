package com.bridedor.shiyu.widgets.evaluate

import android.animation.TypeEvaluator
import android.graphics.Color

/**
 * 与google官方示例Colors.ARGBEvaluator类似，如果r/b/g存在交叉刻度，则属性动画会根据色阶进度，出现突兀的整体多段颜色变化渐变过程
 * 为了解决这种效果，改用这个[HsvEvaluator],取颜色的h值（相当于一个轮盘中的角，而x,y,z是色相，明度，饱和度），
 * 对h值进行颜色动画，这样可以保持色乖来平滑的过度颜色
 * 更多细节请参考[android.animation.ArgbEvaluator.evaluate]与[Color.colorToHSV]
 */
class HsvEvaluator : TypeEvaluator<Int> {

    /**
     * Scratch arrays reused on every call so evaluate allocates nothing per frame; each call
     * overwrites all three.
     */
    internal var startHsv = FloatArray(3)
    internal var endHsv = FloatArray(3)
    internal var outHsv = FloatArray(3)

    override fun evaluate(fraction: Float, startValue: Int, endValue: Int): Int {

        // Convert start color to HSV.
        Color.colorToHSV(startValue, startHsv)

        // Convert end color to HSV.
        Color.colorToHSV(endValue, endHsv)

        // Increment the hue to be the shorter way around the color circle.
        if (endHsv[0] - startHsv[0] > 180)
            // Take the shorter way round the hue circle. Example: start 10, end 350 gives a
            // difference of 340, so end becomes -10 and the hue passes through 0, not through 180.
            endHsv[0] -= 360f
        else if (endHsv[0] - startHsv[0] < -180) {
            endHsv[0] += 360f
        }

        // Interpolate HSV hue, saturation and value.
        outHsv[0] = startHsv[0] + (endHsv[0] - startHsv[0]) * fraction
        // Fold the hue back into 0..360. Example: from 10 to -10 at fraction 0.75 gives -5, stored
        // as 355.
        if (outHsv[0] > 360) {
            outHsv[0] = outHsv[0] - 360f
        } else if (outHsv[0] < 0) {
            outHsv[0] = outHsv[0] + 360f
        }
        outHsv[1] = startHsv[1] + (endHsv[1] - startHsv[1]) * fraction
        outHsv[2] = startHsv[2] + (endHsv[2] - startHsv[2]) * fraction

        // Convert back to int and return.
        var a = startValue ushr 24
        // Alpha is interpolated linearly and truncated toward zero.
        var b = endValue ushr 24
        a += ((b - a) * fraction).toInt()
        return Color.HSVToColor(a, outHsv)
    }
}
