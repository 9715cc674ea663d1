/*
 * Shows a full-screen, cancelable dialog announcing a new intimacy level for two users, built from
 * a UserUpLevelBean passed in through the fragment arguments. The dialog must be created with
 * newInstance so that initViews can read the bean back. Without the bean, no view is filled and no
 * timer is set. Tapping either content view dismisses the dialog, and it also dismisses itself
 * after a delay.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.UserUpLevelBean
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.setTFDinCdc2
import com.bridedor.shiyu.utils.GlideUtil

class LevelUpIntimateDialog : BaseDialogFragment() {

    companion object {
        /**
         * Stores the bean under the BEAN key name, which is the same key initViews reads it back
         * with.
         */
        fun newInstance(data: UserUpLevelBean): LevelUpIntimateDialog {
            val bundle = Bundle()
            bundle.putParcelable(IntentParamKey.BEAN.name, data)

            val dialog = LevelUpIntimateDialog()
            dialog.arguments = bundle

            return dialog
        }
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.dialog_level_up_intimate

    override fun initViews() {
        // Everything in this block runs only when the argument bean is present; a dialog created
        // any other way keeps the layout's defaults and never auto-dismisses.
        arguments?.getParcelable<UserUpLevelBean>(IntentParamKey.BEAN.name)?.also {
            requireView().findViewById<TextView>(R.id.tv_level_num).setTFDinCdc2()
            requireView().findViewById<ImageView>(R.id.bg_holder).setImageResource(R.mipmap.bg_alert_level_up_intimate)
            requireView().findViewById<TextView>(R.id.tv_level_title).text = "恭喜亲密度等级升至"
            // With newLevel 5 the label reads Lv.5.
            requireView().findViewById<TextView>(R.id.tv_level_num).text = "Lv.${it.newLevel}"
            GlideUtil.loadCircular(requireActivity(), it.headPic, requireView().findViewById(R.id.sdv_left))
            GlideUtil.loadCircular(requireActivity(), it.friendHeadPic, requireView().findViewById(R.id.sdv_right))

            requireView().findViewById<FrameLayout>(R.id.fl_content).onClickNew {
                dismiss()
            }
            requireView().findViewById<ImageView>(R.id.iv_content).onClickNew {
                dismiss()
            }

            // Auto-dismiss after 3 seconds if the dialog is still visible
            requireView().findViewById<ImageView>(R.id.bg_holder)?.postDelayed({
                // When the 3000 ms callback runs, dismiss is skipped if the fragment has dropped
                // below STARTED by then.
                if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    dismiss()
                }
            }, 3000)
        }
    }

    override fun configDialog() {
        // Width and height are both MATCH_PARENT, so the window fills the screen.
        setDialogSize(Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun order(): Int {
        return 6
    }

    override fun isCancelable(): Boolean = true
}
