/*
 * Shows a centered tip dialog about real-name verification with two image buttons: one closes it,
 * and the other closes it and opens the auth center page through ARouter. newInstance stores the
 * tips bean in the arguments under "BEAN", and initViews reads it back. The bean only decides
 * whether the buttons get wired; none of its fields are shown.
 */
package com.bridedor.shiyu.ui.dialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.RealNameTipsBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew
import android.os.Bundle

class DoubleRealNameAuthTipsDialog  : BaseDialogFragment() {
    var mConfirmCall: ConfirmCall? = null

    companion object{
        /**
         * Use this factory instead of the bare constructor, because initViews wires nothing unless
         * a bean is found under "BEAN".
         */
        fun newInstance(data: RealNameTipsBean): DoubleRealNameAuthTipsDialog {
            val args = Bundle()
            args.putParcelable("BEAN",data)
            val fragment = DoubleRealNameAuthTipsDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_real_double_name_auth_tips
    }

    @SuppressLint("CheckResult")
    override fun initViews() {
        val data: RealNameTipsBean? = arguments?.getParcelable("BEAN")
        // If the bean is missing, neither button gets a click handler, so the dialog can only be
        // closed by other means.
        data?.let {


            requireView().findViewById<ImageView>(R.id.iv_cancel).onClickNew{
                dismiss()
            }

            requireView().findViewById<ImageView>(R.id.iv_sure).onClickNew{
                dismiss()
                // The dialog is dismissed first, and only then is the route path handed to ARouter
                // to open the auth center screen.
                ARouter.getInstance().build("/app/activity/AuthCenterActivity").navigation()
            }

        }


    }

    fun setCall(mConfirmCall: ConfirmCall) {
        this.mConfirmCall = mConfirmCall
    }


    interface ConfirmCall {
        fun toZreal()
    }

    override fun configDialog() {

        setDialogSize(Gravity.CENTER, 305)

    }



}
