/*
 * Displays a granted award from a VideoAwardActGrantAwardEvent. newInstance stores the event as a
 * Parcelable under "data", and initViews reads it back to load awardPic into iv_icon and show
 * awardName. Both buttons only dismiss the dialog.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.VideoAwardActGrantAwardEvent
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil
import kotlinx.android.synthetic.main.dialog_xdty.*

class XdtyDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int =R.layout.dialog_xdty


    companion object{
        fun newInstance(data: VideoAwardActGrantAwardEvent):XdtyDialog{
            val bundle= Bundle()
            return XdtyDialog().apply {
                bundle.putParcelable("data",data)
                arguments=bundle
            }
        }
    }



    override fun initViews() {
        val data = arguments?.getParcelable<VideoAwardActGrantAwardEvent>("data")
        // If the arguments or the event are missing, no image is loaded and tv_content receives
        // null.
        data?.run {
            // A null awardPic skips the Glide load and leaves iv_icon as it is.
            awardPic?.apply {
                GlideUtil.load(requireActivity(),this,iv_icon)
            }
        }
        tv_content.text=data?.awardName
        iv_cancel.onClickNew { dismiss() }
        iv_iknow.onClickNew { dismiss() }
    }

    override fun configDialog() {
        // The width argument is 45 and the height wraps the content.
        setDialogSize(Gravity.CENTER, 45, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
