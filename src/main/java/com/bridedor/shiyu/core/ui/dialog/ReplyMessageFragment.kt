/*
 * Dialog with a single button that closes it and then calls the NoticeCall registered through
 * setCall, if there is one. It declares its own NoticeCall interface, separate from the one in
 * NoticeFragment.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.view.WindowManager
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import kotlinx.android.synthetic.main.dialog_relay_message.*

class ReplyMessageFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_relay_message
    }

    override fun initViews() {

        iv_publish.setOnClickListener {
            dismiss()
            noticecall?.openNotice()
        }
    }


    // Read when the button is tapped. If it is left null, the tap only dismisses the dialog.
    var noticecall: NoticeCall? = null
    fun setCall(noticecall: NoticeCall?) {
        this.noticecall = noticecall
    }

    interface NoticeCall {
        fun openNotice()
    }


    override fun configDialog() {
        setDialogSize(17, 44, WindowManager.LayoutParams.WRAP_CONTENT)

    }


}
