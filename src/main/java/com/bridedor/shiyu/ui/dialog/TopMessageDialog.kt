/*
 * Shows a pushed message as a top-of-screen dialog built from the TopPushCommonBean passed to
 * newInstance. initViews fills in the header picture, title, content, reply text and an optional
 * small icon. A tap on the root routes to a private chat or to AppHelper.openTouch, an upward
 * swipe or fling closes the dialog, and a timer closes it after five seconds. onStart raises and
 * onDismiss lowers the shared CommonInit.DIALOG_COUNT.
 */
package com.bridedor.shiyu.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.message.TopPushCommonBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.TopDialogManager
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.onTouch
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.facebook.drawee.view.SimpleDraweeView

class TopMessageDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(msg: TopPushCommonBean): TopMessageDialog {
            val args = Bundle()
            args.putParcelable("MESSAGE", msg)
            val fragment = TopMessageDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_top_message
    }

    override fun initViews() {

        // Without a message argument, the dialog closes at once and no view is filled in.
        val msg = arguments?.getParcelable<TopPushCommonBean>("MESSAGE") ?: kotlin.run {
            dismiss()
            return
        }

        // A "sys_notice" picture uses the bundled resource with the application context. Any other
        // value is loaded as an image with the current activity, and if no activity is current, no
        // header image is loaded.
        if (msg.pic.contains("sys_notice")) {
            CommonInit.instance.app.let {
                GlideUtil.loadCircular(
                    it,
                    R.mipmap.sys_notice_1,
                    requireView().findViewById<ImageView>(R.id.sdv_header),
                    16
                )
            }
        } else {
            CommonInit.instance.currentActivity?.let {
                GlideUtil.loadCircular(
                    it,
                    msg.pic,
                    requireView().findViewById<ImageView>(R.id.sdv_header),
                    16
                )
            }
        }

        requireView().findViewById<TextView>(R.id.tv_title).text = msg.title
        requireView().findViewById<TextView>(R.id.tv_content).text = msg.content
        requireView().findViewById<TextView>(R.id.tv_reply).text = msg.touchText

        // The small tag is hidden for an empty icon, so it never shows a stale or blank image.
        if (msg.icon.isEmpty()) {
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_small_tag).hide()
        } else {
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_small_tag).show()
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_small_tag).loadImage(msg.icon)
        }

        requireView().findViewById<ConstraintLayout>(R.id.rootView).onClickNew {
            if (msg.touchType == "PrivateChat") {
                // An invalid user id leaves the dialog open
                val targetUserId = msg.touchValue.toLongOrNull() ?: return@onClickNew
                // The id is parsed as a Long and then turned back into a string, so "007" is sent
                // as "7".
                ARouter.getInstance().build("/message/activity/PrivateConversationActivity")
                    .with(Bundle().apply {
                        putString("TargetUserId", targetUserId.toString())
                        putString("NICKNAME", msg.title)
                        putString("HeaderPic", msg.pic)
                        putString("source_type", "Chat")
                    }).navigation(
                        requireContext()
                    )
            } else {
                AppHelper.openTouch(msg.touchType, msg.touchValue)
            }
            // Reached after either route, but not after the early return for an unparsable id.
            dismiss()
        }
        val gestureDetector =
            GestureDetectorCompat(
                requireView().findViewById<ConstraintLayout>(R.id.rootView).context,
                object : GestureDetector.SimpleOnGestureListener() {
                    // The detector's onTouchEvent returns this value for a down event.
                    override fun onDown(e: MotionEvent): Boolean {
                        return false
                    }

                    override fun onSingleTapConfirmed(ev: MotionEvent): Boolean {

                        return super.onSingleTapConfirmed(ev)
                    }

                    override fun onSingleTapUp(e: MotionEvent?): Boolean {
                        return super.onSingleTapUp(e)
                    }

                    private fun closeAction() {
                        dismiss()
                    }

                    override fun onScroll(
                        e1: MotionEvent?,
                        e2: MotionEvent?,
                        distanceX: Float,
                        distanceY: Float
                    ): Boolean {
                        TopDialogManager.logger.info("distanceX=$distanceX  distanceY=$distanceY")
                        // distanceY is the previous position minus the current one, so a positive
                        // value is upward movement. More than 10 pixels upward since the last
                        // scroll event closes the dialog.
                        if (distanceY > 10) {
                            closeAction()
                        }

                        return super.onScroll(e1, e2, distanceX, distanceY)
                    }

                    override fun onFling(
                        e1: MotionEvent?,
                        e2: MotionEvent?,
                        velocityX: Float,
                        velocityY: Float
                    ): Boolean {
                        TopDialogManager.logger.info("velocityX=$velocityX  velocityY=$velocityY")

                        // A negative vertical velocity means an upward fling, and any upward speed
                        // closes the dialog.
                        if (velocityY < 0) {

                            closeAction()
                        }
                        return super.onFling(e1, e2, velocityX, velocityY)
                    }
                })
        // Every touch on the root is fed to the detector, and its result is returned from the
        // touch handler.
        requireView().findViewById<ConstraintLayout>(R.id.rootView)
            .onTouch { _, motionEvent ->
                gestureDetector.onTouchEvent(motionEvent)
            }

        // Closes the dialog after 5000 ms, using dismissAllowingStateLoss so it does not throw if
        // the timer fires after the host's state has been saved.
        requireView().findViewById<ConstraintLayout>(R.id.rootView).postDelayed({
            dismissAllowingStateLoss()
        }, 5000)
    }

    override fun onStart() {
        // The count is raised before the base onStart runs.
        CommonInit.instance.DIALOG_COUNT++
        super.onStart()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Lowered only after the base dismissal has finished.
        CommonInit.instance.DIALOG_COUNT--
    }

    override fun configDialog() {
        setDialogSize(Gravity.TOP, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.let {
            it.attributes.flags = 8
            // Removes dimming, so the screen behind the banner stays undarkened.
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }


}
