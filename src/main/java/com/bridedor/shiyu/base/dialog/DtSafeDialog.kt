/*
 * Shows an alert that the user cannot cancel; its one button closes it and routes to the DT
 * activity. The QuestionAnswerBean given to newInstance is kept in the fragment arguments under
 * "BEAN", so it survives recreation, and is forwarded to the target as "TAB_TYPE".
 */
package com.bridedor.shiyu.base.dialog

import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.QuestionAnswerBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew

class DtSafeDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.common_alert_dialog_dt
    }

    override fun onStart() {
        super.onStart()
    }

    override fun configDialog() {
        setDialogSize(17, 48)
    }

    override fun initViews() {
        isCancelable = false
        view!!.findViewById<TextView>(R.id.tv_todt).onClickNew {
            dismiss()
            // Dismisses first, then navigates with the activity as context; a missing bean is
            // passed on as null.
            ARouter.getInstance().build("/core/activity/DTActivity").withParcelable("TAB_TYPE", arguments?.getParcelable("BEAN")).navigation(requireActivity())
        }
    }

    override fun isCancelable(): Boolean {
        return false
    }

    companion object {
        fun newInstance(info: QuestionAnswerBean): DtSafeDialog {
            val args = Bundle()
            args.putParcelable("BEAN", info)
            val fragment = DtSafeDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
