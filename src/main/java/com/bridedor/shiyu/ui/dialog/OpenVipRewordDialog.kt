/*
 * Shows the rewards that come with opening VIP and offers a button into the VIP screen.
 * newInstance stores the NetCallVipVO in the arguments under "netcall". initViews reads it back to
 * fill one or two reward slots, so the arguments must be set before the view is built, and
 * newInstance does this.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.NetCallVipVO
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.onClickNew
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 开通VIP赠送
 */
class OpenVipRewordDialog : BaseDialogFragment() {

    override fun getLayoutId() = R.layout.dialog_open_vip_reword


    companion object {
        /**
         * Build the dialog through this method so that the reward data travels in the arguments
         * Bundle and is read again in initViews.
         */
        fun newInstance(mAwardList: NetCallVipVO): OpenVipRewordDialog {
            val bundle = Bundle()
            bundle.putParcelable("netcall", mAwardList)
            val f = OpenVipRewordDialog()
            f.arguments = bundle
            return f
        }
    }

    override fun initViews() {
        // The dialog is dismissed before navigating, so it is not left on top when the VIP
        // activity opens.
        rootView.findViewById<ImageView>(R.id.iv_open_vip).onClickNew {
            dismiss()
            ARouter.getInstance().build("/app/activity/VipActivity").navigation();
        }
        val awardList = arguments?.getParcelable<NetCallVipVO>("netcall")?.awardList
        // Only lists of size one or two fill the layout. A null list, an empty list or a list of
        // three or more rewards falls through and leaves the slots as the layout defines them.
        when (awardList?.size) {
            // A single reward shows its name without a count and hides the plus icon that sits
            // between the two slots.
            1 -> {
                val awardVO = awardList?.get(0)
                awardVO?.awardPic?.let {
                    rootView.findViewById<SimpleDraweeView>(R.id.iv_vip_left).loadImageNoResize(it)
                }

                rootView.findViewById<TextView>(R.id.tv_left).text = awardVO?.awardName

                rootView.findViewById<ImageView>(R.id.iv_vip_add).hide()
            }

            2 -> {
                val awardVO = awardList?.get(0)
                val awardVO2 = awardList?.get(1)

                // With two rewards each label reads as name and count, so a reward named "coin"
                // with count 3 gives "coin * 3". A null name or count prints as "null".
                rootView.findViewById<TextView>(R.id.tv_left).text = "${awardVO?.awardName} * ${awardVO?.awardCount}"
                rootView.findViewById<TextView>(R.id.tv_right).text = "${awardVO2?.awardName} * ${awardVO2?.awardCount}"

                awardVO?.awardPic?.let {
                    rootView.findViewById<SimpleDraweeView>(R.id.iv_vip_left).loadImageNoResize(it)
                }
                awardVO2?.awardPic?.let {
                    rootView.findViewById<SimpleDraweeView>(R.id.iv_vip_right).loadImageNoResize(it)
                }
            }
        }


        rootView.findViewById<ImageView>(R.id.iv_cancel).onClickNew {
            dismiss()
        }
    }

    override fun configDialog() {
        setDialogSize(17, 45, -2)
    }

}
