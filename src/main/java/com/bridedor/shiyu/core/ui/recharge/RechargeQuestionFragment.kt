/*
 * Shows a dialog that splits a balance into total, recharged and sent amounts. newInstance stores
 * the three numbers in the arguments bundle, initViews reads them back into the labels, and the
 * close icon dismisses the dialog.
 */
package com.bridedor.shiyu.core.ui.recharge

import android.os.Bundle
import android.widget.TextView
import android.widget.ImageView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.setTFDinAltB

class RechargeQuestionFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_recharge_question
    }

    companion object {
        /**
         * These keys must match the ones read in initViews, and the arguments bundle survives
         * fragment recreation.
         */
        fun newInstance(totalBalance: Long, rechargeBalance: Long,sendBalance: Long): RechargeQuestionFragment {
            val fragment = RechargeQuestionFragment()
            val bundle = Bundle()
            bundle.putLong("totalBalance",totalBalance)
            bundle.putLong("rechargeBalance",rechargeBalance)
            bundle.putLong("sendBalance",sendBalance)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViews() {
     setTFDinAltB(requireView().findViewById(R.id.tv_recharge_balance))
     setTFDinAltB(requireView().findViewById(R.id.tv_send_balance))
     setTFDinAltB(requireView().findViewById(R.id.tv_blance))
        // getLong returns 0 for a missing key, and the elvis operator covers null arguments, so a
        // dialog built without newInstance shows "0" in all three labels.
        requireView().findViewById<TextView>(R.id.tv_blance).text= (arguments?.getLong("totalBalance")?:0L).toString()
        requireView().findViewById<TextView>(R.id.tv_recharge_balance).text= (arguments?.getLong("rechargeBalance")?:0L).toString()
        requireView().findViewById<TextView>(R.id.tv_send_balance).text= (arguments?.getLong("sendBalance")?:0L).toString()
        requireView().findViewById<ImageView>(R.id.iv_recharge_cancel).onClickNew {
            dismiss()
        }
    }

    override fun configDialog() {
        setDialogSize(17)
    }
}
