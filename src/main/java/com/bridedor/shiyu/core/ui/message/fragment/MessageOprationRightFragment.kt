/*
 * Shows an action dialog with four option rows and a background area. initViews binds each row to
 * a handler that dismisses the dialog and then calls one CallOpMessage method, one row per method,
 * while the background only dismisses. The listener is looked up when a row is tapped, so
 * setCallBack must run before the user interacts for a choice to reach the host.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew

class MessageOprationRightFragment : BaseDialogFragment() {

    /**
     * Null by default; a tap made while no listener is set closes the dialog and does nothing
     * else.
     */
    var mCallOP: CallOpMessage?= null

    interface CallOpMessage {

        fun searchLastTimeMessage()
        fun AnimationSortMessage()
        fun UnRePeplyyMessage()
        fun UnReadyMessage()
    }


    override fun getLayoutId(): Int {
        return R.layout.pop_delete_op_right
    }

    override fun initViews() {
        initEvents()
        initViewModel()
    }


    private fun initEvents() {

        requireView().findViewById<ConstraintLayout>(R.id.ll_bg_delete).onClickNew {
            dismiss()
        }
        // Each row id maps to exactly one listener method, so renaming a row id in the layout
        // means updating the matching lookup here.
        requireView().findViewById<LinearLayout>(R.id.ll_last_time).onClickNew {
            dismiss()
            mCallOP?.searchLastTimeMessage()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_animation_sort).onClickNew {
            dismiss()
            mCallOP?.AnimationSortMessage()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_dai_reply).onClickNew {
            dismiss()
            mCallOP?.UnRePeplyyMessage()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_unread_message).onClickNew {
            dismiss()
            mCallOP?.UnReadyMessage()
        }
    }


    /*
    * 设置实现类
    * */
    fun setCallBack(mCallOP: CallOpMessage) {
        // Replaces any earlier listener, so only the most recently set host receives the
        // callbacks.
        this.mCallOP = mCallOP
    }



    override fun configDialog() {
        setDialogSize(width = -1, height = -1)
    }

    private fun initViewModel() {

    }

    override fun needEnterAnimation(): Boolean {
        return false
    }

}
