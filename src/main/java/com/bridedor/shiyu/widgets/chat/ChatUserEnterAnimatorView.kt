/*
 * Shows chat-room user entry banners one at a time. playEnterAnimator queues a bean, and when
 * nothing is playing the oldest bean is bound to the inflated avatar and text views. The banner
 * then slides in from the right edge, holds, and slides off to the left. The set's end listener
 * clears isPlaying and pulls the next bean, so the queue drains in arrival order. resetView hides
 * the view, empties the queue and cancels the set, and it also runs on detach.
 */
package com.bridedor.shiyu.widgets.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridedor.shiyu.bean.beans.CRUserEnterBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.ULog
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Collections
import java.util.logging.Logger

/**
 *
 * decs:聊天室用户进入的动画
 */
class ChatUserEnterAnimatorView : FrameLayout {
    val logger: Logger = ULog.getLogger("ChatUserEnterAnimatorView")
    private lateinit var mAnimatorSet: AnimatorSet

    private var isPlaying: Boolean = false//是否正在播放
    /**
     * FIFO buffer of pending banners: beans are appended here and taken from index 0.
     */
    private val queueList = Collections.synchronizedList(mutableListOf<CRUserEnterBean>())

    private val screenWidth = ScreenUtils.getScreenWidthFloat()
    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_room_user_enter, this)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun playEnterAnimator(bean: CRUserEnterBean) {
        queueList.add(bean)
        logger.info("开始动画playEnterAnimator")
        // When busy, the bean only waits in the queue, and the end listener of the current set
        // picks it up later.
        if (!isPlaying) {
            if (queueList.size > 0){
                checkAnimationBean()
            }
        }
    }
    /**
     * Skips the queue entirely: the bean is played only if idle and is dropped otherwise.
     */
    fun playEnterAnimator2(bean: CRUserEnterBean) {
        logger.info("开始动画playEnterAnimator")
        if (!isPlaying) {
          playAnimator(bean)
        }
    }
    private fun checkAnimationBean() {
        if (queueList.size > 0) {
            // Set before playback starts so that a call arriving before onAnimationStart fires
            // does not start a second banner.
            isPlaying = true
            //播放动画
            playAnimator(queueList.removeAt(0))
        }
    }
    private fun playAnimator(enterBean: CRUserEnterBean){
        //设置头像，进场文字
        val headPicView = findViewById<SimpleDraweeView>(R.id.sdv_user_header)
        headPicView.loadImage(enterBean.headPic, 20f, 20f)

        val enterContent = findViewById<TextView>(R.id.tv_enter_content)
        enterContent.text = enterBean.enterText

        // Slides in over 1000 ms; on a 1080 px wide screen, translationX goes from 1080 to 0.
        val inAnim = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_user_enter), "translationX",
            screenWidth, 0f)
        inAnim.duration = 1000
        inAnim.interpolator = LinearInterpolator()

        val hangInAnim = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_user_enter), "translationX",
            0f, -screenWidth)
        hangInAnim.duration = 600
        // Because of after(inAnim), this delay counts from the end of the slide-in. The banner
        // rests 2000 ms, then leaves over 600 ms, for 3600 ms in all.
        hangInAnim.startDelay = 2000
        hangInAnim.interpolator = LinearInterpolator()

        if (this::mAnimatorSet.isInitialized && mAnimatorSet.isRunning) {
            mAnimatorSet.cancel()
        }
        mAnimatorSet = AnimatorSet().apply {
            play(hangInAnim).after(inAnim)
        }
        mAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                findViewById<RelativeLayout>(R.id.rl_user_enter).show()
                isPlaying = true
            } override fun onAnimationEnd(animation: Animator) {
                isPlaying = false
                // Chains the next queued bean; with an empty queue nothing happens and isPlaying
                // stays false.
                checkAnimationBean()
            }
        })
        mAnimatorSet.start()
    }

    fun resetView(){
        this.hide()
        // The queue is cleared before the cancel, because cancelling runs onAnimationEnd, which
        // calls checkAnimationBean and would otherwise start the next queued banner.
        queueList.clear()
        if (this::mAnimatorSet.isInitialized) {
            mAnimatorSet.cancel()
        }
        isPlaying = false
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending banners and stops the animation once the view leaves the window.
        resetView()
    }
}
