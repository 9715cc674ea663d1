/*
 * An invite screen. On start it asks the MineViewModel for the user info. When a successful result
 * arrives, it shows the invite code and builds a web share payload from shareUrl and that code.
 * The share button serializes that payload to JSON and opens the share dialog route with it.
 */
package com.bridedor.shiyu.core.ui.invite

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.base.BaseVMActivity
import com.bridedor.shiyu.bean.beans.ShareObject
import com.bridedor.shiyu.constant.WeiXinShareType
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.ui.main.MineViewModel
import com.bridedor.shiyu.widgets.HeaderPageView

/**
 * 邀请好友：显示我的邀请码，经分享面板把我的邀请页（用户信息里的 shareUrl）分享给好友。
 */
@Route(path = "/core/activity/InviteShareActivity")
class InviteShareActivity : BaseVMActivity<MineViewModel>() {

    /** 用户信息回来之前为空，点分享不响应 */
    private var shareObj: ShareObject? = null

    override fun getLayoutId() = R.layout.activity_invite_share

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_view).textTitle.text = "邀请好友"
        mViewModel.userInfo.observe(this) {
            // Failed results are ignored, so shareObj keeps whatever an earlier success set, or
            // stays null.
            if (it.isSuccess) {
                val info = it.requireT()
                val code = info.baseInfoVO.inviteCode
                findViewById<TextView>(R.id.tv_invite_code).text = code
                shareObj = ShareObject(
                    shareUrl = info.shareUrl, shareTitle = getString(R.string.app_name),
                    shareContent = "我的邀请码：$code", inviteCode = code, shareType = WeiXinShareType.WXWeb
                )
            }
        }
        mViewModel.queryInfo()
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.onClickNew { finish() }
        // The dialog is shown only if the route yields a BaseDialogFragment; any other navigation
        // result is dropped by the safe cast.
        findViewById<View>(R.id.tv_share).onClickNew {
            val share = shareObj ?: return@onClickNew
            (ARouter.getInstance().build("/core/activity/ShareCommonFragment")
                .withString("shareObj", GsonUtils.toJson(share)).navigation() as? BaseDialogFragment)
                ?.show(supportFragmentManager, "ShareCommonFragment")
        }
    }
}
