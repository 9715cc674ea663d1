/*
 * Shows a centered dialog that displays a coin string passed in through newInstance. It offers two
 * image buttons, and both of them only dismiss it.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew

class  ManRedDialog : BaseDialogFragment() {


    companion object {
        fun newInstance(beans :String): ManRedDialog {
            val args = Bundle()
            val fragment = ManRedDialog()
            args.putString("beans", beans)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_manred_apply


    override fun initViews() {
        // A missing argument gives null here, and TextView.setText treats null as empty text.
        val bean = arguments?.getString("beans")

        requireView().findViewById<TextView>(R.id.tv_coin)
            .setText(bean)

        // Both buttons do the same thing: they close the dialog and trigger no navigation or
        // callback from here.
        requireView().findViewById<ImageView>(R.id.iv_vip)
            .onClickNew {
                dismiss()
            }
        requireView().findViewById<ImageView>(R.id.iv_recive)
            .onClickNew {
                dismiss()
            }


    }




    override fun configDialog() {

        setDialogSize(Gravity.CENTER,-2,-2)
    }

}
