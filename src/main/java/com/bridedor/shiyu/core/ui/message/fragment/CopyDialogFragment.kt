/*
 * Shows a bottom-anchored action dialog whose single wired button reports its action string, then
 * closes. The host must set callback before the tap; if it is null, the tap only closes the
 * dialog.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.view.Gravity
import android.view.View
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew

/**
 * 长按消息弹出的菜单：点中的操作（"copy"）交给 callback，随后关闭。
 */
class CopyDialogFragment : BaseDialogFragment() {

    interface Callback {
        fun click(action: String)
    }

    var callback: Callback? = null

    override fun getLayoutId() = R.layout.dialog_copy_message

    override fun initViews() {
        rootView.findViewById<View>(R.id.tv_copy).onClickNew {
            // The callback runs before dismiss, so the host acts while the dialog is still
            // showing.
            callback?.click("copy")
            dismiss()
        }
    }

    override fun configDialog() {
        setDialogSize(Gravity.BOTTOM, -1)
    }
}
