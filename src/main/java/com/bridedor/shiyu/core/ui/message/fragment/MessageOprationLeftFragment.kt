/*
 * Shows an action dialog offering delete, clean-message and cancel choices. initViews wires each
 * choice to a click handler that dismisses the dialog and then calls the matching CallOP method,
 * while tapping the background only dismisses. The host must assign the listener, through
 * setCallBack or the public field, before the user taps, because the handlers read mCallOP only
 * when a click happens.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew

/**
 * 功能描述：左边点击的事件
 */
class MessageOprationLeftFragment : BaseDialogFragment() {

    /**
     * Read at click time rather than at setup; while it is null, every tap only dismisses the
     * dialog.
     */
    var mCallOP: CallOP? = null
    interface CallOP {

        fun delete()
        fun cleanMessage()
        fun cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_delete_op
    }

    override fun initViews() {
        initEvents()
        initViewModel()
    }

    private fun initEvents() {


        requireView().findViewById<ConstraintLayout>(R.id.ll_bg_delete).onClickNew {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_delete).onClickNew {
            // Dismiss comes first, so the listener runs after the dialog has already been asked to
            // close.
            dismiss()
            mCallOP?.delete()
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).onClickNew {
            dismiss()
            mCallOP?.cancel()
        }
        requireView().findViewById<TextView>(R.id.tv_clean_message).onClickNew {
            dismiss()
            mCallOP?.cleanMessage()
        }
    }

    /*
    * 设置实现类
    * */
    fun setCallBack(mCallOP: CallOP) {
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
