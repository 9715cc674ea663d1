/*
 * Click handler that disposes the shared TopDialogManager.mDisposable, dismisses the dialog and
 * then routes through ARouter to the video-fate activity, using act as the context.
 */
package com.bridedor.shiyu.manager

import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment

/**
 * 跳转视频缘分页的点击处理器
 */
internal class HeartbeatVideoFateClick(
    private val dialog: BaseDialogFragment,
    private val act: Activity
) : (View) -> Unit {

    override fun invoke(v: View) {
        TopDialogManager.mDisposable?.dispose()
        dialog.dismiss()
        ARouter.getInstance().build("/core/activity/VideoFateActivity")
            .navigation(act)
    }
}
