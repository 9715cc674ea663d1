/*
 * Shows a centered dialog with one image that Glide loads from a URL given at creation; the single
 * button closes it.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil

class VideoFateDiscountDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(
            picUrl: String = "",
        ): VideoFateDiscountDialog {
            val args = Bundle()
            val fragment = VideoFateDiscountDialog()
            // Stored in arguments so the URL is kept if the fragment is recreated; the default
            // empty string is passed to Glide unchanged.
            args.putString("picUrl", picUrl)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_video_fate_dis
    }

    override fun initViews() {
        // A missing argument also becomes an empty string before it reaches GlideUtil.
        val picUrl=arguments?.getString("picUrl")?:""
        GlideUtil.load(requireActivity(),picUrl,requireView().findViewById<ImageView>(R.id.iv_detail_pic))
        requireView().findViewById<TextView>(R.id.tv_video_ikonw).onClickNew {
            dismiss()
        }

    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 48, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
