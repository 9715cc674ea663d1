/*
 * Shows a dialog with three balance amounts and closes it when the tv_know view is tapped.
 * newInstance stores the three Long values in the arguments bundle under the companion keys, and
 * initViews reads them back under the same keys. The keys on both sides must stay the same.
 */
package com.bridedor.shiyu.core.ui.recharge

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.setTFDinAltB

class BalanceDetailFragment : BaseDialogFragment() {
    override fun getLayoutId() = R.layout.fragment_balance_detail

    override fun initViews() {

        requireView().findViewById<TextView>(R.id.tv_balance_total).setTFDinAltB()

        // If there is no arguments bundle, or a key is absent, the amount reads as 0 and the view
        // shows "0".
        requireView().findViewById<TextView>(R.id.tv_balance_total).text =
            (arguments?.getLong(TOTALBALANCE) ?: 0L).toString()
        requireView().findViewById<TextView>(R.id.tv_balance_recharge).text =
            (arguments?.getLong(RECHARGEBALANCE) ?: 0L).toString()
        requireView().findViewById<TextView>(R.id.tv_balance_send).text =
            (arguments?.getLong(SENDBALANCE) ?: 0L).toString()

        requireView().findViewById<TextView>(R.id.tv_know).onClickNew {
            dismiss()
        }

    }

    override fun configDialog() {
        setDialogSize(
            17,
            35,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    companion object {
        const val TOTALBALANCE = "totalBalance"
        const val RECHARGEBALANCE = "rechargeBalance"
        const val SENDBALANCE = "sendBalance"
        fun newInstance(totalBalance: Long, rechargeBalance: Long, sendBalance: Long): BalanceDetailFragment {
            val fragment = BalanceDetailFragment()
            val bundle = Bundle()
            bundle.putLong(TOTALBALANCE, totalBalance)
            bundle.putLong(RECHARGEBALANCE, rechargeBalance)
            bundle.putLong(SENDBALANCE, sendBalance)
            // The values go through arguments rather than a constructor, so they survive when the
            // system re-creates the fragment.
            fragment.arguments = bundle
            return fragment
        }
    }
}
