/*
 * A bottom sheet that parses a ShareObject from the shareObj JSON argument and, on the WeChat
 * button, hands it to the LoginAndShareService found through ARouter.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.ShareObject
import com.bridedor.shiyu.interfaces.routerservice.LoginAndShareService
import com.bridedor.shiyu.suger.onClickNew

/**
 * 分享面板：参数 shareObj 为 ShareObject 的 JSON，分享给微信好友（未装微信时由分享服务提示）。
 */
@Route(path = "/core/activity/ShareCommonFragment")
class ShareCommonFragment : BaseDialogFragment() {

    override fun getLayoutId() = R.layout.dialog_share_common

    override fun initViews() {
        // Parsed once when the views are set up; the same object is shared on every tap.
        val shareObj = GsonUtils.fromJson(arguments?.getString("shareObj"), ShareObject::class.java)
        // If the route does not yield a LoginAndShareService, nothing is shared, but the sheet is
        // still dismissed.
        requireView().findViewById<View>(R.id.tv_share_wx).onClickNew {
            (ARouter.getInstance().build("/app/service/LoginAndShareService").navigation() as? LoginAndShareService)
                ?.weiXinShare(requireActivity(), shareObj)
            dismiss()
        }
        // Cancel only dismisses.
        requireView().findViewById<View>(R.id.tv_share_cancel).onClickNew { dismiss() }
    }

    override fun configDialog() {
        setDialogSize(Gravity.BOTTOM, 0)
    }
}
