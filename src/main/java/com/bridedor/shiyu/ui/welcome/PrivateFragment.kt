/*
 * Shows the privacy-agreement bottom sheet at a fixed 470 dp height. Confirming dismisses it and
 * then calls the AgreeCall set through setCall. Declining only dismisses. The two link texts open
 * the user and privacy agreements in WebActivity.
 */
package com.bridedor.shiyu.ui.welcome

import android.os.Bundle
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.constant.Agreement
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.ui.web.WebActivity

class PrivateFragment : BaseBottomSheetFragment() {
    var mAgreeCall: AgreeCall? = null
    fun setCall(mAgreeCall: AgreeCall) {
        this.mAgreeCall = mAgreeCall
    }

    override fun getHeight(): Int {
        return dp2px(470)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_private
    }

    override fun initViews() {

        requireView().findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            dismiss()
            // The callback is optional, so if setCall was never called, confirming only closes the
            // sheet.
            mAgreeCall?.agree()
        }
        requireView().findViewById<TextView>(R.id.tv_unagree).setOnClickListener{
            dismiss()
        }
        // onClickNew is used for the links and plain listeners are used for the buttons.
        requireView().findViewById<TextView>(R.id.tv_user).onClickNew {
            WebActivity.startWeb(requireActivity(),Agreement.userAgreement)
        }
        requireView().findViewById<TextView>(R.id.tv_private).onClickNew {
            WebActivity.startWeb(requireActivity(),Agreement.privacyAgreement)

        }
    }

    interface AgreeCall {
        fun agree()
    }

    companion object {
        fun newInstance(): PrivateFragment {
            val args = Bundle()
            val fragment = PrivateFragment()
            // The arguments bundle is empty, so the fragment takes no parameters.
            fragment.arguments = args
            return fragment
        }
    }
}
