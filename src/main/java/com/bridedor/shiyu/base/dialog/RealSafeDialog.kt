/*
 * Asks the user to accept a real-person identity agreement before going on. initViews builds the
 * consent sentence with the agreement title tinted and clickable, so tapping the title opens the
 * agreement page in WebActivity. The confirm button dismisses and then calls the listener set
 * through setClick, while the cancel button only dismisses.
 */
package com.bridedor.shiyu.base.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.ui.web.WebActivity

class RealSafeDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(content: String): RealSafeDialog {
            val args = Bundle()
            args.putString("BEAN", content)
            val fragment = RealSafeDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.my_realsafe_dialog

    override fun configDialog() {
        setDialogSize(Gravity.CENTER)
    }


    override fun isCancelable() = false

    override fun initViews() {
        val content = "我已阅读并同意《真人实名认证协议》"

        val builder = SpannableStringBuilder(content)
        // The check keeps indexOf from returning -1. Here the seven-character prefix gives start 7
        // and the ten-character title gives end 17, which is the end of the text.
        if (content.contains("《真人实名认证协议》")) {
            //设置协议文字点击事件
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.startWeb(
                        requireActivity(),
                        "https://cdn.app.example/web/rule/real.html"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super is not called, so the default link colour and underline are dropped
                    // and the ForegroundColorSpan alone sets the colour.
                    ds.isUnderlineText = false
                }
            }
            val start = content.indexOf("《真人实名认证协议》")
            val end = start + "《真人实名认证协议》".length
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#00B7FF")),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                clickableSpan,
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        requireView().findViewById<TextView>(R.id.msgText_safe).movementMethod =
            LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.msgText_safe).text = builder
        requireView().findViewById<TextView>(R.id.rightText_safe).onClickNew {
            dismiss()
            // The callback runs after dismiss and is skipped when no listener has been set.
            monRightClick?.onClick()
        }
        requireView().findViewById<TextView>(R.id.cancelText_safe).onClickNew {
            dismiss()

        }
    }

    /**
     * Holds the confirm listener. It can be set here directly or through setClick.
     */
    var monRightClick: onRightClick? = null

    fun setClick(monRightClick: onRightClick) {
        this.monRightClick = monRightClick
    }

    public interface onRightClick {
        fun onClick()
    }
}
