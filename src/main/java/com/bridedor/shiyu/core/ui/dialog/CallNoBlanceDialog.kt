/*
 * A centered prompt that shows the call price as coins per minute and offers to recharge.
 * newInstance stores the price under "beancoin" in the arguments, and initViews reads it into
 * tv_coin. The confirm button calls the CallRecharge registered through setCall and then
 * dismisses. Cancel only dismisses.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.view.Gravity
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import kotlinx.android.synthetic.main.dialog_noblance.*

class CallNoBlanceDialog : BaseDialogFragment() {
    override fun getLayoutId(): Int
        = R.layout.dialog_noblance

    companion object {

        fun newInstance(beancoin: Long): CallNoBlanceDialog {

            val args = Bundle()
            args.putLong("beancoin", beancoin)
            var fragment = CallNoBlanceDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists only after it has been created, so onStart is where touches outside it
        // can be disabled.
        val dialog = getDialog()
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun initViews() {
        tv_cancel.onClickNew {
            dismiss()
        }
        tv_sure.onClickNew {
            // The callback runs before dismiss, and if setCall was never called the button only
            // dismisses.
            mCallRecharge?.recharge()
            dismiss()
        }
        tv_coin.text = "通话费用：" + arguments?.getLong("beancoin") + "金币/分钟"

    }

    /**
     * 回调接口
     */
    interface CallRecharge {
        fun recharge()
    }

    private var mCallRecharge: CallRecharge? = null
    fun setCall(mCallRecharge: CallRecharge) {
        this.mCallRecharge = mCallRecharge
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, margin = 50)
    }
}
