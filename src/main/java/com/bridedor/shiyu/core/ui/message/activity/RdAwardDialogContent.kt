/*
 * Fills in the award dialog's root view. It shows the cash string in the award number text, and
 * clicking the receive image dismisses the dialog.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew

class RdAwardDialogContent(
    private val cash: String
) : (BaseDialogFragment, View) -> Unit {
    override fun invoke(dialog: BaseDialogFragment, rootView: View) {
        // The cash string is shown as given, with no formatting.
        rootView.findViewById<TextView>(R.id.tv_award_num).text = cash
        rootView.findViewById<ImageView>(R.id.iv_receive).onClickNew { dialog.dismiss() }
    }
}
