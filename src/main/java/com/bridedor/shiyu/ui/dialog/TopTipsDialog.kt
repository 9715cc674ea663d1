/*
 * Shows a short-lived tip dialog with a title and body passed in through fragment arguments.
 * newInstance stores both strings under the keys that initViews reads back, so those keys must
 * stay the same in both places. If neither string is present the dialog dismisses itself;
 * otherwise it fills both texts and closes on its own after a delay.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R
import kotlinx.android.synthetic.main.dialog_top_permission_tips.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TopTipsDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(title: String, content: String): TopTipsDialog {
            val bundle = Bundle()
            bundle.putString("TITLE", title)
            bundle.putString("CONTENT", content)
            val dialog = TopTipsDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_top_permission_tips

    override fun initViews() {
        val title = arguments?.getString("TITLE")
        val content = arguments?.getString("CONTENT")
        // One present string is enough to show the dialog, and the missing one is set as null
        // text.
        if (title == null && content == null) {
            dismiss()
        } else {
            tv_title.text = title
            tv_content.text = content
            // Closes itself after six seconds
            lifecycleScope.launch {
                delay(6000)
                // The state-loss variant still dismisses if the host has saved its state during
                // the delay.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun configDialog() {
        setDialogSize(48)
        dialog?.window?.apply window@{
            // This assignment replaces every existing flag, so the dialog takes no key focus and
            // input stays with the window behind.
            attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
