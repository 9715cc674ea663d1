// Stand-in for RangeSeekBar (com.jaygoo.widget), not served: a two-thumb seek bar over the range of its rsb_min/rsb_max
// attributes (0..100 without them) that reports the chosen range.
package com.jaygoo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bridedor.shiyu.common.R
import kotlin.math.abs

class RangeSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val minProgress: Float
    val maxProgress: Float

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar, defStyleAttr, 0)
        minProgress = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f)
        maxProgress = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f)
        a.recycle()
    }

    var leftValue = minProgress
        private set
    var rightValue = maxProgress
        private set

    private var listener: OnRangeChangedListener? = null
    private var draggingLeft: Boolean? = null
    private val density = resources.displayMetrics.density
    private val thumbRadius = 10 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2 * density }

    fun setOnRangeChangedListener(listener: OnRangeChangedListener?) {
        this.listener = listener
    }

    /** Moves both thumbs (values are kept inside the range and in order); reported as not from the user. */
    fun setProgress(leftValue: Float, rightValue: Float) {
        update(leftValue, rightValue, false)
    }

    private fun update(left: Float, right: Float, fromUser: Boolean) {
        leftValue = left.coerceIn(minProgress, maxProgress)
        rightValue = right.coerceIn(leftValue, maxProgress)
        invalidate()
        listener?.onRangeChanged(this, leftValue, rightValue, fromUser)
    }

    private val trackWidth get() = (width - paddingLeft - paddingRight - 2 * thumbRadius).coerceAtLeast(1f)

    private fun xOf(value: Float) = paddingLeft + thumbRadius + (value - minProgress) / (maxProgress - minProgress) * trackWidth

    private fun valueAt(x: Float) = minProgress + ((x - paddingLeft - thumbRadius) / trackWidth).coerceIn(0f, 1f) * (maxProgress - minProgress)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = resolveSize((2 * thumbRadius + 8 * density).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), h)
    }

    override fun onDraw(canvas: Canvas) {
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        paint.color = Color.LTGRAY
        canvas.drawLine(xOf(minProgress), cy, xOf(maxProgress), cy, paint)
        paint.color = Color.parseColor("#AD61FE")
        canvas.drawLine(xOf(leftValue), cy, xOf(rightValue), cy, paint)
        canvas.drawCircle(xOf(leftValue), cy, thumbRadius, paint)
        canvas.drawCircle(xOf(rightValue), cy, thumbRadius, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val left = abs(event.x - xOf(leftValue)) <= abs(event.x - xOf(rightValue)) &&
                    !(leftValue == rightValue && event.x > xOf(rightValue))
                draggingLeft = left
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this, left)
                move(event.x, left)
            }
            MotionEvent.ACTION_MOVE -> draggingLeft?.let { move(event.x, it) }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> draggingLeft?.let {
                draggingLeft = null
                listener?.onStopTrackingTouch(this, it)
            }
        }
        return true
    }

    private fun move(x: Float, left: Boolean) {
        val v = valueAt(x)
        if (left) update(v.coerceAtMost(rightValue), rightValue, true) else update(leftValue, v.coerceAtLeast(leftValue), true)
    }
}
