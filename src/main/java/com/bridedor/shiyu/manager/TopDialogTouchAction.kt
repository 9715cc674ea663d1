/*
 * Handles a tap on a top overlay view added to the WindowManager. It routes by the bean's
 * touchType and then removes the overlay.
 */
package com.bridedor.shiyu.manager

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.bean.message.TopPushCommonBean
import com.bridedor.shiyu.helper.AppHelper

/**
 * 顶部弹窗触摸操作处理器
 * 封装点击后的跳转+窗口移除逻辑
 */
internal class TopDialogTouchAction(
    private val bean: TopPushCommonBean,
    private val layoutView: View,
    private val systemService: WindowManager
) : (View) -> Unit {

    override fun invoke(it: View) {
        if (bean.touchType == "PrivateChat") {
            // A touchValue that does not parse as a Long returns here, before the removal below.
            // For example, "123" opens chat 123, while "abc" leaves the overlay showing.
            val targetUserId = bean.touchValue.toLongOrNull() ?: return
            val bunder = Bundle()
            bunder.putString("TargetUserId", targetUserId.toString())
            bunder.putString("NICKNAME", bean.title)
            bunder.putString("HeaderPic", bean.pic)
            bunder.putBoolean("EXTRA_FLAG_GO_HOME", false)
            ARouter.getInstance().build("/message/activity/PrivateConversationActivity")
                .with(bunder)
                .navigation()
        } else {
            // Any other touchType is passed to AppHelper.openTouch together with the raw
            // touchValue.
            AppHelper.openTouch(bean.touchType, bean.touchValue, null, false)
        }
        // removeView is called only while the view is attached, because removing a view the
        // WindowManager does not hold throws.
        if (layoutView.isAttachedToWindow) {
            systemService.removeView(layoutView)
        }
    }
}
