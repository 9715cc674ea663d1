/*
 * Shows a centered notice dialog with an image and a text button, built from four strings passed
 * to newInstance. The factory stores them in the fragment arguments, and initViews reads them back
 * to fill the text, load the image and decide where the button leads. Tapping the close icon only
 * dismisses. Tapping the text dismisses and passes the stored touch type and value to
 * AppHelper.openTouch.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil

class MessageWarningFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(
            officialRemindUrl: String,
            officialRemindTouchType: String,
            officialRemindTouchValue: String,
            offText: String,
        ): MessageWarningFragment {
            val fragment = MessageWarningFragment()
            val bundle = Bundle()
            // These keys must match the ones read in initViews; values kept in arguments survive
            // fragment recreation, unlike constructor parameters.
            bundle.putString("officialRemindUrl", officialRemindUrl)
            bundle.putString("officialRemindTouchType", officialRemindTouchType)
            bundle.putString("officialRemindTouchValue", officialRemindTouchValue)
            bundle.putString("offText", offText)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_warning
    }

    override fun initViews() {
        // A missing bundle or key becomes an empty string, so later calls never receive null.
        val officialRemindUrl = arguments?.getString("officialRemindUrl") ?: ""
        val officialRemindTouchType = arguments?.getString("officialRemindTouchType") ?: ""
        val officialRemindTouchValue = arguments?.getString("officialRemindTouchValue") ?: ""
        val offText = arguments?.getString("offText") ?: ""


        requireView().findViewById<TextView>(R.id.tv_togo).text = offText
        // Loads officialRemindUrl into iv_warning through GlideUtil, using the activity as the
        // context.
        GlideUtil.loadCircular(
            requireActivity(),
            officialRemindUrl,
            requireView().findViewById<ImageView>(R.id.iv_warning),
            16
        )

        requireView().findViewById<ImageView>(R.id.iv_message_cancel).onClickNew {
            dismiss()
        }

        // The same TextView that shows offText also acts as the action button.
        requireView().findViewById<TextView>(R.id.tv_togo).onClickNew {
            dismiss()
            AppHelper.openTouch(officialRemindTouchType, officialRemindTouchValue)
        }
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER)
    }
}
