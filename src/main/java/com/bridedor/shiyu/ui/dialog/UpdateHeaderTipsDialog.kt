/*
 * Shows a prompt with an avatar image chosen by the session's sex and one confirm button. Tapping
 * the button runs the constructor callback, which defaults to doing nothing, and then dismisses
 * the dialog.
 */
package com.bridedor.shiyu.ui.dialog

import android.content.DialogInterface
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.SessionUtils
import kotlinx.android.synthetic.main.dialog_update_header_tips.*

class UpdateHeaderTipsDialog(
    private val onDismissCallBack: () -> Unit = {}
) : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_update_header_tips
    }

    override fun initViews() {
        // Any value other than exactly "Female", including null, gets the default image.
        if (SessionUtils.sex == "Female") {
            iv_avatar.setImageResource(R.mipmap.uoload_pic_female)
        } else {
            iv_avatar.setImageResource(R.mipmap.uoload_pic)
        }
        tv_ok.onClickNew {
            onDismissCallBack.invoke()
            dismiss()
        }
    }

    override fun configDialog() {
        setDialogSize()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
