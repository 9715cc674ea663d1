/*
 * Shows a centered, configurable notice popup built from a PopwindowBean passed as a Serializable
 * argument. The popup has an optional image, content text, an optional title, and one button
 * labelled from the bean. Pressing the button always closes the dialog. When the bean carries a
 * touch type, the button also passes that type and its value to AppHelper.openTouch for the
 * follow-up action.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.PopwindowBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil

class GlobalPWDialog : BaseDialogFragment() {


    companion object {
        /**
         * beans defaults to null. A dialog created that way keeps the layout untouched, because
         * initViews returns before reading anything.
         */
        fun newInstance(beans :PopwindowBean?=null): GlobalPWDialog {
            val args = Bundle()
            val fragment = GlobalPWDialog()
            args.putSerializable("beans", beans)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_global_pw


    override fun initViews() {
        // Returns early when the argument is missing, so the cast below never sees null.
        arguments?.getSerializable("beans") ?: return
        val bean2 :PopwindowBean = arguments?.getSerializable("beans") as PopwindowBean

        if (bean2.pic != null) {
            val iv_notice_title = requireView().findViewById<ImageView>(R.id.iv_notice_title)
            GlideUtil.loadNormal(requireActivity(), bean2.pic!!, iv_notice_title)
        }
        if (bean2.content != null) {
            requireView().findViewById<TextView>(R.id.tv_notice_content)
                .setText(bean2.content)
        }
        // The title view is revealed only for a non-empty title. Otherwise the layout's own
        // visibility for it is left as is.
        if (bean2.title?.isNotEmpty() == true) {
            requireView().findViewById<TextView>(R.id.tv_notice_title).show()
            requireView().findViewById<TextView>(R.id.tv_notice_title)
                .setText(bean2.title!!)
        }


        // The button label is set without a null check, unlike the image, content and title above.
        requireView().findViewById<TextView>(R.id.accost_notice_know)
            .setText(bean2.buttonText)
        requireView().findViewById<TextView>(R.id.accost_notice_know)
            .onClickNew {
                // The dialog is dismissed in both branches. openTouch runs only for a non-empty
                // touchType, after the dialog has been closed.
                if(bean2.touchType.isNullOrEmpty()){
                    dismiss()
                }else{
                    dismiss()
                    AppHelper.openTouch(bean2.touchType.toString(), bean2.touchValue.toString())
                }
            }


    }


    override fun configDialog() {

        setDialogSize(Gravity.CENTER, 38)
    }

}
