/*
 * Dialog with a publish button and a cancel button. Both close it, and only publish then calls the
 * NoticeCall registered through setCall.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.content.DialogInterface
import android.view.WindowManager
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import kotlinx.android.synthetic.main.dialog_notice_push.*

class NoticeFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_notice_push
    }

    override fun initViews() {

        iv_publish.setOnClickListener {
            dismiss()
            noticecall?.openNotice()
        }

        iv_cancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    // Read when publish is tapped, so it can be set at any time before the tap. If it is null,
    // publish only closes the dialog.
    var noticecall: NoticeCall? = null
    fun setCall(noticecall: NoticeCall?) {
        this.noticecall = noticecall
    }

    interface NoticeCall {
        fun openNotice()
    }


    override fun configDialog() {
        setDialogSize(17, 40, WindowManager.LayoutParams.WRAP_CONTENT)

    }


}
