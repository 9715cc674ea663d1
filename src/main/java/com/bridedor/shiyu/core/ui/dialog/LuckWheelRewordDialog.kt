/*
 * Shows one lucky-wheel award, with its picture loaded through GlideUtil and its name as text, and
 * a button that closes the dialog. newInstance puts the BeginWheelInfo into the arguments under
 * "data", and initViews reads it back from there.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.BeginWheelInfo
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil
import kotlinx.android.synthetic.main.dialog_lick_wheel_reword.*

class LuckWheelRewordDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_lick_wheel_reword
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    companion object {
        fun newInstance(
            mBeginWheelInfo: BeginWheelInfo
        ): LuckWheelRewordDialog {
            val args = Bundle()
            args.putSerializable("data", mBeginWheelInfo)
            val fragment = LuckWheelRewordDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initViews() {
        // The cast assumes the dialog was built by newInstance, because without the "data"
        // argument the non-null cast fails.
        val obj = arguments?.getSerializable("data") as BeginWheelInfo
        GlideUtil.load(requireActivity(),obj.awardPic,iv_gift_award)
        tv_luck_gift_name.text = obj.awardName

        tv_chat.onClickNew {
            dismiss()
        }
    }


    override fun configDialog() {
        setDialogSize(48, height = WindowManager.LayoutParams.WRAP_CONTENT)

    }

}
