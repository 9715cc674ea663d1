/*
 * Shows a rotating queue of headline messages in two stacked containers that take turns sliding up
 * into view. pushMessage queues a message, placing it right after the current position if it is an
 * insert, and starts the first refresh if nothing is playing. setMarqueeMessageView drops expired
 * messages and trims played ones. It then puts the current message into the visible container and
 * the next one into the hidden container, and moves currentIndex forward. While the view is
 * attached and visible, a runnable fires every intervalDuration and plays playAni1 or playAni2 in
 * turn. Each animation end calls setMarqueeMessageView again, so the hidden slot always holds the
 * upcoming message.
 */
package com.bridedor.shiyu.widgets

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.HomeHeadLineMessageBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.loadImageInPx
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.ULog
import com.bridedor.shiyu.widgets.draweetext.DraweeSpanTextView
import com.facebook.drawee.view.SimpleDraweeView
import java.util.LinkedList

class HomeFlipHeadlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val logger = ULog.getLogger("HomeFlipHeadlineView")

    init {
        LayoutInflater.from(context).inflate(R.layout.view_home_flip_headline, this)
        findViewById<FrameLayout>(R.id.message_container1).onClickNew {
            logger.info("click message_container1")
        }
        findViewById<FrameLayout>(R.id.message_container2).onClickNew {
            logger.info("click message_container2")
        }
    }

    private fun openTouch() {
        val fragment = ARouter.getInstance().build("/core/fragment/HeadLineMsgListFragment")
            .navigation() as? AppCompatDialogFragment
        val activity = context as? FragmentActivity
        if (activity != null) {
            fragment?.show(activity.supportFragmentManager, "HeadLineMsgListFragment")
        } else {
            (findViewById<DraweeSpanTextView>(R.id.dst_line_01).tplBean ?: return).apply {
                AppHelper.openTouch(
                    textTouch ?: return,
                    touchValue,
                    biciSchemeUrl = "Headline"
                )
            }
        }
    }

    /**
     * 最小数量
     */
    var minCount = 5

    /**
     * 间隔时长
     */
    var intervalDuration = 3000L

    /**
     * 动画时长
     */
    var aniDuration = 600L

    /**
     * 是否展示箭头
     */
    var showArrow: Boolean? = null

    interface FlipListener {
        fun flip(tpl: HomeHeadLineMessageBean?)
    }


    var flipListener: FlipListener? = null


    //礼物队列
    private val queueGiftEffects = LinkedList<HomeHeadLineMessageBean>()

    /**
     * Index of the message rendered as current on the next refresh; it is already loaded in the
     * hidden slot and wraps back to 0 past the end.
     */
    private var currentIndex = 0

    /**
     * True after playAni1 has slid container1 into view; selects the next animation and which
     * container receives the current message.
     */
    private var show1 = false

    /**
     * Set by every refresh and cleared only when the queue is found empty, so pushMessage starts a
     * refresh only for the first message or after the queue has drained.
     */
    private var playing = false

    /**
     * 该消息如果是插播的
     */
    fun pushMessage(messageBean: HomeHeadLineMessageBean) {
        // Inserts land after the already preloaded message. With [A,B,C] and currentIndex 1, X
        // goes to index 2, giving [A,B,X,C]. With an empty queue, index 1 exceeds size 0, so it is
        // appended.
        if (messageBean.insert) {
            val nextIndex = currentIndex + 1
            if (nextIndex <= queueGiftEffects.size) {
                queueGiftEffects.add(nextIndex, messageBean)
            } else {
                queueGiftEffects.add(messageBean)
            }
        } else {
            queueGiftEffects.add(messageBean)
        }
        if (!playing) {
            logger.info("停止中 开始播放")
            setMarqueeMessageView()
        } else {
            logger.info("正在播放中 不再重复执行")
        }
    }

    /**
     * 主页字幕刷新
     */
    private fun setMarqueeMessageView() {
        playing = true
        /**
         * 所有到期消息删除
         */
        var insetCount = 0
        // Keeps a message whose expirationTime is -1 or still in the future. insetCount counts
        // every insert message seen, including expired ones being removed.
        queueGiftEffects.removeAll {
            if (it.insert) insetCount += 1
            !(it.expirationTime == -1L || System.currentTimeMillis() - it.expirationTime < 0)
        }
        // Example: with minCount 5 and one insert message, a queue of 7 exceeds 6, so only the
        // first played non-insert message is removed per refresh.
        if (queueGiftEffects.size > (minCount + insetCount)) { // 消息数量超过 minCount + 插播数量时 删除第一条已播放的非插播消息
            val iterator = queueGiftEffects.iterator()
            var index = 0
            while (iterator.hasNext()) {
                val queueGiftEffect = iterator.next()
                if (queueGiftEffect.played && !queueGiftEffect.insert) {
                    iterator.remove()
                    // Removing an entry before currentIndex shifts later entries down, so the
                    // index is decremented to keep pointing at the same message.
                    if (index < currentIndex) currentIndex -= 1
                    break
                }
                index += 1
            }
        }
        // When show1 is false, container2 is on screen, so the current message goes to container2
        // and the next one to container1, which playAni1 slides in next.
        val currentMessage1 = !show1
        val tpl = queueGiftEffects.getOrNull(currentIndex)
        // Wraps to 0 so that with [A,B,C] and currentIndex 2, the hidden slot is loaded with A.
        val nextIndex = (currentIndex + 1).let {
            if (it >= queueGiftEffects.size) 0 else it
        }
        val nextTpl = queueGiftEffects.getOrNull(nextIndex)
        flipListener?.flip(tpl)
        when (queueGiftEffects.size) {
            // Clearing playing here lets the next pushMessage restart rendering after the view has
            // been hidden.
            0 -> {
                hide()
                playing = false
                return
            }
            1 -> {
                // With a single message both containers show it, so each flip slides in identical
                // content.
                tpl?.let {
                    renderData1(it.tpl)
                    renderData2(it.tpl)
                }
                show()
            }
            else -> {
                if (currentMessage1) {
                    tpl?.let { renderData2(it.tpl) }
                    nextTpl?.let { renderData1(it.tpl) }
                } else {
                    tpl?.let { renderData1(it.tpl) }
                    nextTpl?.let { renderData2(it.tpl) }
                }
                show()
            }
        }
        // Marking as played makes this message eligible for the trimming step on a later refresh.
        tpl?.played = true
        currentIndex += 1
        if (currentIndex >= queueGiftEffects.size) currentIndex = 0
    }


    /**
     * Fills container1: the background loads at screen width by 55dp, and the avatar at 35 by 35.
     * The text goes to dst_line_01 even when the template has no context.
     */
    private fun renderData1(tpl: TplBean) {
        tpl.context?.let {
            // 绑定背景图和头像
            findViewById<SimpleDraweeView>(R.id.sd_home_flip_bg_01).loadImageInPx(
                it.bgPicV2,
                ScreenUtils.screenWidth,
                dp2px(55)
            )
            findViewById<SimpleDraweeView>(R.id.sd_home_flip_header_01).loadImage(
                it.headPic,
                35f,
                35f
            )
        }
        findViewById<DraweeSpanTextView>(R.id.dst_line_01).render(tpl)
    }

    /**
     * Same as renderData1, but targets container2's views.
     */
    private fun renderData2(tpl: TplBean) {
        tpl.context?.let {
            // 绑定背景图和头像
            findViewById<SimpleDraweeView>(R.id.sd_home_flip_bg_02).loadImageInPx(
                it.bgPicV2,
                ScreenUtils.screenWidth,
                dp2px(55)
            )
            findViewById<SimpleDraweeView>(R.id.sd_home_flip_header_02).loadImage(
                it.headPic,
                35f,
                35f
            )
        }
        findViewById<DraweeSpanTextView>(R.id.dst_line_02).render(tpl)
    }

    /**
     * Slides container1 up from one container height below its rest position to 0, while
     * container2 moves from 0 to one height above. Both use container1's height, so they move in
     * step.
     */
    private fun playAni1() {
        show1 = true
        val translateYAnimator1 = ObjectAnimator.ofFloat(
            findViewById<FrameLayout>(R.id.message_container1),
            View.TRANSLATION_Y,
            findViewById<FrameLayout>(R.id.message_container1).height.toFloat(),
            0f
        )
        translateYAnimator1.duration = aniDuration

        val translateYAnimator2 = ObjectAnimator.ofFloat(
            findViewById<FrameLayout>(R.id.message_container2),
            View.TRANSLATION_Y,
            0f,
            -findViewById<FrameLayout>(R.id.message_container1).height.toFloat()
        )
        translateYAnimator2.duration = aniDuration

        // Only the incoming container's animator refreshes on end, so the now-hidden container2 is
        // reloaded with the following message once.
        translateYAnimator1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                setMarqueeMessageView()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        translateYAnimator1.start()
        translateYAnimator2.start()
    }

    /**
     * Mirror of playAni1: container2 slides in and container1 slides out, both measured by
     * container1's height.
     */
    private fun playAni2() {
        show1 = false
        val translateYAnimator1 = ObjectAnimator.ofFloat(
            findViewById<FrameLayout>(R.id.message_container2),
            View.TRANSLATION_Y,
            findViewById<FrameLayout>(R.id.message_container1).height.toFloat(),
            0f
        )
        translateYAnimator1.duration = aniDuration

        val translateYAnimator2 = ObjectAnimator.ofFloat(
            findViewById<FrameLayout>(R.id.message_container1),
            View.TRANSLATION_Y,
            0f,
            -findViewById<FrameLayout>(R.id.message_container1).height.toFloat()
        )
        translateYAnimator2.duration = aniDuration
        translateYAnimator1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                setMarqueeMessageView()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        translateYAnimator1.start()
        translateYAnimator2.start()
    }


    /**
     * Alternates animations based on show1 and reposts itself every intervalDuration for as long
     * as mRunning stays true.
     */
    private val mFlipRunnable = object : Runnable {
        override fun run() {
            if (mRunning) {
                if (show1) {
                    playAni2()
                } else {
                    playAni1()
                }
                postDelayed(this, intervalDuration)
            }
        }
    }

    /**
     * mRunning is true from attach until detach. mVisible is written by both window-visibility
     * changes and setVisibility, and the most recent of these decides.
     */
    private var mRunning = false
    private var mVisible = false

    /**
     * The timer runs only while both flags are true. Removing the callback before posting avoids
     * duplicate callbacks and restarts the full interval.
     */
    private fun updateRunning() {
        if (mRunning && mVisible) {
            // Remove and re-add the flip callback to restart the flipping interval
            removeCallbacks(mFlipRunnable)
            postDelayed(mFlipRunnable, intervalDuration)
        } else {
            removeCallbacks(mFlipRunnable)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        mVisible = visibility == VISIBLE
        updateRunning()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mRunning = true
        updateRunning()
    }

    /**
     * Stops the timer and drops the listener before the superclass detaches the view.
     */
    override fun onDetachedFromWindow() {
        mVisible = false
        mRunning = false
        updateRunning()
        flipListener = null
        super.onDetachedFromWindow()
    }

    /**
     * Visibility set directly on this view also starts or stops the flip timer.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        mVisible = visibility == VISIBLE
        updateRunning()
    }
}
