/*
 * Shows a centered reward popup after sign-in or sharing, on a view-model dialog base whose model
 * is TodaySignInModel. newInstance stores a type string in arguments, and initViews reads it back
 * to pick the title and wire the buttons. It then subscribes to the award LiveData and, only after
 * that, asks the model to load the popup data for that type. The share button decides from
 * whatever award data has arrived whether to open the invite share screen through ARouter or to
 * toast that the rewards are gone.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseVMDialogFragment
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.TodaySignInModel
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView

class SignShareActiveDialog : BaseVMDialogFragment<TodaySignInModel>() {
    companion object {
        /**
         * The type travels in arguments, so it survives fragment recreation; "Share" selects the
         * share title, and any other value selects the sign-in title.
         */
        fun newInstance(type: String): SignShareActiveDialog {
            val args = Bundle()
            args.putString(IntentParamKey.TYPE.name, type)
            val fragment = SignShareActiveDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun order(): Int {
        return 9999
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_sign_share_active
    }

    override fun initViews() {
        // When arguments or the type string are missing, nothing is wired and no request is sent.
        arguments?.let {
            val isShare = it.getString(IntentParamKey.TYPE.name)
            isShare?.let {
                if (it.equals("Share")) {
                    requireView().findViewById<TextView>(R.id.tv_title).text = "今日分享获得红包数"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_title).text = "签到成功"
                }
                requireView().findViewById<ImageView>(R.id.ivClose)
                    .onClickNew {
                        dismiss()
                    }
                requireView().findViewById<ImageView>(R.id.iv_share_now)
                    .onClickNew {
                        // Reads the latest cached value, so a tap before the response arrives
                        // finds null and falls to the toast; the dialog closes in either case.
                        val data = mViewModel.signAwardActPopInfoLiveData.value
                        if (data != null && data.isShare) {
                            showShareView()
                        } else {
                            ToastUtils.show("今日分享红包都领完啦")
                        }
                        dismiss()
                    }
                // The observer is registered with this fragment as owner before the request below,
                // so the award picture, description and active time fill the views once the data
                // arrives.
                mViewModel.signAwardActPopInfoLiveData.observe(this) {
                    requireView().findViewById<SimpleDraweeView>(R.id.iv_award_pic)
                        .loadImageNoResize(it.awardPic)
                    requireView().findViewById<TextView>(R.id.tv_award_to_get).text = it.awardDesc
                    requireView().findViewById<TextView>(R.id.tv_active_time).text = it.actTime
                }
                // Here `it` is the type string from the inner let, not the Bundle.
                mViewModel.getSignInAwardActPop(it)
            }
        }
    }

    private fun showShareView() {
        ARouter.getInstance()
            .build("/core/activity/InviteShareActivity")
            .withString(IntentParamKey.TYPE.name, "SignShare")
            .navigation()
    }

    override fun configDialog() {
        setDialogSize(
            gravity = Gravity.CENTER,
            width = 297
        )
    }

    /**
     * Load state changes are ignored, so the dialog shows no loading or error UI.
     */
    override fun showLoadState(state: NetState) {

    }
}
