/*
 * Alerts the user to a customer message. It vibrates when its views are set up, reads a serialized
 * CustomerMessageInfo from the arguments, and its single button dismisses the dialog and then
 * opens the route given by touchType and touchValue.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.CustomerMessageInfo
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.device.VibratorUtil

class CustomerMessageDialog : BaseDialogFragment() {

    companion object {
        private const val BEANS = "beans"
        fun newInstance(beans: CustomerMessageInfo): CustomerMessageDialog {
            val bundle = Bundle()
            val fragment = CustomerMessageDialog()
            // Stored with putSerializable, so initViews must read it with getSerializable and cast
            // it back.
            bundle.putSerializable(BEANS, beans)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_customermessage
    }

    override fun initViews() {
        // The vibration fires before the arguments are read, each time initViews runs.
        VibratorUtil.vibrate(400L, CommonInit.instance.context)
        val info = arguments?.getSerializable(BEANS) as CustomerMessageInfo
        requireView().findViewById<ImageView>(R.id.iv_custome_btn).onClickNew {
            dismiss()
            // Unlike the award dialogs, this opens the route with no emptiness check on touchType,
            // and it does so after dismiss has been called.
            AppHelper.openTouch(info.touchType, info.touchValue)
        }
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
