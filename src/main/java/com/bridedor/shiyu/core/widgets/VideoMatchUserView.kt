/*
 * Shows one matched user's avatar, city and age, then plays a four-second pop animation. The view
 * fades in over 100 ms, scales from 0 up to 1 and back to 0 at a random offset of up to 20 dp, and
 * fades out in its last 100 ms. Callers set `listener` to hear when a run ends without being
 * cancelled. stopAni, which also runs on detach, clears that listener, hides the view and cancels
 * a running set.
 */
package com.bridedor.shiyu.core.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bridedor.shiyu.bean.beans.MatchFriend
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ULog
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.random.Random

//匹配展示用户视图
class VideoMatchUserView : FrameLayout {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_video_match_user, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_video_match_user, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){ LayoutInflater.from(context).inflate(R.layout.view_video_match_user, this) }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_video_match_user, this)
    }

    fun startSetDataAndAni(data: MatchFriend, delay: Long = 0L) {
        this.show()
        val dp = dp2px(20)

        // The upper bound of nextInt is exclusive, so each offset falls between -dp and dp - 1
        // pixels.
        val randomPositionX = Random.nextInt(-dp, dp).toFloat()

        val randomPositionY =
            Random.nextInt(-dp, dp).toFloat()

        translationX = randomPositionX
        translationY = randomPositionY

        // Starting at zero alpha keeps the view invisible during any start delay, before alphaShow
        // runs.
        alpha = 0f
        this.currentData = data
        findViewById<SimpleDraweeView>(R.id.sdv_header)
            .loadImage(data.headPic, 80f, 80f)
        findViewById<TextView>(R.id.tv_city).text = data.city
        findViewById<TextView>(R.id.tv_age).text = data.age

        // Cancelling the previous set keeps two sets from driving the same properties, and it
        // marks the old run as cancelled so its end is not forwarded.
        aniSet?.cancel()
        val alphaShow = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1.0f)
            .setDuration(100)

        val scaleX =
            ObjectAnimator.ofFloat(this, View.SCALE_X, 0.0f, .6f, 1f, .6f, 0.0f).setDuration(4000)

        val scaleY =
            ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.0f, .6f, 1f, .6f, 0.0f).setDuration(4000)

        val alphaHide = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.0f).apply {
            // A delay of 3900 plus a duration of 100 makes the fade-out finish at 4000 ms,
            // together with the scale animators.
            startDelay = 3900
            duration = 100
        }

        aniSet = AnimatorSet()
        aniSet!!.playTogether(alphaShow, scaleX, scaleY, alphaHide)
        // An AnimatorSet still calls onAnimationEnd after a cancel, so the flag keeps cancelled
        // runs from reaching `listener`. The field is read only when the set ends.
        aniSet?.addListener(object : AnimatorListenerAdapter() {

            var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) {
                    listener?.onAnimationEnd(animation)
                }
            }
        })
        aniSet?.setStartDelay(delay)
        aniSet?.start()
    }

    private fun removeListener() {
        if (aniSet != null && listener != null) aniSet!!.removeListener(listener)
        // Clearing the field stops the wrapper from forwarding the end of a run that is already in
        // flight.
        listener=null
    }

    override fun onDetachedFromWindow() {
        stopAni()
        super.onDetachedFromWindow()
    }

    fun stopAni() {
        isClosedNow = false
        removeListener()
        if (visibility == VISIBLE) {
            this.hide()
        }
        aniSet?.apply {
            if (isRunning) {
                cancel()
            }
        }
    }

    private var aniSet: AnimatorSet? = null
    var isClosedNow = false
    var listener: Animator.AnimatorListener?=null

    /**
     * This holds the user last passed to startSetDataAndAni and is not cleared by stopAni.
     */
    var currentData: MatchFriend? = null
        private set


    private val logger = ULog.getLogger("VideoMatchUserView")
}
