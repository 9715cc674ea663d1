/*
 * Dialog that shows what a locked intimacy level unlocks: the title, the required experience and a
 * detail image, all read from its arguments. newInstance puts these values into the arguments and
 * initViews reads them back, so both must use the same keys. The close icon dismisses the dialog.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.utils.ImageUtils

class CloseLevelFragment : BaseDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_close_level
    }

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_qysm).text = arguments?.getString("title")
        requireView().findViewById<TextView>(R.id.tv_level_init).text =
            "亲密度达到" + arguments?.getString("needExp") + "解锁"
        // The image is loaded at 80 dp width, and only when detailPic is present in the arguments.
        arguments?.getString("detailPic")?.let {
            ImageUtils.loadImageWithWidth(requireView().findViewById(R.id.iv_level), it, 80.dp2px())
        }

        requireView().findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun configDialog() {
        setDialogSize(17)
    }

    companion object {
        /**
         * Stores the three strings under the keys that initViews reads, and the dialog needs these
         * arguments to fill its views.
         */
        fun newInstance(title: String, needExp: String, detailPic: String): CloseLevelFragment {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("needExp", needExp)
            bundle.putString("detailPic", detailPic)
            val progressDialog = CloseLevelFragment()
            progressDialog.arguments = bundle
            return progressDialog
        }
    }
}
