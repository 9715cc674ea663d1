/*
 * Gift-streak button that paints a filled disc, the inherited countdown ring and a centred label
 * of one or two lines. showButton sets the level, restarts the ring at 0 and makes the view
 * visible. After that, the ring is driven through CircleBarView.postInvalidate(Float).
 */
package com.bridedor.shiyu.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

/**
 * 连送按钮：圆形倒计时进度外圈 + “连送”文字（level 大于 0 时下方显示 xlevel）。
 */
class ContinuousGiftsButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CircleBarView(context, attrs) {

    private var level = 0
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.scaledDensity
    }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF5A7E") }

    /** 显示按钮并从头开始倒计时 */
    fun showButton(level: Int) {
        this.level = level
        // Setting progress directly skips the listener, so the reset reports no changeProgress or
        // onFinish.
        progress = 0f
        visibility = VISIBLE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // The disc radius is 80% of the smaller half-side, leaving room for the ring that
        // super.onDraw paints next.
        canvas.drawCircle(cx, cy, minOf(cx, cy) * 0.8f, fill)
        super.onDraw(canvas)
        val lines = if (level > 0) listOf("连送", "x$level") else listOf("连送")
        val lh = textPaint.fontSpacing
        var y = cy - lh * (lines.size - 1) / 2 - (textPaint.ascent() + textPaint.descent()) / 2
        lines.forEach {
            canvas.drawText(it, cx, y, textPaint)
            y += lh
        }
    }
}
