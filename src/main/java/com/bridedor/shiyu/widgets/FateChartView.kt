package com.bridedor.shiyu.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 缘分五维雷达图：五个值是各顶点到中心的距离（px，调用方已按屏幕换算），顺时针从正上方开始。
 */
class FateChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var values = IntArray(5)
    private val path = Path()
    private val webPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
        color = Color.parseColor("#33FF5A7E")
    }
    private val areaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#80FF5A7E") }

    fun setData(v1: Int, v2: Int, v3: Int, v4: Int, v5: Int) {
        values = intArrayOf(v1, v2, v3, v4, v5)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 满分半径约为屏幕短边的 0.19，默认留出整张网的大小
        val dm = resources.displayMetrics
        val size = (min(dm.widthPixels, dm.heightPixels) * 0.4f).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    private fun polygon(radius: (Int) -> Float): Path {
        path.reset()
        val cx = width / 2f
        val cy = height / 2f
        for (i in 0 until 5) {
            val angle = Math.toRadians(-90.0 + i * 72.0)
            val x = cx + radius(i) * cos(angle).toFloat()
            val y = cy + radius(i) * sin(angle).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        return path
    }

    override fun onDraw(canvas: Canvas) {
        val max = min(width, height) / 2f
        for (ring in 1..4) canvas.drawPath(polygon { max * ring / 4 }, webPaint)
        canvas.drawPath(polygon { values[it].coerceIn(0, max.toInt()).toFloat() }, areaPaint)
    }
}
