/*
 * Shows one award in a centred dialog. newInstance packs an AwardDetail into the fragment
 * arguments, and initViews reads it back, fills the views through renderData, then wires three
 * click targets. The OK button may open a route from touchType and touchValue before dismissing,
 * while the tips text and the close icon only dismiss. If the argument is missing, nothing is
 * filled and no listener is set.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.AwardDetail
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImageLocal
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.facebook.drawee.view.SimpleDraweeView
import android.widget.ImageView

class CommonAwardDialog : BaseDialogFragment() {

    companion object {

        private const val BEAN = "BEAN"

        /**
         * Putting the award in the arguments Bundle rather than a field lets the framework restore
         * it when the fragment is recreated.
         */
        fun newInstance(award: AwardDetail): CommonAwardDialog {
            return CommonAwardDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(BEAN, award)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_common_award
    }

    override fun initViews() {
        // An absent Bundle or parcel returns early, so the layout keeps its default contents and
        // none of the buttons get listeners.
        val awardInfo = arguments?.getParcelable<AwardDetail>(BEAN) ?: return
        renderData(awardInfo)
        requireView().findViewById<TextView>(R.id.okText).onClickNew {
            // An empty touchType means there is no route, so the button only closes the dialog.
            if (awardInfo.touchType.isNotEmpty()) {
                //跳转指定路由
                AppHelper.openTouch(awardInfo.touchType, awardInfo.touchValue)
            }
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_tips).onClickNew {
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.ivClose).onClickNew {
            dismiss()
        }
    }


    private fun renderData(info: AwardDetail) {
        // A remote picture takes priority over a local resource id, and if awardPic is empty and
        // awardPicRes is 0 the image view keeps whatever the layout gives it.
        if (info.awardPic.isNotEmpty()) {
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_gift).loadImageNoResize(info.awardPic)
        } else if (info.awardPicRes != 0) {
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_gift).loadImageLocal(info.awardPicRes)
        }
        requireView().findViewById<TextView>(R.id.tv_gift_name).text = "${info.awardName}"
        // An empty title or touchName leaves the layout's default text in place.
        if (info.title.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.titleText).text = info.title
        }
        // The tips view is hidden when there is no text, which also removes its tap-to-dismiss
        // target.
        if (info.tips.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_tips).show()
            requireView().findViewById<TextView>(R.id.tv_tips).text = info.tips
        } else {
            requireView().findViewById<TextView>(R.id.tv_tips).hide()
        }
        if (info.touchName.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.okText).text = "${info.touchName}"
        }
    }


    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 305, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun order() = 9999
}
