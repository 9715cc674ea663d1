/*
 * Shows the front camera full screen behind the beauty settings panel. Once camera permission is
 * granted it creates the beauty view model, attaches a TextureView as the Agora local preview and
 * opens the panel in preview mode. Denying permission closes the page, and leaving it stops
 * capture unless a call is online.
 */
package com.bridedor.shiyu.core.ui.call.preview

import android.os.Bundle
import android.view.TextureView
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.bridedor.shiyu.agora.AgoraManager
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.call.beauty.BeautySettingDialogFragment
import com.bridedor.shiyu.core.ui.call.beauty.BeautySettingViewModel
import com.bridedor.shiyu.helper.PhoneCallHelper
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel
import kotlinx.android.synthetic.main.act_preview.*

/**
 * 美颜预览：全屏显示本地摄像头画面，上面是美颜面板（预览模式，保存或关闭即退出本页）。
 */
@Route(path = "/AGORA/activity/PreviewActivity")
class PreviewActivity : BaseActivity() {

    /** 美颜面板以 activityViewModels 取同一个 */
    private val mViewModel: BeautySettingViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.act_preview

    override fun setHeader() {
        StatusBarUtil.setTransparent(this)
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // The second argument true also asks for the video permissions, as PhoneCallActivity does
        // for video calls.
        PhoneCallHelper.checkPermissions(this, true) { granted ->
            if (!granted) {
                finish()
                return@checkPermissions
            }
            // 建立美颜设置，保存的美颜随之生效
            mViewModel
            // -1, -1 below makes the texture fill fl_preview.
            val texture = TextureView(this)
            fl_preview.addView(texture, -1, -1)
            AgoraManager.setCameraVideoManagerProfile()
            AgoraManager.mVideoManager.setLocalPreview(texture, "Preview")
            // After recreation the fragment manager restores the panel, so it is shown only when
            // not already present.
            if (supportFragmentManager.findFragmentByTag("BeautySettingDialogFragment") == null) {
                BeautySettingDialogFragment.newInstance(true).show(supportFragmentManager, "BeautySettingDialogFragment")
            }
        }
    }

    // Capture is stopped only when no call is online, because a live video call shares the same
    // camera.
    override fun onViewDestroy() {
        // 通话中的视频仍要用摄像头
        if (!PhoneCallViewModel.isCallOnline()) AgoraManager.mVideoManager.stopCapture()
    }
}
