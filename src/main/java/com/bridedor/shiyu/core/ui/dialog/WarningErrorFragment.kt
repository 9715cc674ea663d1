/*
 * Shows a centered confirm/cancel dialog whose message and confirm-button label come from
 * arguments. The caller sets a NoticeCall with setCall before showing it. Confirm dismisses and
 * then calls openNotice, while cancel only dismisses.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew

class WarningErrorFragment : BaseDialogFragment() {
    /**
     * Held only in this field, not in arguments, so it is null unless setCall ran on this
     * instance; when it is null, confirm only dismisses.
     */
    var noticecall: NoticeCall? = null
    companion object {
        fun newInstance(data: String, righttext: String) =
            WarningErrorFragment().apply {
                arguments = Bundle().apply {
                    putString("content",data)
                    putString("righttext",righttext)
                }
            }
    }

    fun setCall(noticecall: NoticeCall?) {
        this.noticecall = noticecall
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_warning_error
    }

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_save).onClickNew {
            dismiss()
            // Runs after dismiss, so the callback fires while the dialog is already closing.
            noticecall?.openNotice()
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).onClickNew {
            dismiss()
        }
        // The label is set after the listener is attached; a missing argument gives null, which
        // leaves the TextView empty.
        requireView().findViewById<TextView>(R.id.tv_save).text= arguments?.getString("righttext")
        requireView().findViewById<TextView>(R.id.tv_content).text = arguments?.getString("content")
    }

    override fun configDialog() {
        setDialogSize(gravity = Gravity.CENTER, height = ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    interface NoticeCall {
        fun openNotice()
    }
}
