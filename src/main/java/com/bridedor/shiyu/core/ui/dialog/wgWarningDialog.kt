/*
 * Shows a centered title and message dialog that back press and outside touches cannot cancel. Its
 * only button dismisses it and finishes the current activity held by CommonInit.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.onClickNew

class wgWarningDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(
            title: String = "",
            content: String = ""
        ): wgWarningDialog {
            val args = Bundle()
            val fragment = wgWarningDialog()
            // Both keys are always stored here, so the empty-string defaults read in initViews
            // apply only when arguments lack them.
            args.putString("title", title)
            args.putString("content", content)
            fragment.arguments = args
            return fragment
        }

    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_wg_warning
    }

    override fun initViews() {
        // This sets the DialogFragment flag that is applied to the dialog, and the override below
        // also reports false.
        isCancelable = false;
        requireView().findViewById<TextView>(R.id.tv_title).text= arguments?.getString("title","")
        requireView().findViewById<TextView>(R.id.tv_content).text= arguments?.getString("content","")
        requireView().findViewById<TextView>(R.id.tv_sure).onClickNew {
            dismiss()
            // Finishes whatever activity CommonInit holds as current; when that is null, only the
            // dialog closes.
            CommonInit.getInstance().currentActivity?.finish();
        }
    }

    override fun isCancelable(): Boolean {
        return false;
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 48, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
