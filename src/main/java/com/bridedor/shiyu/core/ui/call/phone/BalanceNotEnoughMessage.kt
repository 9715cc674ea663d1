/*
 * Shows the low-balance countdown warning during a call. It takes the seconds left as a string and
 * picks one of two messages based on bean.freeUser. It highlights those seconds in yellow and
 * writes the result into the activity's attention text view. For non-free users it first needs the
 * call data from the activity's view model, and it shares the activity's isShowNoBlance flag so
 * that the recharge dialog opens only on the first warning.
 */
package com.bridedor.shiyu.core.ui.call.phone

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.bridedor.shiyu.bean.beans.NetCallBalanceRemindBean
import com.bridedor.shiyu.bean.beans.NetCallBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.dialog.CallNoBlanceDialog
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlobalUtils

internal class BalanceNotEnoughMessage(
    private val bean: NetCallBalanceRemindBean,
    private val activity: PhoneCallActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Free users get the other-party wording, and no dialog is shown for them.
        val contentString = if (bean.freeUser) {
            "对方账户余额不足，" + it + "秒后将自动挂断"
        } else {
            val value: NetCallBean? = activity.mPhoneCallViewModel.netCallBeanData.value
            // If there is no call data yet, nothing is shown at all, not even the warning text.
            if (value == null) {
                return
            }
            // Show the recharge dialog only once per call
            if (!activity.isShowNoBlance) {
                CallNoBlanceDialog.newInstance(value.beans)
                    .apply { setCall(ShowContentCallRecharge()) }
                    .show(activity.supportFragmentManager, "CallNoBlanceDialog")
                // Inside this branch the flag is false, so this line always sets it to true.
                activity.isShowNoBlance = !activity.isShowNoBlance
            }
            "您的账户余额不足，" + it + "秒后将自动挂断"
        }

        // Only the free-user message contains this marker, so the icon appears only in that case.
        if (contentString.contains("对方")) {
            activity.findViewById<ImageView>(R.id.iv_other_yue_no).show()
        }
        val spannableStringBuilder = SpannableStringBuilder(contentString)
        val colorSpan = ForegroundColorSpan(GlobalUtils.formatColor("#FFEE45"))
        // The span starts at the first occurrence of the seconds string; for example, "15" gets a
        // span of length 2 from that index.
        spannableStringBuilder.setSpan(
            colorSpan,
            contentString.indexOf(it),
            contentString.indexOf(it) + it.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        activity.findViewById<TextView>(R.id.tv_attention).text = spannableStringBuilder
    }
}
