/*
 * Click handler for a floating window view. It opens the private conversation screen for the
 * matched user, passing the friend id, nickname and header picture, and then takes the floating
 * view off the WindowManager.
 */
package com.bridedor.shiyu.manager

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.bean.beans.FateMatchBean

internal class RedPacketClickHandler(
    private val info: FateMatchBean, private val layoutView: View, private val systemService: WindowManager
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        val targetUserId = info.friendId
        val bundle = Bundle().apply {
            putString("TargetUserId", targetUserId.toString())
            putString("NICKNAME", info.nickname)
            putString("HeaderPic", info.headPic)
        }
        ARouter.getInstance().build("/message/activity/PrivateConversationActivity").with(bundle).navigation()
        // WindowManager.removeView throws for a view that is not attached, so this check lets
        // repeated clicks pass.
        if (layoutView.isAttachedToWindow) {
            systemService.removeView(layoutView) //移除悬浮窗
        }
    }

}
