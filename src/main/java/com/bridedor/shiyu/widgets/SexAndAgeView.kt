package com.bridedor.shiyu.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.bean.beans.SexAndAgeBean

/**
 * 性别 + 年龄标签：男蓝女粉，前面带性别图标。
 */
class SexAndAgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val density = resources.displayMetrics.density

    init {
        gravity = Gravity.CENTER
        textSize = 10f
        setTextColor(Color.WHITE)
        compoundDrawablePadding = (2 * density).toInt()
        val h = (5 * density).toInt()
        setPadding(h, 0, h, 0)
    }

    fun setData(bean: SexAndAgeBean) {
        val female = bean.sex == "Female"
        text = if (bean.age > 0) bean.age.toString() else ""
        setCompoundDrawablesWithIntrinsicBounds(if (female) R.mipmap.icon_female else R.mipmap.icon_male, 0, 0, 0)
        background = GradientDrawable().apply {
            cornerRadius = 8 * density
            setColor(Color.parseColor(if (female) "#FF5A7E" else "#5AB4FF"))
        }
    }
}
