/*
 * Shows a title and a body text passed through the "TITLE" and "CONTENT" arguments, with a close
 * icon that dismisses it. Both strings are read back in initViews, and the dialog closes itself
 * when neither is present.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew

class CommonTipsDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(title: String, content: String): CommonTipsDialog {
            val bundle = Bundle()
            bundle.putString("TITLE", title)
            bundle.putString("CONTENT", content)
            return CommonTipsDialog().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_common_tips
    }

    override fun initViews() {
        val title = arguments?.getString("TITLE")
        val content = arguments?.getString("CONTENT")
        // The dialog closes straight away only when both strings are missing; if just one is null,
        // that TextView is given null and shows no text.
        if (title == null && content == null) {
            dismiss()
            return
        }
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        requireView().findViewById<TextView>(R.id.tv_content).text = content
        requireView().findViewById<ImageView>(R.id.iv_close).onClickNew { dismiss() }
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 35)
    }
}
