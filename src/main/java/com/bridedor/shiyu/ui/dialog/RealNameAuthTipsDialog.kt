/*
 * Tells the user that real-name verification is needed and shows one of two confirm buttons,
 * chosen by the tip's message. newInstance stores a RealNameTipsBean under "BEAN". If the message
 * contains "电话", confirmvideo is shown and calls AppHelper.openTouch("RealName"). Otherwise
 * confirmText is shown; it dismisses the dialog and notifies the ConfirmCall given to setCall.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import android.widget.ImageView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.RealNameTipsBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show

/**
 * 实名认证提示
 */
class RealNameAuthTipsDialog : BaseDialogFragment() {
    /**
     * Optional: if setCall was never used, tapping confirmText only dismisses the dialog.
     */
    var mConfirmCall: ConfirmCall? = null

    override fun getLayoutId() = R.layout.dialog_real_name_auth_tips
    companion object {
        fun newInstance(data: RealNameTipsBean): RealNameAuthTipsDialog {
            val bundle = Bundle()
            bundle.putParcelable("BEAN",data)
            val f = RealNameAuthTipsDialog()
            f.arguments = bundle
            return f
        }
    }

    override fun initViews() {
        val arguments = arguments
        // With no arguments or no bean, neither button gets a listener and both keep the
        // visibility the layout gives them.
        arguments?.let {
            val bean = it.getParcelable<RealNameTipsBean>("BEAN")
            bean?.let {
               if(it.message.contains("电话")){
                   rootView.findViewById<ImageView>(R.id.confirmvideo).show()
                   rootView.findViewById<ImageView>(R.id.confirmText).hide()
               }else{
                   rootView.findViewById<ImageView>(R.id.confirmvideo).hide()
                   rootView.findViewById<ImageView>(R.id.confirmText).show()
               }
                rootView.findViewById<ImageView>(R.id.confirmText).onClickNew {
                    dismiss()
                    mConfirmCall?.toZreal()
                }
                rootView.findViewById<ImageView>(R.id.confirmvideo).onClickNew{
                    // Unlike confirmText, this button opens before dismissing and never notifies
                    // mConfirmCall.
                    AppHelper.openTouch("RealName")
                    dismiss()
                }
            }

        }
    }
    fun setCall(mConfirmCall: ConfirmCall){
        this.mConfirmCall=mConfirmCall
    }
    /**
     * Receives the tap on confirmText after the dialog has been dismissed.
     */
    interface ConfirmCall{
        fun toZreal()
    }

    override fun configDialog() {
        setDialogSize(17, 305)
    }

}
