/*
 * A small dialog shows a title passed to newInstance and closes when its award button is tapped;
 * newInstance stores the title under the "title" key, which initViews reads back into the name
 * text.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew

class DoubleAwardFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int
        = R.layout.dialog_double_award

    override fun initViews() {
        // A missing "title" argument gives null here, so the text view is left empty.
        requireView().findViewById<TextView>(R.id.tv_double_name).text = arguments?.getString("title")
        // Tapping the award button only dismisses the dialog.
        requireView().findViewById<TextView>(R.id.iv_get_award).onClickNew {
            dismiss()
        }
    }

    companion object {
        fun newInstance(title: String): DoubleAwardFragment {
            val bundle = Bundle().apply {
                putString("title", title)
            }
            return DoubleAwardFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun configDialog() {
        setDialogSize(48)
    }

}
