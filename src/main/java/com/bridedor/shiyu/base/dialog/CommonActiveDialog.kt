/*
 * Shows a centered announcement dialog built from a CommonActiveInfo that newInstance stores under
 * the argument key "BEAN". initViews reads it back and shows the image, title and message views
 * only when the matching field is non-empty, hiding them otherwise. A tap outside does not close
 * the dialog. The OK button dismisses it. A detail button appears only when touchType is set, and
 * it passes touchType and touchValue to AppHelper.openTouch before dismissing.
 */
package com.bridedor.shiyu.base.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.CommonActiveInfo
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.facebook.drawee.view.SimpleDraweeView

class CommonActiveDialog : BaseDialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 35)
    }

    companion object {
        fun newInstance(commonActiveInfo: CommonActiveInfo): CommonActiveDialog {
            val args = Bundle()
            args.putParcelable("BEAN", commonActiveInfo)
            val fragment = CommonActiveDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_active_dialog
    }

    override fun initViews() {
        // Without the parcelable argument, initViews returns early, so every view keeps its layout
        // default and no click listener is attached.
        val bean: CommonActiveInfo = arguments?.getParcelable("BEAN") ?: return
        if (bean.image.isNullOrEmpty()) {
            hide(requireView().findViewById(R.id.sdv_head))
        } else {
            show(requireView().findViewById(R.id.sdv_head))
            // The !! is covered by the isNullOrEmpty check just above, so image is non-null here.
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_head).loadImageNoResize(bean.image!!)

        }

        if (bean.title.isNullOrEmpty()) {
            hide(requireView().findViewById(R.id.titleText))
        } else {
            show(requireView().findViewById(R.id.titleText))
            requireView().findViewById<TextView>(R.id.titleText).text = bean.title
        }

        if (bean.content.isNullOrEmpty()) {
            hide(requireView().findViewById(R.id.msgText))
        } else {
            show(requireView().findViewById(R.id.msgText))
            requireView().findViewById<TextView>(R.id.msgText).text = bean.content
        }

        onClickNew(requireView().findViewById(R.id.okText)) {
            dismiss()
        }

        // An empty touchType hides the detail button, leaving OK as the only action.
        if (bean.touchType.isNotEmpty()) {
            show(requireView().findViewById(R.id.tv_view_detail))
            onClickNew(requireView().findViewById(R.id.tv_view_detail)) {
                // openTouch is called before dismiss, so it runs while the fragment is still
                // attached.
                AppHelper.openTouch(bean.touchType, bean.touchValue)
                dismiss()
            }
        } else {
            hide(requireView().findViewById(R.id.tv_view_detail))
        }
    }
}
