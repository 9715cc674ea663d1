// Stand-in for XPopup (com.lxj.xpopup.impl), not served: a spinner with a title shown over the activity until dismissed or tapped outside.
package com.lxj.xpopup.impl

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class LoadingPopupView(context: Context, title: CharSequence?, shadowBg: Boolean) : FrameLayout(context) {

    init {
        setBackgroundColor(if (shadowBg) 0x7F000000 else Color.TRANSPARENT)
        isClickable = true
        setOnClickListener { dismiss() }
        val density = resources.displayMetrics.density
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (16 * density).toInt()
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(0xCC333333.toInt())
                cornerRadius = 8 * density
            }
            isClickable = true
            addView(ProgressBar(context))
            if (!title.isNullOrEmpty()) addView(TextView(context).apply {
                text = title
                setTextColor(Color.WHITE)
            })
        }
        addView(box, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    private fun activity(): Activity {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        throw IllegalStateException("LoadingPopupView needs an Activity context")
    }

    fun show(): LoadingPopupView {
        if (parent == null) {
            (activity().window.decorView as ViewGroup).addView(
                this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        return this
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
