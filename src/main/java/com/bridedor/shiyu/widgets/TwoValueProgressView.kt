/*
 * Draws up to three rounded bars, each starting at the left edge: a faint full-width track, then
 * the preview percentage in translucent pink, then the current percentage in solid pink on top.
 * The preview is therefore visible only where it is larger than the current value. Both setters
 * clamp to 0..100 and invalidate so the view redraws.
 */
package com.bridedor.shiyu.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 双进度条（百分比 0..100）：process 为当前值，secondProcess 为预览值（颜色更浅，画在当前值之下）。
 */
class TwoValueProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var process = 0
    private var secondProcess = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setProcess(percent: Int) {
        process = percent.coerceIn(0, 100)
        invalidate()
    }

    fun setSecondProcess(percent: Int) {
        secondProcess = percent.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A corner radius of half the height gives pill-shaped ends.
        val r = height / 2f
        drawBar(canvas, 100, Color.parseColor("#33FFFFFF"), r)
        drawBar(canvas, secondProcess, Color.parseColor("#80FF5A7E"), r)
        drawBar(canvas, process, Color.parseColor("#FF5A7E"), r)
    }

    private fun drawBar(canvas: Canvas, percent: Int, color: Int, r: Float) {
        // Zero percent draws nothing. For example, a width of 300 and percent 40 give a bar 120 px
        // wide.
        if (percent <= 0) return
        paint.color = color
        rect.set(0f, 0f, width * percent / 100f, height.toFloat())
        canvas.drawRoundRect(rect, r, r, paint)
    }
}
