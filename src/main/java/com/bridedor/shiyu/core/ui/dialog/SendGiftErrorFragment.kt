/*
 * Shows a centered notice dialog whose title, message and action-button text come from the
 * arguments set in newInstance. Tapping the action closes the dialog and then calls the NoticeCall
 * registered through setCall, if there is one. The close icon only dismisses.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R

class SendGiftErrorFragment : BaseDialogFragment() {

    var noticecall: NoticeCall? = null

    companion object {
        fun newInstance(
            data: String,
            title: String = "温馨提示",
            btnText: String = "发起视频通话"
        ): SendGiftErrorFragment {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", data)
            bundle.putString("btnText", btnText)
            val weixinFragment = SendGiftErrorFragment()
            weixinFragment.arguments = bundle
            return weixinFragment
        }
    }

    /**
     * The callback must be registered before the user taps the action button; if it is not, the
     * tap only dismisses the dialog.
     */
    public fun setCall(noticecall: NoticeCall) {
        this.noticecall = noticecall
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_gift_error
    }


    override fun initViews() {
        requireView().findViewById<TextView>(R.id.iv_publish).text =
            arguments?.getString("btnText")
        requireView().findViewById<TextView>(R.id.tv_title).text =
            arguments?.getString("title")
        requireView().findViewById<TextView>(R.id.tv_content).text =
            arguments?.getString("content")
        // dismiss is called before the callback, so openNotice runs after the dialog has already
        // started closing.
        requireView().findViewById<TextView>(R.id.iv_publish).setOnClickListener {
            dismiss()
            noticecall?.openNotice()
        }
        requireView().findViewById<ImageView>(R.id.iv_cancel)
            .setOnClickListener { dismiss() }
    }

    override fun configDialog() {
        // Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT), so the dialog spans the screen
        // width and grows to fit its text.
        setDialogSize(Gravity.CENTER, -1, -2)
    }

    interface NoticeCall {
        fun openNotice()
    }
}
