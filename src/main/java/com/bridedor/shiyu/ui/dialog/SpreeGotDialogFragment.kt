/*
 * Shows a reward dialog whose cash text comes from the "CONTENT" argument, reachable by its
 * ARouter path. When that text is present, tapping the root opens the "WithDrawUrl" page in
 * WebActivity if one was given, and then closes the dialog, while the close icon only closes it.
 * Without "CONTENT", none of the views get text or click handlers.
 */
package com.bridedor.shiyu.ui.dialog

import com.alibaba.android.arouter.facade.annotation.Route
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.setTFDinAltB
import com.bridedor.shiyu.ui.web.WebActivity

@Route(path = "/app/fragment/SpreeGotDialogFragment")
class SpreeGotDialogFragment : BaseDialogFragment() {


    override fun getLayoutId(): Int {
        return R.layout.dialog_new_spree_got
    }

    override fun order(): Int {
        return 9999
    }

    override fun initViews() {
        // A missing URL becomes an empty string, so a tap on the root still dismisses but opens no
        // page.
        val withDrawUrl = arguments?.getString("WithDrawUrl") ?: ""

        val content = arguments?.getString("CONTENT")

        // The cash text, its typeface and both click handlers are set only inside this branch.
        if (content != null) {
            requireView().findViewById<TextView>(R.id.tv_cash).setTFDinAltB()
            requireView().findViewById<TextView>(R.id.tv_cash).text = content

            requireView().findViewById<FrameLayout>(R.id.con_root).onClickNew {
                if (withDrawUrl.isNotEmpty()) {
                    WebActivity.startWeb(
                        requireActivity(), withDrawUrl
                    )
                }
                // Runs whether or not the web page was opened.
                dismiss()
            }

            requireView().findViewById<ImageView>(R.id.iv_close).onClickNew {
                dismiss()
            }
        }

    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 15)
    }
}
