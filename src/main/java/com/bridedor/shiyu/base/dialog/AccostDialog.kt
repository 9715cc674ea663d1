/*
 * Shows a centered dialog whose title says how many accost chances were received today, plus a
 * button that closes it. The count goes from newInstance into the fragment arguments under the key
 * "BEAN" and is read back in onStart, so the dialog should be created through newInstance.
 */
package com.bridedor.shiyu.base.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew

class AccostDialog : BaseDialogFragment() {

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        // This runs in onStart rather than initViews, so the title is rebuilt each time the dialog
        // starts again.
        val count = arguments?.getLong("BEAN")
        requireView().findViewById<TextView>(R.id.tv_title).text = "今日获得${count}次搭讪机会"
        onClickNew(requireView().findViewById(R.id.accost_rightText)) {
            dismiss()
        }
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 48)
    }

    companion object {

        fun newInstance(count: Long): AccostDialog {
            val args = Bundle()
            args.putLong("BEAN", count)
            val fragment = AccostDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_alert_dialog_accost
    }

    override fun initViews() {
    }
}
