/*
 * Shows a centered dialog that pairs the current user's avatar on the left with another user's
 * avatar and a message on the right, and closes when the send image is tapped. newInstance stores
 * headPic and content in the arguments bundle, and initViews reads them back. The base dialog
 * supplies the layout through getLayoutId and the sizing through configDialog. For the tap to
 * notify anyone, mCallback must be set, either directly or through setCall, before the tap
 * happens.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.SessionUtils

/**
 * Callers should use newInstance, so the arguments bundle is always set; the public no-arg
 * constructor lets the system recreate the dialog.
 */
class AnimationLoveFragment : BaseDialogFragment() {
    companion object {

        fun newInstance(headPic: String = "", content: String = ""): AnimationLoveFragment {
            val args = Bundle()
            val fragment = AnimationLoveFragment()
            args.putString("headPic", headPic)
            args.putString("content", content)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_animatelove
    }

    var mCallback: Callback? = null


    fun setCall(mCallback: Callback) {
        this.mCallback = mCallback
    }


    override fun initViews() {

        // If the arguments or either key are missing, the value falls back to an empty string
        // rather than null, so setText and the image load never receive null.
        var headPic = arguments?.getString("headPic")?:""
        var content = arguments?.getString("content")?:""
        requireView().findViewById<TextView>(R.id.tv_tips).text = content
        GlideUtil.loadCircular(
            requireActivity(),
            headPic,
            requireView().findViewById(R.id.iv_right)
        )
        // The left avatar comes from the session rather than from the arguments.
        GlideUtil.loadCircular(
            requireActivity(),
            SessionUtils.getHeaderPic(),
            requireView().findViewById(R.id.iv_left)
        )

        // The two decorative images swap with the user's gender. For a male user, iv_invite_left
        // shows unan_left_user and iv_right_tree shows unan_right_user. For any other user, the
        // two resources are reversed.
        if (SessionUtils.isMale()) {
            requireView().findViewById<ImageView>(R.id.iv_invite_left)
                .setImageResource(R.mipmap.unan_left_user)
            requireView().findViewById<ImageView>(R.id.iv_right_tree)
                .setImageResource(R.mipmap.unan_right_user)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_invite_left)
                .setImageResource(R.mipmap.unan_right_user)
            requireView().findViewById<ImageView>(R.id.iv_right_tree)
                .setImageResource(R.mipmap.unan_left_user)
        }

        // The dialog is dismissed before the callback runs. If no callback is set, the tap only
        // closes the dialog.
        requireView().findViewById<ImageView>(R.id.iv_send).onClickNew {
            dismiss()
            if (mCallback != null) {
                mCallback?.call()
            }
        }

    }

    interface Callback {
        fun call()
    }


    override fun configDialog() {
        setDialogSize(Gravity.CENTER)
    }


}
