/*
 * Shows a warning image that the user must confirm with a button, and the dialog cannot be
 * cancelled. newInstance passes a single string through the arguments. initViews uses that string
 * both to choose which of two image-and-button pairs to show and as the image source loaded
 * through GlideUtil.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import android.widget.ImageView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil

class PhoneWarningDialog : BaseDialogFragment() {

    override fun getLayoutId() = R.layout.dialog_phone_warning

    companion object {
        fun newInstance(data: String): PhoneWarningDialog {
            val bundle = Bundle()
            val playerReseNotrs = PhoneWarningDialog()
            bundle.putString("data", data)
            playerReseNotrs.arguments = bundle
            return playerReseNotrs
        }
    }

    override fun initViews() {
        // Set in initViews so that only the confirm buttons can close the dialog.
        isCancelable = false
        // Passing the default "" covers a missing key, but the result is still null when arguments
        // is null. In that case neither pair is shown.
        val string = arguments?.getString("data", "")
        if (string != null) {
            // A string containing "dialog_hegui2" uses the phone_waning pair, and any other value
            // uses phone_zp.
            if (string.contains("dialog_hegui2")) {
                rootView.findViewById<ImageView>(R.id.phone_waning).show()
                rootView.findViewById<ImageView>(R.id.iv_ok).show()
                GlideUtil.loadNoCenter(requireActivity(), string, rootView.findViewById(R.id.phone_waning))
            } else {
                rootView.findViewById<ImageView>(R.id.phone_zp).show()
                rootView.findViewById<ImageView>(R.id.iv_ok2).show()
                GlideUtil.loadNoCenter(requireActivity(), string, rootView.findViewById(R.id.phone_zp))
            }
        }
        // Both buttons only dismiss. Listeners are attached to both, whichever pair was shown.
        rootView.findViewById<ImageView>(R.id.iv_ok).onClickNew {
            dismiss()
        }
        rootView.findViewById<ImageView>(R.id.iv_ok2).onClickNew {
            dismiss()
        }

    }

    override fun configDialog() {
        setDialogSize(17, height = -2)
    }

}
