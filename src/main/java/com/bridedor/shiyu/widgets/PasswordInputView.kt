package com.bridedor.shiyu.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 4 位数字密码输入框：画 4 个格子，已输入的位置显示圆点。
 */
class PasswordInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private val count = 4
    private val density = resources.displayMetrics.density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.parseColor("#C5C5C5")
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#333333") }
    private val box = RectF()

    /** 已输入的密码 */
    val password: String get() = text?.toString().orEmpty()

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(count))
        isCursorVisible = false
        background = null
        setTextColor(Color.TRANSPARENT)
        minWidth = (count * 56 * density).toInt()
        minHeight = (48 * density).toInt()
    }

    fun clearPassword() {
        setText("")
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // 光标始终在末尾
        val end = text?.length ?: 0
        if (selStart != end || selEnd != end) setSelection(end) else super.onSelectionChanged(selStart, selEnd)
    }

    override fun onDraw(canvas: Canvas) {
        val gap = 8 * density
        val size = minOf((width - gap * (count - 1)) / count, height.toFloat())
        val top = (height - size) / 2
        val len = password.length
        for (i in 0 until count) {
            val left = i * (size + gap)
            box.set(left, top, left + size, top + size)
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint)
            if (i < len) canvas.drawCircle(box.centerX(), box.centerY(), 5 * density, dotPaint)
        }
    }
}
