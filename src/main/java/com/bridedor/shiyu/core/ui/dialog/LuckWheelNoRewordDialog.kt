/*
 * Shows a dialog anchored to the top of the screen from a fixed layout, carrying no data; tapping
 * tv_chat dismisses it.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew

class LuckWheelNoRewordDialog : BaseDialogFragment() {

    /**
     * 创建实例
     */
    companion object {
        /**
         * The bundle is empty, and nothing in this class reads its arguments.
         */
        fun newInstance(): LuckWheelNoRewordDialog {
            val bundle = Bundle()
            val dialog = LuckWheelNoRewordDialog()
            dialog.arguments = bundle

            return dialog
        }
    }


    @LayoutRes
    override fun getLayoutId(): Int = R.layout.dialog_lick_wheel_noreword;

    /**
     * Adds no behavior beyond the base onDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun initViews() {

        requireView().findViewById<TextView>(R.id.tv_chat).onClickNew {
            dismiss();
        }
    }

    /**
     * 配置弹窗
     */
    override fun configDialog() {
        // Gravity TOP anchors the window to the top edge, and its height wraps the layout.
        setDialogSize(Gravity.TOP, height = ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
