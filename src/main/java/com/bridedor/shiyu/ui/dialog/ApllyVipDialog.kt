/*
 * Shows up to two award entries from an AwardDetailList in left and right image and text slots,
 * and dismisses when either of two images is tapped. The list reaches initViews only through the
 * arguments Bundle that newInstance fills, so create the dialog with newInstance.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.AwardDetailList
import com.bridedor.shiyu.bean.beans.CommonAwardItem
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ImageUtils
import com.facebook.drawee.view.SimpleDraweeView

class ApllyVipDialog:BaseDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_vip_apply
    }

    override fun initViews() {
        arguments?.let {
            // This key must match the one newInstance uses, or data is null and nothing below
            // runs.
            val data=it.getParcelable<AwardDetailList>("awardDetail")
            data?.let {
                // Only sizes 1 and 2 fill any slot; an empty list or one with three or more
                // entries leaves both slots as the layout defines them.
                when(data.awardList.size){
                    1->{
                        val awardItem:CommonAwardItem=data.awardList[0]
                        ImageUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.iv_vip_left),awardItem.awardPic?:"",70f,70f)
                        // Label is name, an asterisk, then count, so a name of Gem with count 3
                        // shows "Gem*3".
                        requireView().findViewById<TextView>(R.id.tv_text_left).text ="${awardItem.awardName}*${awardItem.awardCount}"
                    }
                    2->{
                        val awardItem:CommonAwardItem=data.awardList[0]
                        val awardItem2=data.awardList[1]
                        ImageUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.iv_vip_left),awardItem.awardPic?:"",70f,70f)
                        ImageUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.iv_vip_right),awardItem2.awardPic?:"",70f,70f)
                        requireView().findViewById<TextView>(R.id.tv_text_left).text ="${awardItem.awardName}*${awardItem.awardCount}"
                        requireView().findViewById<TextView>(R.id.tv_text_right).text ="${awardItem2.awardName}*${awardItem2.awardCount}"
                    }
                }
                // Both dismiss listeners are set only inside data?.let, so they are attached only
                // when the argument was found.
                requireView().findViewById<ImageView>(R.id.iv_cancel).onClickNew {
                    dismiss()
                }
                requireView().findViewById<ImageView>(R.id.iv_coy).onClickNew {
                    dismiss()
                }
            }
        }

    }

    override fun configDialog() {
        setDialogSize(17,45,-2)
    }

    companion object{
        /**
         * Putting the list in arguments rather than a field means the system restores it when the
         * fragment is recreated.
         */
        fun newInstance(data:AwardDetailList):ApllyVipDialog{
            val bundle = Bundle()
            val dialog=ApllyVipDialog()
            bundle.putParcelable("awardDetail",data)
            dialog.arguments=bundle
            return dialog
        }
    }
}
