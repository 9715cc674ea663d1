/*
 * Shows a payment-success dialog whose layout is fixed, with no arguments. The only behaviour here
 * is dismissing it when tv_cancel is tapped, with sizing done in configDialog.
 */
package com.bridedor.shiyu.core.ui.recharge

import android.view.ViewGroup
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClick

class PaySuccessFragment : BaseDialogFragment() {
    override fun getLayoutId() = R.layout.fragment_pay_success

    override fun initViews() {

        requireView().findViewById<TextView>(R.id.tv_cancel).onClick {
            dismiss()
        }

    }

    override fun configDialog() {
        setDialogSize(
            17,
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
