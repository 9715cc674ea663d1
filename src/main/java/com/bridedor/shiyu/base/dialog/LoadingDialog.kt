/*
 * Builds a loading popup entirely in code: a rounded panel holding a spinner and an optional text
 * line, on a transparent window. Tapping outside never closes it. The showDialog overloads all end
 * in the string version, which shows or hides the text before calling show().
 */
package com.bridedor.shiyu.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible

/**
 * 加载中弹框：转圈 + 可选文字。
 */
class LoadingDialog(context: Context) : Dialog(context) {

    /**
     * Created as a field initializer, so it already exists when init adds it to the panel.
     */
    private val tvMsg = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 13f
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 16 dp of padding; at density 2.0 this is 32 px, and the corner radius is half of it, 16
        // px.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(0x99000000.toInt())
                cornerRadius = pad / 2f
            }
            addView(ProgressBar(context))
            addView(tvMsg)
        })
        // A transparent window background leaves only the rounded panel visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }

    fun showDialog(msg: String? = null) {
        // A null or empty message hides the text line entirely.
        tvMsg.isVisible = !msg.isNullOrEmpty()
        tvMsg.text = msg
        show()
    }

    fun showDialog(@StringRes msgRes: Int) = showDialog(context.getString(msgRes))

    /** cancelable：返回键能否关闭 */
    fun showDialog(cancelable: Boolean) {
        // setCancelable stays on the instance, so it also applies to later showDialog calls.
        setCancelable(cancelable)
        showDialog()
    }
}
