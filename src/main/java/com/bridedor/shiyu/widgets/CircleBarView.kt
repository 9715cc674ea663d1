/*
 * Draws a circular countdown ring: a faint full circle with a solid arc on top that shrinks as
 * progress goes from 0 to 1. postInvalidate(Float) clamps the progress, reports it to the
 * listener, schedules a redraw, and calls onFinish at 1. Subclasses can set progress directly and
 * draw around the ring.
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
 * 圆形进度条：postInvalidate(progress) 更新进度（0..1，顺时针从顶部开始），到 1 时回调 onFinish。
 */
open class CircleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface OnAnimationListener {
        fun changeProgress(interpolatedTime: Float)
        fun onFinish()
    }

    private var listener: OnAnimationListener? = null
    protected var progress = 0f
    /**
     * 3 dp in pixels, e.g. 6 px at density 2.
     */
    private val barWidth = 3 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = barWidth
    }
    private val oval = RectF()

    fun setListener(listener: OnAnimationListener?) {
        this.listener = listener
    }

    fun postInvalidate(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        // The listener gets the clamped value, so it never sees anything outside 0..1.
        listener?.changeProgress(this.progress)
        postInvalidate()
        // onFinish fires on every call that reaches 1, so repeated calls at the end report
        // finishing more than once.
        if (this.progress >= 1f) listener?.onFinish()
    }

    override fun onDraw(canvas: Canvas) {
        val half = barWidth / 2
        // Insetting by half the stroke keeps the whole stroke inside the view, e.g. a 100 px view
        // with a 6 px stroke gets an oval from 3 to 97.
        oval.set(half, half, width - half, height - half)
        paint.color = Color.parseColor("#33FF5A7E")
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#FF5A7E")
        // 剩余时间：进度越大弧越短
        canvas.drawArc(oval, -90f, 360f * (1 - progress), false, paint)
    }
}
