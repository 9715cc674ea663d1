/*
 * A CardView that the user drags around the screen with one finger and that slides to the nearer
 * left or right edge when the finger lifts. Each constructor turns off long press on mDetector and
 * installs a touch lambda that calls animationToSide on ACTION_UP and then hands every event to
 * mDetector. The detector's onScroll moves the view so its centre follows the finger, clamped
 * inside fixed margins, and a confirmed single tap goes to the one OnTapListener. sideAnimator
 * holds the running snap animation so that a new one can cancel it.
 */
package com.bridedor.shiyu.widgets.floatContainer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.cardview.widget.CardView
import androidx.core.view.GestureDetectorCompat
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onTouch
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.ULog
import java.util.logging.Logger

class FloatTouchCardView : CardView {

    private val logger: Logger = ULog.getLogger("FloatTouchContainer")

    companion object {
        // The margins are converted from dp to pixels once, when the companion is initialised, and
        // are shared by every instance.
        private val mHorizontalMargin = 10.dp2px()
        private val mTopMargin = 45.dp2px()
        private val mBottomMargin = 55.dp2px()
    }

    interface OnTapListener {
        fun onTap()
    }

    private var sideAnimator: ValueAnimator? = null
    private var mTapListener: OnTapListener? = null

    constructor(context: Context) : super(context) {
        mDetector.setIsLongpressEnabled(false)
        // On ACTION_UP the snap animation starts before the detector sees the event; the lambda
        // returns the detector's result.
        onTouch { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                animationToSide()
            }
            mDetector.onTouchEvent(event)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // This does the same setup as the one-argument constructor.
        mDetector.setIsLongpressEnabled(false)
        onTouch { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                animationToSide()
            }
            mDetector.onTouchEvent(event)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mDetector.setIsLongpressEnabled(false)
        onTouch { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                animationToSide()
            }
            mDetector.onTouchEvent(event)
        }
    }

    /**
     * Kotlin runs property initialisers before any secondary-constructor body, so mDetector
     * already exists when the constructors call it, even though it is declared later.
     */
    private val mDetector =
        GestureDetectorCompat(this.context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true reports the down event as consumed, so the later move, up and tap
                // callbacks for the gesture arrive.
                override fun onDown(e: MotionEvent?): Boolean = true

                override fun onSingleTapUp(event: MotionEvent?): Boolean {
                    logger.info("onSingleTapUp")
                    return super.onSingleTapUp(event)
                }

                override fun onScroll(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // Subtracting half the width puts the view's centre under the raw finger
                    // position; for example, width 200 and rawX 300 give tx 200.
                    var tx = e2.rawX - width / 2

                    val minX = mHorizontalMargin
                    // The right limit keeps the whole card plus the margin on screen; for example,
                    // a 1080 px screen, a 30 px margin and width 200 give maxX 850.
                    val maxX: Float = ScreenUtils.screenWidthFloat - mHorizontalMargin - width

                    x = if (tx < minX)
                        minX.toFloat()
                    else if (tx > maxX)
                        maxX
                    else
                        tx

                    var ty = e2.rawY - height / 2

                    val minY = mTopMargin
                    // The bottom limit subtracts the status bar height, the bottom margin and the
                    // view height from the real screen height.
                    val maxY: Float = ScreenUtils.realScreenHeight.toFloat() - ScreenUtils.statusHeight - mBottomMargin - height

                    y = if (ty < minY)
                        minY.toFloat()
                    else if (ty > maxY)
                        maxY
                    else
                        ty

                    return super.onScroll(e1, e2, distanceX, distanceY)
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    logger.info("velocityX=$velocityX  velocityY=$velocityY")
                    return super.onFling(e1, e2, velocityX, velocityY)
                }

                override fun onShowPress(e: MotionEvent?) {
                    logger.info("onShowPress")
                    super.onShowPress(e)
                }

                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    logger.info("onSingleTapConfirmed")
                    // A tap reaches the listener only after the detector confirms it is not the
                    // start of a double tap.
                    mTapListener?.onTap()
                    return super.onSingleTapConfirmed(e)
                }
            })



    /**
     * sets the tap listener
     * @param listener the listener
     */
    fun setTabListener(listener: OnTapListener) {
        // Only one listener is kept, so each call replaces the previous one.
        mTapListener = listener
    }

    internal fun animationToSide() {

        val middle = (ScreenUtils.screenWidth / 2)
        // This returns before any animation is built when the view is not attached to a window.
        if (!isAttachedToWindow)
            return

        // The centre x + width/2 is compared with the screen middle; for example, on a 1080 px
        // screen with width 200 and x 500, the centre 600 is past 540, so end = 1080 − 30 − 200 =
        // 850.
        val end: Int = if (x + width / 2 > middle) {
            ScreenUtils.screenWidth - mHorizontalMargin - width
        } else {
            mHorizontalMargin + 0
        }

        // A snap still running from an earlier release is cancelled, so two animators do not drive
        // x at once.
        sideAnimator?.cancel()

        sideAnimator = ObjectAnimator.ofFloat(this, "x", x, end.toFloat()).apply {
            duration = 200
            start()
        }
    }
}
