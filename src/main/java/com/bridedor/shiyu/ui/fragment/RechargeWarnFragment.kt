/*
 * Shows a non-cancelable dialog warning that today's recharge amount is too high and that a phone
 * must be bound before recharging. Cancel only dismisses; the confirm button routes through
 * ARouter to the phone-binding activity with TYPE set to 1, then dismisses.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew

class RechargeWarnFragment : BaseDialogFragment() {

    class Callback(
        val noSelect: () -> Unit = {},
        val onSelected: () -> Unit = {}
    )

    var callback: Callback? = null

    override fun getLayoutId(): Int = R.layout.fragment_warnindays2

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_title).text = "温馨提示"
        requireView().findViewById<TextView>(R.id.tv_content).text = "今日充值金额过高，为保障您的财产安全，请您绑定手机，否则不可以充值哦。"
        requireView().findViewById<TextView>(R.id.tv_cancel).onClickNew {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_know).onClickNew {
            ARouter.getInstance().build("/app/activity/PhoneNumBindActivity")
                .with(Bundle().apply { putInt("TYPE",1) }).navigation()
            dismiss()
        }
        // Set after the buttons are wired, so back presses and outside taps cannot close the
        // dialog; only the two buttons do.
        isCancelable = false
    }


    override fun configDialog() {
        setDialogSize(17,20, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun order(): Int = 997

    companion object {
        fun newInstance() = RechargeWarnFragment().apply {
            arguments = Bundle()
        }
    }
}
