/*
 * Shows a small in-call window drawn over other apps and keeps it in step with the shared
 * phone-call view model. onCreate fills one WindowManager.LayoutParams with size and start
 * position. The first onStartCommand that has overlay permission inflates the window and observes
 * call state, call data and remote video; these switch between the avatar, remote video and a
 * not-verified placeholder. The drag listener and the edge-snap animator both change that same
 * layoutParams and reapply it with updateViewLayout. Tapping opens the call screen, and onDestroy
 * removes the window.
 */
package com.bridedor.shiyu.service

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.agora.AgoraManager
import com.bridedor.shiyu.agora.checkFrame.UploadFrameManager
import com.bridedor.shiyu.bean.beans.NetCallBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.permission.PermissionUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mmkv.MMKV

import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

import kotlin.math.max

/**
 * Extends LifecycleService so LiveData observers registered with this service are removed
 * automatically when it is destroyed.
 */
class PhoneCallFloatingService : LifecycleService(), View.OnClickListener {

    private var windowManager: WindowManager? = null
    /**
     * One params object for the overlay: onCreate fills it, dragging and the snap animator change
     * x and y, and every updateViewLayout call reapplies it.
     */
    private var layoutParams = WindowManager.LayoutParams()
    /**
     * Root overlay view; it stays null when float permission was missing, which the snap animation
     * and onDestroy both check.
     */
    private var display: View? = null
    private var mContainer: ViewGroup?=null
    /**
     * Kept so a new snap can cancel one that is still running.
     */
    private var sideAnimator: ValueAnimator? = null
    private var sdvHead: SimpleDraweeView? = null
    private var ivVoiceFloat: ImageView? = null
    /**
     * Shared call view model, read for call type, call direction and target user, and observed for
     * state changes.
     */
    private  val mVoiceChatViewModel=HuanViewModelManager.phoneCallViewModel

    private val mHorizontalMargin = dp2px(15)  // 横向最小边界间距
    private val mTopMargin = dp2px(45)  // 纵向顶部最小边界间距
    private val mBottomMargin = dp2px(128)  // 纵向底部最小边界间距
    /**
     * Touch state written by FloatingOnTouchListener: startTime on down, then endTime and isClick
     * on up.
     */
    private var isClick = false
    private var startTime = 0L
    private var endTime = 0L
    /**
     * True until the window has been added; it guards onStartCommand so a later start does not
     * inflate a second window.
     */
    private var show = true
    /**
     * Tags put on the local preview TextureView in setupLocalPreview.
     */
    val LOCAL_VIDEO_VIEW_TAG: String? = "local_video"
    val VIDEO_PLAY_TAG: String? = "video_play"

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

        layoutParams.format = PixelFormat.RGBA_8888

        // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }


        layoutParams.gravity = Gravity.TOP or Gravity.START// 调整悬浮窗口至左上角
        // 以屏幕左上角为原点，设置x、y初始值
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        // 设置悬浮窗口长宽数据
        if (mVoiceChatViewModel.mCallType =="Video"){
            // The size is chosen once here from mCallType, so it stays fixed for the service's
            // lifetime even if the call type changes later.
            layoutParams.width = dp2px(120)
            layoutParams.height = dp2px(180)
        }else{
            layoutParams.width = dp2px(60)
            layoutParams.height = dp2px(60)
        }
        // Starts near the bottom-right corner: with screen width 1080, window width 360 and margin
        // 45, x is 675; y leaves 110dp below the window after the status bar and window height are
        // taken off.
        layoutParams.x = ScreenUtils.getScreenWidth() - layoutParams.width - mHorizontalMargin //右下角显示
        layoutParams.y = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusHeight() - layoutParams.height - dp2px(110)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (show) {
            showFloatingWindow()
            //状态更改监听
            mVoiceChatViewModel.currentVoiceState.observe(this){
                logger("当前的电话状态=$it")
                it ?: return@observe
                showViewState(it )
            }
            //基础View加载及动画
            mVoiceChatViewModel.netCallBeanData.observe(this, Observer {
                it?.let {
                    showViewBasic(it)
                }

            })
            mVoiceChatViewModel.remoteVideo.observe(this) {
                if (it!=null){
                    // A missing target user or realName counts as not verified, so the placeholder
                    // is shown instead of video.
                    setupRemoteVideo(it.uid, mVoiceChatViewModel.targetUserBean.value?.realName?:false)
                }
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        // super.onBind is still called so LifecycleService can advance its lifecycle; binding
        // itself is not offered.
        super.onBind(intent)
        return null
    }

    private fun showFloatingWindow() {
        // Without overlay permission nothing is added and display and mContainer stay null, so
        // setupRemoteVideo later returns early.
        if (PermissionUtils.checkFloatPermission(this)) {
            val inflater = LayoutInflater.from(this)
            display = inflater.inflate(R.layout.view_call_floating, null)
            // The view is inflated with no parent and gets its size from the layoutParams set in
            // onCreate.
            windowManager?.addView(display, layoutParams)
            mContainer = display?.findViewById(R.id.cv_voice_service)
            sdvHead = display?.findViewById(R.id.sdv_head)
            ivVoiceFloat = display?.findViewById(R.id.iv_voice_float)
            // The touch listener sees each event before click handling, and its return value
            // decides whether the click listener still fires.
            display?.setOnTouchListener(FloatingOnTouchListener())// 设置对悬浮框的 Touch 事件监听
            display?.setOnClickListener(this)
            show = false
        }
    }
    private fun showViewBasic(netCallBean: NetCallBean) {
        // Voice calls show the other party's avatar: the receiver's when this side is CALLING and
        // the caller's when CALLED. Video calls hide both the avatar and the icon.
        if (netCallBean.callType =="Voice") {
            val url = if (mVoiceChatViewModel.mType == "CALLING") {
                netCallBean.receiverInfo.headPic
            } else if (mVoiceChatViewModel.mType == "CALLED") {
                netCallBean.callerInfo.headPic
            } else {
                ""
            }
            ivVoiceFloat?.show()
            sdvHead?.show()
            sdvHead?.loadImage(url, 90f, 160f)
        }else{
            ivVoiceFloat?.hide()
            sdvHead?.hide()
        }
    }

    /**
     * Only CALL_ACCEPT acts: for a video call whose target is not known to be verified (realName
     * false or null), it shows the placeholder. The other listed states do nothing.
     */
    private fun showViewState(callState: String) {
        when (callState) {
            "CALL_ACCEPT" -> {
                if (mVoiceChatViewModel.mCallType =="Video"){
                    val realUser = mVoiceChatViewModel.targetUserBean.value?.realName
                    if (realUser != true){
                        setupRemoteVideo(0,false)
                    }
                }

            }
            "CALL_CALLING" -> {
            }
            "CALL_WAIT_ACCEPT" -> {

            }
            "CALL_CLOSE" -> {

            }
        }
    }

    /**
     * Adds either a view bound to the remote uid or a not-verified placeholder to mContainer; the
     * -1 sizes are MATCH_PARENT, so the child fills it.
     */
    private fun setupRemoteVideo(uid: Int,realUser :Boolean) {
        // Returns early when the window was never inflated.
        mContainer  ?: return
        if (realUser){
            val surfaceView = RtcEngine.CreateTextureView(baseContext.applicationContext)
            mContainer?.addView(surfaceView, -1, -1)
            val mRtcEngine = AgoraManager.mRtcEngine
            // Binds the engine's remote stream for uid to the new view, cropped to fill
            // (RENDER_MODE_HIDDEN); if the engine is null, no stream is bound to the view.
            mRtcEngine?.setupRemoteVideo(VideoCanvas(surfaceView,VideoCanvas.RENDER_MODE_HIDDEN,uid))
            surfaceView.tag = uid
        }else{
            val view = LayoutInflater.from(this).inflate(R.layout.view_no_real_user, null)
            val tvRealTitle01 = view.findViewById<TextView>(R.id.tv_real_title_01)
            tvRealTitle01.text = "对方未实名认证\n无法显示画面"
            val tvGotoRealName = view.findViewById<TextView>(R.id.tv_goto_real_name)
            // The go-to-verification link is hidden inside the floating window.
            tvGotoRealName.hide()
            mContainer?.addView(view, -1, -1)
        }
    }
    /**
     * Moves the window with the finger and decides whether a touch counts as a tap; it is an inner
     * class because it writes the service's layoutParams, isClick and timestamps.
     */
    private inner class FloatingOnTouchListener : View.OnTouchListener {
        /**
         * Last raw pointer position; each MOVE applies only the change since the previous event.
         */
        private var x = 0f
        private var y = 0f

        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            view ?: return false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    x = event.rawX
                    y = event.rawY
                    isClick = false
                    startTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_UP -> {
                    endTime = System.currentTimeMillis()
                    // Recomputed from duration alone, overriding the true set during MOVE: a touch
                    // lasting 100 ms or less counts as a tap even if it moved, and only longer
                    // touches snap to an edge.
                    isClick = (endTime - startTime) > 0.1 * 1000L
                    // 如果这个过程不是点击事件，则移动悬浮窗口，否则只处理点击事件
                    if (isClick) {
                        //碰到边界做停靠动画
                        animationToSide()
                    }

                }
                MotionEvent.ACTION_MOVE -> {
                    isClick = true
                    val nowX = event.rawX
                    val nowY = event.rawY
                    val movedX = nowX - x
                    val movedY = nowY - y
                    x = nowX
                    y = nowY
                    // x is clamped to margin..(screen width - margin - window width); with 1080,
                    // 45 and 360 that range is 45..675.
                    var newX = (layoutParams.x + movedX).toInt()
                    val maxHorizontal = ScreenUtils.getScreenWidth() - mHorizontalMargin - layoutParams.width

                    newX = if (newX < mHorizontalMargin) {
                        mHorizontalMargin
                    } else if (newX > maxHorizontal) {
                        maxHorizontal
                    } else {
                        newX
                    }
                    layoutParams.x = newX

                    var newY = layoutParams.y + movedY.toInt()
                    val minVertical = mTopMargin
                    // The bottom limit uses the real screen height minus the status bar, the
                    // bottom margin and the window height, while the top is held at 45dp.
                    val maxVertical = ScreenUtils.getRealScreenHeight() - ScreenUtils.getStatusHeight() - mBottomMargin - layoutParams.height
                    newY = if (newY < minVertical) {
                        minVertical
                    } else if (newY > maxVertical) {
                        maxVertical
                    } else {
                        newY
                    }
                    layoutParams.y = newY

                    // Applies the new position at once so the window tracks the finger.
                    windowManager?.updateViewLayout(view, layoutParams)
                }
            }
            // Returning true consumes the event, so the view's own click handling skips it. DOWN
            // always returns false, and UP returns false for a tap, so a tap reaches onClick.
            return isClick
        }
    }

    /**
     * Opens the call screen through ARouter with From_Floating set to the string "True"; only a
     * view whose id is cv_voice_service triggers it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cv_voice_service -> {
                val bundle = Bundle()
                bundle.putString("From_Floating", "True")
                ARouter.getInstance().build("/AGORA/activity/PhoneCallActivity").with(bundle).navigation()
            }
        }
    }

    /**
     * 靠边动画
     */
    private fun animationToSide() {
        val screenWidth = ScreenUtils.getScreenWidth()
        val middle = screenWidth / 2
        // Returns if the window was never added or is already detached, because updateViewLayout
        // needs an attached view.
        if (display == null || display?.isAttachedToWindow == false) {
            return
        }
        // Snaps to the side that holds the window's centre: on a 1080-wide screen (middle 540), x
        // 400 with width 180 gives a centre of 490, so the window goes to the left margin.
        val targetX = if (layoutParams.x + (display?.width ?: 0) / 2 > middle) {
            screenWidth - mHorizontalMargin - layoutParams.width
        } else {
            0 + mHorizontalMargin
        }
        // x轴停靠动画
        sideAnimator?.cancel()
        // Any running snap is cancelled first so two animators do not fight over layoutParams.x.
        sideAnimator = ValueAnimator.ofInt(layoutParams.x, targetX).apply {
            addUpdateListener { valueAnimator ->
                layoutParams.x = valueAnimator.animatedValue as? Int ?: 0
                // Checked on every frame because the window can be removed while the animation is
                // still running.
                if (display == null || display?.isAttachedToWindow == false) return@addUpdateListener
                windowManager?.updateViewLayout(display, layoutParams)
            }
            duration = 200
        }
        sideAnimator?.start()
    }

    /**
     * Builds a local TextureView, tags it and fills the given group with it. It then registers the
     * view with UploadFrameManager, using 10 and the stored callIdBefore (0 if absent), sets it as
     * AgoraManager's local preview and rescales it.
     */
    private fun setupLocalPreview(video: ViewGroup) {
        val videoTexture = TextureView(this)
        videoTexture.setTag(R.id.local_type, LOCAL_VIDEO_VIEW_TAG)
        videoTexture.setTag(R.id.layout_show_type, VIDEO_PLAY_TAG)
        video.addView(videoTexture, -1, -1)
        //开启上传定时器
        UploadFrameManager.startInterval(10,MMKV.defaultMMKV().decodeLong("callIdBefore",0))
        AgoraManager.mVideoManager.setLocalPreview(videoTexture, "Surface1")
        //存入本地视频上传定时器
        UploadFrameManager.uploadFrameFromView(10,MMKV.defaultMMKV().decodeLong("callIdBefore",0),videoTexture)
        preScaleTextureView(videoTexture)
    }


    private fun preScaleTextureView(videoTexture: TextureView) {
        // Runs after layout so width and height have been measured; a zero size skips the
        // transform.
        videoTexture.post {
            val targetWidth = ScreenUtils.getScreenWidthFloat() / 2
            val targetHeight = ScreenUtils.getRealScreenHeight() / 2f
            val width = videoTexture.width
            val height = videoTexture.height
            if (width != 0 && height != 0) {
                // For example, a 360x540 view with a 540x1200 target gives scaleX 1.5, scaleY
                // about 2.22, dx -90, dy -330 and scale max(0.67, 0.45) = 0.67.
                val scaleX = targetWidth / width
                val scaleY = targetHeight / height
                val dx = (width - targetWidth) / 2f
                val dy = (height - targetHeight) / 2f

                val matrix = Matrix()
                // 考虑感兴趣区域位置和视频像素比例
                val scale = max(width / targetWidth, height / targetHeight)
                // Both pre-calls act on points first, so the order is: scale by scaleX and scaleY,
                // then shift by dx and dy, then apply the uniform postScale about the view centre.
                matrix.preTranslate(dx, dy)
                matrix.preScale(scaleX, scaleY)
                matrix.postScale(scale, scale, width / 2f, height / 2f)
                videoTexture.setTransform(matrix)
                videoTexture.postInvalidate()
            }
        }
    }

    override fun onDestroy() {
        // The overlay is removed only if it was added; observers registered with this service are
        // dropped by the lifecycle.
        display?.let {
            windowManager?.removeView(it)
        }
        mVoiceChatViewModel.mCallChangeListener = null
        super.onDestroy()
    }

}
