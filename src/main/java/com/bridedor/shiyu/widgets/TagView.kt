package com.bridedor.shiyu.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * 小标签：data 为标签文字；isGiftTag 为礼物角标样式（更小、粉底白字）。
 */
class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val density = resources.displayMetrics.density

    var data: String = ""
        set(value) {
            field = value
            text = value
        }

    var isGiftTag: Boolean = false
        set(value) {
            field = value
            textSize = if (value) 9f else 11f
            setTextColor(if (value) Color.WHITE else Color.parseColor("#FF5A7E"))
            background = GradientDrawable().apply {
                cornerRadius = 8 * density
                if (value) setColor(Color.parseColor("#FF5A7E")) else setStroke(density.toInt(), Color.parseColor("#FF5A7E"))
            }
        }

    init {
        gravity = Gravity.CENTER
        maxLines = 1
        val h = (4 * density).toInt()
        setPadding(h, 0, h, 0)
        isGiftTag = false
    }

    /** 在父布局（LinearLayout）中靠右，需在 addView 之后调用 */
    fun setAlignRight() {
        (layoutParams as? LinearLayout.LayoutParams)?.let {
            it.gravity = Gravity.END
            layoutParams = it
        }
    }
}
