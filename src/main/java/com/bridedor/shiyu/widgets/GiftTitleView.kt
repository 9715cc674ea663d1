package com.bridedor.shiyu.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * 礼物面板的“包裹”标签：选中时文字变白，右上角可显示红点提示有新物品。
 */
class GiftTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var dot = false
    private val dotRadius = 3 * resources.displayMetrics.density
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF3B30") }

    init {
        text = "包裹"
        textSize = 15f
        gravity = Gravity.CENTER
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        refreshColor()
    }

    private fun refreshColor() = setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#99FFFFFF"))

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) dot = false
        refreshColor()
    }

    fun setTextType(typeface: Typeface) {
        this.typeface = typeface
    }

    fun showDot(show: Boolean) {
        dot = show
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dot) canvas.drawCircle(width - dotRadius, dotRadius, dotRadius, dotPaint)
    }
}
