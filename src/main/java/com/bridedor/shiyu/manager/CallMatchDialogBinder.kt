/*
 * Fills a call-invite dialog from a NetCallMatchInviteBean and wires up its gestures. It runs as a
 * function that takes the dialog fragment and its inflated root view. A confirmed single tap asks
 * for the microphone permission, plus the camera for "Video" calls, passes the result to
 * CallMatchPermissionHandler and dismisses the dialog. An upward scroll or fling rejects the
 * invite once and dismisses. The root view feeds touches to the gesture detector through
 * CallMatchTouchListener, and a delayed post dismisses the dialog after 10 seconds in any case.
 */
package com.bridedor.shiyu.manager

import android.Manifest
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.NetCallMatchInviteBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onTouch
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.permission.PermissionUtils

/**
 * 聊天类型匹配弹窗绑定器
 * 负责：音/视频通话邀请弹窗 UI 数据绑定
 */
internal class CallMatchDialogBinder(
    private val call: NetCallMatchInviteBean,
    private val callSourceType: String
) : (BaseDialogFragment, View) -> Unit {

    override fun invoke(dialogFragment: BaseDialogFragment, rootView: View) {
        // 设置头像
        GlideUtil.loadCircular(
            CommonInit.instance.app,
            call.friendHeadPic,
            rootView.findViewById(R.id.sdv_header),
            16
        )

        // 设置昵称
        rootView.findViewById<TextView>(R.id.tv_nickname).text = call.friendNickname

        // 设置描述
        val content = call.content
        rootView.findViewById<TextView>(R.id.tv_content).text = content

        // 音频、视频不同状态处理
        if (call.callType == "Video") {
            // Only the exact string "Video" picks the video image; any other callType, including
            // empty, gets the audio one.
            rootView.findViewById<ImageView>(R.id.iv_faq).setImageResource(R.mipmap.bg_faq_video)
        } else {
            rootView.findViewById<ImageView>(R.id.iv_faq).setImageResource(R.mipmap.bg_faq_audio)
        }

        // 限时免费
        if (call.freeTime) {
            rootView.findViewById<ImageView>(R.id.iv_free_tag).show()
        } else {
            rootView.findViewById<ImageView>(R.id.iv_free_tag).hide()
        }

        // 手势识别器
        val gestureDetector = GestureDetectorCompat(
            rootView.context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Scroll events arrive many times per drag and a fling can follow them, so this
                // flag lets closeAction run rejectMatch and dismiss at most once for this
                // listener.
                private var closeTag = false

                // The detector reports this only after ruling out a double tap. currentActivity!!
                // throws if no activity is current.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // 判断权限
                    val permissions =
                        if (call.callType == "Video") {
                            arrayOf(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA
                            )
                        } else {
                            arrayOf(Manifest.permission.RECORD_AUDIO)
                        }
                    // 申请权限并处理结果
                    PermissionUtils.requestPermissions(
                        CommonInit.instance.currentActivity!!,
                        permissions
                    ) { result -> CallMatchPermissionHandler(call, callSourceType)(result) }
                    // Dismiss runs as soon as the request call returns. The result callback uses
                    // only call and callSourceType, so it does not depend on the dialog.
                    dialogFragment.dismiss()
                    return super.onSingleTapConfirmed(e)
                }

                /** 关闭操作 */
                private fun closeAction() {
                    // The flag is set before the work so that a nested or repeated gesture cannot
                    // pass this check again.
                    if (!closeTag) {
                        closeTag = true
                        // 前置判断：邀请ID非空 → 执行拒绝匹配
                        if (call.inviteId.isNotEmpty()) {
                            // An empty inviteId skips the reject request, but the dialog is still
                            // dismissed.
                            HuanViewModelManager.phoneCallViewModel.rejectMatch(
                                call.inviteId,
                                call.friendId
                            )
                        }
                        dialogFragment.dismiss()
                    }
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    TopDialogManager.logger.info("distanceX=$distanceX  distanceY=$distanceY")
                    // distanceY is the previous Y minus the current Y, so a positive value means
                    // the finger moved up. For example, 12 closes the dialog and 8 does not.
                    if (distanceY > 10f) {
                        closeAction()
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    TopDialogManager.logger.info("velocityX=$velocityX  velocityY=$velocityY")
                    // A negative vertical velocity means an upward fling; any upward speed closes
                    // the dialog.
                    if (velocityY < 0) {
                        closeAction()
                    }
                    return super.onFling(e1, e2, velocityX, velocityY)
                }

                // Returning true here keeps the detector receiving the rest of the gesture;
                // otherwise taps, scrolls and flings would not be reported.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }
            })

        // 触摸事件
        rootView.onTouch(CallMatchTouchListener(gestureDetector))

        // Dismisses the dialog 10000 ms after binding, whether or not the user has acted.
        rootView.postDelayed({
            dialogFragment.dismiss()
        }, 10000)
    }
}
