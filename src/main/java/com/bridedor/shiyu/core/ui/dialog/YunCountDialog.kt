/*
 * Tells the user the estimated personal income tax on a withdrawal, using a tax amount and a help
 * URL passed in arguments. initViews inserts the tax into a fixed sentence and colors part of it
 * red. Confirm only closes the dialog, while cancel closes it and opens the URL in WebActivity
 * from the top activity.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.GlobalUtils

class YunCountDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(
            tax: String = "",
            url : String = ""
        ): YunCountDialog {
            val args = Bundle()
            val fragment = YunCountDialog()
            args.putString("tax", tax)
            args.putString("url", url)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_yun
    }

    override fun initViews() {
        val tax = arguments?.getString("tax") ?: ""
        val url = arguments?.getString("url") ?: ""
        // The span offsets below are character indices into this sentence: the start is fixed at
        // 51 and the end moves with the tax text. For example, tax "12.50" (5 chars) gives 51..61,
        // and an empty tax gives 51..56, so any edit to the text before ${tax} must update both
        // numbers.
        val builder = SpannableStringBuilder(
            "根据国家税收法规规定，个人用户提现需要申报并缴纳个人所得税。因你本月实名账号提现达到缴税门槛，本次提现预计缴税${tax}元，若你有相关疑问，可咨询云账户服务商。"
        );
        // Highlights "预计缴税" + tax amount + "元"
        builder.setSpan(
            ForegroundColorSpan(GlobalUtils.formatColor("#ED3733")),
            51,
            56+tax.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // LinkMovementMethod lets the TextView handle taps on clickable spans in its text.
        requireView().findViewById<TextView>(R.id.tv_ts_content).movementMethod =
            LinkMovementMethod.getInstance();
        requireView().findViewById<TextView>(R.id.tv_ts_content).text = builder
        requireView().findViewById<TextView>(R.id.tv_save).onClickNew {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).onClickNew {
            dismiss()
            // 跳转至提示内容
            val topActivity = ActivityUtils.getTopActivity()
            // Opens the page on the top activity from ActivityUtils after the dialog is dismissed;
            // url is an empty string when none was given.
            WebActivity.startWeb(topActivity, url)
        }
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 48, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
