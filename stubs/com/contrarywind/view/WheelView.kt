// Stand-in for PickerView's WheelView (com.contrarywind.view), not served: a vertical wheel of text items; dragging it picks the centred one.
package com.contrarywind.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var items: List<String> = emptyList()
        set(value) {
            field = value
            currentItem = currentItem
        }

    /** Index of the centred item (0 when empty). */
    var currentItem = 0
        set(value) {
            field = if (items.isEmpty()) 0 else value.coerceIn(0, items.size - 1)
            offset = 0f
            invalidate()
        }

    var onItemSelected: ((Int) -> Unit)? = null
    var textColorCenter = Color.parseColor("#2A2A2A")
    var textColorOut = Color.parseColor("#A8A8A8")
    var dividerColor = Color.parseColor("#D5D5D5")
    var itemsVisibleCount = 7
    var lineSpacingMultiplier = 1.6f
    var alphaGradient = false
    /** Shown after every item, or only after the centred one when centerLabel. */
    var label = ""
    var centerLabel = true
    var textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var offset = 0f
    private var lastY = 0f
    private val itemHeight get() = textSizePx * lineSpacingMultiplier

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = resolveSize((itemHeight * itemsVisibleCount).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), h)
    }

    override fun onDraw(canvas: Canvas) {
        val cy = height / 2f
        paint.textSize = textSizePx
        paint.color = dividerColor
        canvas.drawLine(0f, cy - itemHeight / 2, width.toFloat(), cy - itemHeight / 2, paint)
        canvas.drawLine(0f, cy + itemHeight / 2, width.toFloat(), cy + itemHeight / 2, paint)
        val half = itemsVisibleCount / 2 + 1
        for (i in currentItem - half..currentItem + half) {
            if (i !in items.indices) continue
            // Items are drawn flat at even spacing, unlike PickerView's WheelView, which draws
            // them on a curved drum.
            val y = cy + (i - currentItem) * itemHeight + offset
            val distance = abs(y - cy) / (itemHeight * half)
            val centred = abs(y - cy) < itemHeight / 2
            paint.color = if (centred) textColorCenter else textColorOut
            if (alphaGradient) paint.alpha = ((1f - distance.coerceIn(0f, 1f)) * 255).toInt()
            val text = if (!centerLabel || centred) items[i] + label else items[i]
            canvas.drawText(text, width / 2f, y - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                offset += event.y - lastY
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Releasing snaps at once to the nearest item, without the fling or smooth
                // settling of PickerView's WheelView. For example, an offset of -90 with
                // itemHeight 40 gives round(-2.25) = -2, so the wheel moves 2 items on.
                val moved = -(offset / itemHeight).roundToInt()
                val old = currentItem
                currentItem = currentItem + moved
                if (currentItem != old) onItemSelected?.invoke(currentItem)
            }
        }
        return true
    }
}
