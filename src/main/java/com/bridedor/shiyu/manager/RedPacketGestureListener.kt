/*
 * Gesture rules for the red-packet dialog. A single tap opens the private conversation with the
 * matched user and dismisses the dialog, while an upward drag or fling dismisses it. onDown
 * returns true so the detector keeps reporting the rest of the gesture.
 */
package com.bridedor.shiyu.manager

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.FateMatchBean

internal class RedPacketGestureListener(
    private val info: FateMatchBean, private val dialog: BaseDialogFragment
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Set on the first swipe dismissal, so a scroll and a fling in one gesture dismiss only once.
     */
    private var closeTag = false

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        val targetUserId = info.friendId
        val bundle = Bundle().apply {
            putString("TargetUserId", targetUserId.toString())
            putString("NICKNAME", info.nickname)
            putString("HeaderPic", info.headPic)
        }
        ARouter.getInstance().build("/message/activity/PrivateConversationActivity").with(bundle).navigation()
        dialog.dismiss()
        return super.onSingleTapUp(e)
    }

    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }

    private fun closeAction() {
        if (!closeTag) {
            closeTag = true
            dialog.dismiss()
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        // distanceY is the previous y minus the current y, so a value above 10 means the finger
        // moved up by more than 10 pixels since the last event.
        if (distanceY > 10) {
            closeAction()
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        // A negative velocityY means an upward fling.
        if (velocityY < 0) {
            closeAction()
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }

}
