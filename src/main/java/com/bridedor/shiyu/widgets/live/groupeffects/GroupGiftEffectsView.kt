/*
 * Runs one gift banner that slides in, pulses its count, waits, then slides out, driven by a
 * four-value state field and coordinated with a sibling banner through the container view.
 * startPlaying either opens a fresh banner with slide-in then count scale, or refreshes one
 * already showing. When the count animation finishes, checkNextPlay moves to pausing and schedules
 * endPlaying unless the container returns a gift. endPlaying resets the view and asks the
 * container again. Gifts with a level above zero also queue small gift icons that playGiftEffects
 * flies across centerLayout on recycled views, and lucky gifts add a text tip or an SVGA overlay.
 */
package com.bridedor.shiyu.widgets.live.groupeffects

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.bridedor.shiyu.bean.beans.SendGiftEvent
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.setTFDinCdc2
import com.bridedor.shiyu.suger.setTFFugazOne
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ULog
import com.bridedor.shiyu.utils.svga.SVGAHelper
import com.bridedor.shiyu.widgets.live.simpleffects.GiftAnimationHelper
import com.bridedor.shiyu.widgets.svgaView.SVGADrawable
import com.bridedor.shiyu.widgets.svgaView.SVGAPlayerView
import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.lang.ref.WeakReference
import java.util.LinkedList

import kotlin.random.Random

import kotlinx.android.synthetic.main.view_group_effects.view.*

import org.jetbrains.anko.dip

class GroupGiftEffectsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        val LIANSONG_WEBP_URL = "https://cdn.giftshow.example/room/stream/liansong"
        val SHENGJI_WEBP_URL = "https://cdn.giftshow.example/room/stream/shengji"

        /**
         * Duration of the count scale step; the scaling itself is built by
         * GiftAnimationHelper.scaleGiftNumNew, which does not take this value.
         */
        private const val SEND_GIFT_SCALE_DURATION = 600L
        /**
         * Pause before endPlaying when a higher gift is waiting and the current gift has luckBeans
         * above zero.
         */
        private const val SEND_GIFT_PAUSE_DURATION_LUCKY_MIN = 1000L
        /**
         * Short pause before endPlaying when a higher gift is waiting; times six it also gives the
         * 3000 ms icon flight for levels 3 to 5.
         */
        private const val SEND_GIFT_PAUSE_DURATION_MIN = 500L
        /**
         * Icon flight time for levels other than 3 to 5, and the base of the idle wait in
         * checkNextPlay.
         */
        private const val SEND_GIFT_PAUSE_DURATION_MAX = 2000L
        /**
         * Length of both the slide-in in startPlaying and the slide-out in endPlaying.
         */
        private const val SEND_GIFT_SHOW_DURATION = 300L

        /**
         * 好运礼物小提示 停留时间
         */
        private const val LUCKY_AWARD_SMALL_SHOW: Long = 800
        /**
         * Normal cycle: ENABLE, then PLAYING while the banner is shown, PLAY_PAUSING while waiting
         * on endRunnable, PLAY_ENDING during the slide-out, then back to ENABLE.
         */
        private const val STATE_ENABLE = 0
        private const val STATE_PLAYING = 1
        private const val STATE_PLAY_PAUSING = 2
        private const val STATE_PLAY_ENDING = 3
    }


    private val logger = ULog.getLogger("SimpleGiftEffectsView")

    /**
     * Weak links to the container and the sibling banner, set by setOtherAnimationView and passed
     * to the container's checkAndPick and haveHighlyGift.
     */
    private var parentWeakView: WeakReference<GroupGiftEffectsContainerView>? = null
    private var otherWeakView: WeakReference<GroupGiftEffectsView>? = null

    private var animViewSate = STATE_ENABLE
    /**
     * Gift currently shown. isCanPlay and isPlaySame compare a new gift's order key against it,
     * and endPlaying sets it to null.
     */
    private var lastGift: SendGiftEvent? = null
    private val endRunnable by lazy { Runnable { endPlaying() } }
    /**
     * Left null in edit mode and set back to null by destroyResource. startPlaying and
     * checkNextPlay return early when it is null.
     */
    private var endHandler: Handler? = null
    /**
     * True while an icon's fade-in runs, which holds back the next icon from the queue.
     */
    internal var isGiftEffectPlay: Boolean = false
    /**
     * Background animation asset last applied, so setEffectBg restarts the background only when
     * the level's asset changes.
     */
    private var currentPlayAsset = ""
    /**
     * Gifts waiting to fly as icons, filled in startPlaying and drained one per call of
     * playGiftEffects.
     */
    private val queueEffects = LinkedList<SendGiftEvent>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_group_effects, this)

        if (!isInEditMode) {
            endHandler = Handler()
            text_x.setTFFugazOne()
            giftCountText.setTFFugazOne()
        }
    }


    /**
     * Must be called before the banner can hand off work, because checkNextPlay and endPlaying
     * reach the container and the sibling only through these weak references.
     */
    fun setOtherAnimationView(
        otherAnimationView: GroupGiftEffectsView,
        parentView: GroupGiftEffectsContainerView
    ) {
        otherWeakView = WeakReference(otherAnimationView)
        parentWeakView = WeakReference(parentView)
        // Gives lastGift an event with toUserId -100, so order-key comparisons start from a
        // non-null gift.
        lastGift = SendGiftEvent(toUserId = -100)
    }

    /**
     * Returns true when idle. While playing or pausing, it returns true only for a gift with the
     * same order key as the one shown. During the slide-out it always returns false.
     */
    fun isCanPlay(newGift: SendGiftEvent): Boolean {
        return when (animViewSate) {
            STATE_PLAY_PAUSING, STATE_PLAYING -> {
                return GroupGiftEffectsContainerView.getUserOrderKey(newGift) ==
                        GroupGiftEffectsContainerView.getUserOrderKey(lastGift)
            }
            STATE_ENABLE -> true
            else -> false
        }
    }

    fun isPlaySame(newGift: SendGiftEvent): Boolean {
        return GroupGiftEffectsContainerView.getUserOrderKey(newGift) ==
                GroupGiftEffectsContainerView.getUserOrderKey(lastGift)
    }

    /**
     * A new gift extends the banner in place if one is playing or pausing. Otherwise the banner
     * slides in first, and the lucky tip and count pulse start only once the slide-in ends.
     */
    fun startPlaying(newGift: SendGiftEvent) {
        logger.info("startPlaying $newGift animViewSate=$animViewSate")

        if (endHandler == null) return

        if (newGift.level > 0) {
            queueEffects.add(newGift)
        }

        when (animViewSate) {
            // Pausing means an endRunnable may be pending. Cancelling it and pulsing the count
            // again keeps the banner up and leads back to checkNextPlay.
            STATE_PLAY_PAUSING -> {
                animViewSate = STATE_PLAYING
                endHandler?.removeCallbacks(endRunnable)

                replaceAndRefreshView(newGift)

                playLuckyShow(newGift)
                startScaleCounting()
            }
            // The count pulse is still running, and it will reach checkNextPlay by itself, so only
            // the view and the icon queue are refreshed here.
            STATE_PLAYING -> {
                replaceAndRefreshView(newGift)

                playLuckyShow(newGift)
                playGiftEffects()
                // 继续 刷新
            }
            else -> {
                // Handles both ENABLE and PLAY_ENDING.
                replaceAndRefreshView(newGift)
                visibility = View.VISIBLE

                // 播放动画
                animViewSate = STATE_PLAYING
                val animator = GiftAnimationHelper.createFlyFromLtoR(this, -this.width.toFloat(), 0f, SEND_GIFT_SHOW_DURATION)
                animator.addListener(object : AnimatorListenerAdapter() {
                    // A cancelled slide-in still starts the count pulse, so the state machine
                    // keeps moving.
                    override fun onAnimationCancel(animation: Animator) {
                        onAnimationEnd(animation)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        playLuckyShow(newGift)
                        startScaleCounting()
                    }
                })
                animator.start()
            }
        }
    }

    /**
     * Rebinds the banner to newGift. Count text, avatars and, for levels 1 to 5, the text colours
     * and the background asset are replaced. Other levels keep the previous colours.
     */
    private fun replaceAndRefreshView(newGift: SendGiftEvent) {
        lastGift = newGift
        setEffectBg()
        giftCountText.text = "${lastGift!!.times} "

        // 刷新 送、收礼头像
        loadImage(sdv_sender, newGift.headPic + "?!300", 36F, 36F)
        loadImage(sdv_receiver, newGift.toHeadPic + "?!300", 36F, 36F)

        when (newGift.level) {
            1 -> setTextColor(R.color.simple_gift_font_01, R.color.simple_gift_font_stroke_01)
            2 -> setTextColor(R.color.simple_gift_font_02, R.color.simple_gift_font_stroke_02)
            3 -> setTextColor(R.color.simple_gift_font_03, R.color.simple_gift_font_stroke_03)
            4 -> setTextColor(R.color.simple_gift_font_04, R.color.simple_gift_font_stroke_04)
            5 -> setTextColor(R.color.simple_gift_font_05, R.color.simple_gift_font_stroke_05)
        }
    }

    fun setTextColor(textColor: Int, strokeColor: Int) {
        text_x.strokeColor = ContextCompat.getColor(context, strokeColor)
        text_x.setTextColor(ContextCompat.getColor(context, textColor))
        giftCountText.strokeColor = ContextCompat.getColor(context, strokeColor)
        giftCountText.setTextColor(ContextCompat.getColor(context, textColor))
    }

    /**
     * The icon queue is started along with the pulse. Only the pulse's end, or its cancel, leads
     * on to checkNextPlay.
     */
    fun startScaleCounting() {
        giftCountText.show()
        val animator = GiftAnimationHelper.scaleGiftNumNew(giftCountText)
        animator.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                checkNextPlay()
            }
        })
        animator.start()
        playGiftEffects()
    }

    private fun setEffectBg() {
        val assetPath = when (lastGift?.level) {
            1 -> "json/ani_gift_effect_1.json"
            2 -> "json/ani_gift_effect_2.json"
            3 -> "json/ani_gift_effect_3.json"
            4 -> "json/ani_gift_effect_4.json"
            5 -> "json/ani_gift_effect_5.json"
            else -> ""
        }

        // If the same level plays twice in a row, the background animation keeps running instead
        // of starting over.
        if (currentPlayAsset != assetPath) {
            send_gift_bg.setAnimation(assetPath)
            send_gift_bg?.playAnimation()
        }

        currentPlayAsset = assetPath
    }

    /**
     * Chains itself through the fade-in end listener. Each icon's fade-in takes 200 ms, so icons
     * leave about 200 ms apart while earlier ones are still flying. Returns at once if an icon is
     * fading in or the queue is empty.
     */
    internal fun playGiftEffects() {

        logger.info("playGiftEffects 剩余的礼物：${queueEffects.size}")

        if (isGiftEffectPlay) return
        if (queueEffects.isEmpty()) return

        val giftEffect = queueEffects.poll() ?: return

        logger.info("剩余的礼物：${queueEffects.size}")

        val sdvIcon = pickAGiftView()
        val centerLayout = this.centerLayout

        // 礼物图标渐变出现
        loadImage(sdvIcon, giftEffect.giftPic, 40F, 32F)
        val scaleAnimationX = ObjectAnimator.ofFloat(sdvIcon, View.SCALE_X, 0F, 1F).apply {
            duration = 340
        }
        val scaleAnimationY = ObjectAnimator.ofFloat(sdvIcon, View.SCALE_Y, 0F, 1F).apply {
            duration = 340
        }
        val fadeAnimation = ObjectAnimator.ofFloat(sdvIcon, View.ALPHA, 0F, 1F).apply {
            duration = 200
        }

        // Final tilt between -15 and 14 degrees, since the upper bound of nextInt is exclusive.
        val randRotation = Random.nextInt(-15, 15)
        val rotationAnim = ObjectAnimator.ofFloat(sdvIcon, View.ROTATION, 0F, randRotation.toFloat()).apply {
            duration = 180
        }

        // 出现期间占用该图标，结束后继续播放队列中的下一个礼物
        fadeAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                isGiftEffectPlay = true
                // Marks the view as in use so pickAGiftView skips it until the flight listener
                // clears the tag.
                sdvIcon.setTag(R.id.play_tag_key, true)
                sdvIcon.show()
            }

            override fun onAnimationEnd(animation: Animator) {
                isGiftEffectPlay = false
                playGiftEffects()
            }
        })
        val preAnimatorSet = AnimatorSet().apply {
            this.playTogether(scaleAnimationX, scaleAnimationY, fadeAnimation, rotationAnim)
        }

        // 礼物位移 +上下震动
        val theWidth = if (centerLayout.width > 0) centerLayout.width else dp2px(222)

        // Levels 3 to 5 fly for 500 × 6 = 3000 ms, and all others for 2000 ms.
        val levelOffset = when (giftEffect.level) {
            3, 4, 5 -> SEND_GIFT_PAUSE_DURATION_MIN * 6
            else -> SEND_GIFT_PAUSE_DURATION_MAX
        }

        val xAnimator = ObjectAnimator.ofFloat(sdvIcon, View.TRANSLATION_X, 0F, theWidth.toFloat())
            .apply {
                duration = levelOffset
            }
        // 飞行结束后释放该图标
        xAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Clearing the tag returns this icon to pickAGiftView's pool. The bob is stopped
                // once the flight ends.
                sdvIcon.setTag(R.id.play_tag_key, false)
                sdvIcon.hide()
            }
        })

        // Bob amplitude in [5 dp, 9 dp) with a random sign. One 1500 ms cycle goes up, back, down,
        // back and repeats until the flight ends.
        val randFly = Random.nextInt(dp2px(5), dp2px(9))
        val carryModulus = if (Random.nextBoolean()) 1 else -1
        val randFlyD = randFly * carryModulus

        val yAnimator = ObjectAnimator.ofFloat(
            sdvIcon, View.TRANSLATION_Y,
            0F, -randFlyD * 1f, 0F, randFlyD * 1f, 0F
        )
            .apply {
                duration = 1500
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }

        // 结束渐隐藏
        val fadeAnimator2 = ObjectAnimator.ofFloat(sdvIcon, View.ALPHA, 1F, 0F)
        // The fade-out starts at 2000 − 850 = 1150 ms for the short flight and at 3000 − 1250 =
        // 1750 ms for the long one, and lasts 300 ms in both cases.
        if (levelOffset == SEND_GIFT_PAUSE_DURATION_MAX) {
            fadeAnimator2.startDelay = levelOffset - 850
        } else {
            fadeAnimator2.startDelay = levelOffset - 1250
        }
        fadeAnimator2.duration = 300

        val lastAnimatorSet = AnimatorSet().apply {
            this.playTogether(xAnimator, yAnimator, fadeAnimator2)
        }

        val effectSet = AnimatorSet().apply {
            this.play(preAnimatorSet).with(lastAnimatorSet)
        }
        // The whole set is cancelled after the flight so the repeating bob stops.
        xAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Posted rather than called inline, so the set is cancelled after the current
                // animator callback has returned.
                Handler(Looper.getMainLooper()).post { effectSet.cancel() }
            }
        })
        effectSet.start()
    }

    private fun hideAllGiftView() {
        val parentLayout = this.centerLayout

        parentLayout.children.forEach {
            it.hide()
        }
    }

    /**
     * Reuses the first child of centerLayout whose in-use tag is not true, casting it to
     * SimpleDraweeView. When none is free, it adds a new 40 × 32 dp view, centred vertically.
     */
    private fun pickAGiftView(): SimpleDraweeView {

        val parentLayout = this.centerLayout
        var giftView: SimpleDraweeView? = null
        for (child in parentLayout.children) {
            val isTag: Boolean? = child.getTag(R.id.play_tag_key) as? Boolean
            if (isTag != true) {
                giftView = child as SimpleDraweeView
                break
            }
        }

        return if (giftView == null) {
            logger.info("没有闲置 直接创建")
            SimpleDraweeView(context).apply {
                val layoutParams = RelativeLayout.LayoutParams(dp2px(40), dp2px(32))
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                parentLayout.addView(this, layoutParams)
            }
        } else {
            logger.info("有闲置的使用 ${giftView.hashCode()}")
            giftView!!
        }
    }

    /**
     * Runs after each count pulse and puts the banner in pausing. A non-null result from the
     * container's checkAndPick leaves it pausing with no end timer. Otherwise endPlaying is
     * scheduled after a delay that depends on whether a higher gift is waiting.
     */
    fun checkNextPlay() {
        if (endHandler == null) {
            logger.info("说明view被销毁了")
            return
        }

        animViewSate = STATE_PLAY_PAUSING

        // 检查队列 如果有相同用户的 则不根据时间结束
        val hasSameOrderGift = parentWeakView?.get()?.checkAndPick(this, otherWeakView?.get())
        if (hasSameOrderGift != null) {
            // 存在... 等待...
            logger.info("存在相同的礼物")
        } else {
            endHandler?.removeCallbacks(endRunnable)

            val haveHighlyGift = parentWeakView?.get()?.haveHighlyGift(lastGift, otherWeakView?.get())
            if (haveHighlyGift == true) {
                // 高级礼物 好运礼物暂停停留 1s
                if (lastGift?.luckBeans ?: 0 > 0) {
                    endHandler?.postDelayed(endRunnable, SEND_GIFT_PAUSE_DURATION_LUCKY_MIN)
                } else {
                    endHandler?.postDelayed(endRunnable, SEND_GIFT_PAUSE_DURATION_MIN)
                }
            } else {
                // Without a waiting higher gift, the banner lingers 3000 − 1000 = 2000 ms for
                // levels 3 to 5, and 2000 − 1000 = 1000 ms otherwise.
                val offTime = when (lastGift?.level) {
                    3, 4, 5 -> 3000L
                    else -> SEND_GIFT_PAUSE_DURATION_MAX
                }
                endHandler?.postDelayed(endRunnable, offTime - 1000)
            }
        }
    }

    private fun resetGiftEffect() {
        hideAllGiftView()
        isGiftEffectPlay = false
        queueEffects.clear()
    }

    /**
     * Nulling lastGift here means no gift matches during the slide-out, and isCanPlay also rejects
     * every gift in this state.
     */
    private fun endPlaying() {
        animViewSate = STATE_PLAY_ENDING
        lastGift = null

        // 移出view
        val animator = GiftAnimationHelper.createFadeAnimator(this, 0F, -width.toFloat(), SEND_GIFT_SHOW_DURATION)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }

            // Clears icons and queue, hides the tips, rewinds the background, and only then
            // returns to ENABLE. That way the container's checkAndPick, called last, sees an idle
            // view.
            override fun onAnimationEnd(animation: Animator) {
                resetGiftEffect()

                visibility = View.GONE

                lucky_small_tips.hide()
                lucky_big_tips.hide()
                giftCountText.inVisible()
                // Cancelling and setting progress to zero leaves the background at its first frame
                // for the next gift.
                if (send_gift_bg?.isAnimating == true) {
                    send_gift_bg?.cancelAnimation()
                }
                send_gift_bg?.progress = 0F

                animViewSate = STATE_ENABLE

                val checkAndPick = parentWeakView?.get()?.checkAndPick(this@GroupGiftEffectsView, otherWeakView?.get())
                if (checkAndPick == null) {
                    logger.info("队列中没有合适消息了 不再执行")
                } else {
                    logger.info("队列中找到合适消息继续执行：$checkAndPick")
                }
            }
        })
        animator.start()
    }

    /**
     * Does nothing unless luckBeans is above zero. A luckAnima of "T" plays the SVGA overlay, and
     * any other value shows the small text tip.
     */
    private fun playLuckyShow(newGift: SendGiftEvent) {
        if (newGift.luckBeans > 0) {
            if (newGift.luckAnima == "T") {
                // 大图 svga
                val svgaView = lucky_big_tips
                startPlayLuckySvga(svgaView, "svga/lucky_tip.svga", "${newGift.luckBeans}")
            } else {
                // 小提示
                val value = "${newGift.luckBeans}"
                startPlayLuckyView(value)
            }
        }
    }

    private fun startPlayLuckyView(message: String) {
        lucky_big_tips.hide()
        lucky_small_tips.show()
        lucky_tips_award.setTFDinCdc2()
        lucky_tips_award.text = message

        // Reposting means a new lucky gift restarts the 800 ms countdown instead of letting an
        // earlier one hide the tip.
        hideHandler.removeCallbacks(hideRunnable)
        hideHandler.postDelayed(hideRunnable, LUCKY_AWARD_SMALL_SHOW)
    }

    /**
     * Bound to the looper of the thread that first reads it.
     */
    private val hideHandler by lazy { Handler() }
    private val hideRunnable by lazy {
        Runnable {
            lucky_small_tips?.hide()
        }
    }


    /**
     * The overlay view is shown right away. The drawable is set and started only when SVGAHelper
     * finishes parsing, and a parse error is only logged.
     */
    private fun startPlayLuckySvga(svgaPlayer: SVGAPlayerView, url: String?, message: String) {
        if (url == null) {
            return
        }

        lucky_small_tips.hide()

        val completion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem, requestDynamicItem(message))
                svgaPlayer.setImageDrawable(drawable)
                svgaPlayer.startAnimation()
            }

            override fun onError() {
                logger.info("onError")
            }
        }

        svgaPlayer.show()
        SVGAHelper.startParse(url, completion)
    }

    /**
     * Draws message into the SVGA layer keyed "img_28", in white 9 dp text using the DIN condensed
     * font from assets.
     */
    private fun requestDynamicItem(
        message: String
    ): SVGADynamicEntity {
        val dynamicEntity = SVGADynamicEntity()

        val textPaint = TextPaint()
        textPaint.color = Color.WHITE
        textPaint.typeface = Typeface.createFromAsset(context.assets, "fonts/DINCondensedC-2.ttf")
        textPaint.textSize = context.dip(9).toFloat()
        dynamicEntity.setDynamicText(message, textPaint, "img_28")

        return dynamicEntity
    }

    /**
     * Returns the banner to idle and cancels the pending end and tip-hide callbacks. The handlers
     * stay usable, so it can play again.
     */
    fun resetView() {
        resetLastGiftObj()
        animViewSate = STATE_ENABLE
        endHandler?.removeCallbacks(endRunnable)
        hideHandler.removeCallbacks(hideRunnable)
        isGiftEffectPlay = false
        hide()
    }

    private fun resetLastGiftObj() {
        lastGift = SendGiftEvent(toUserId = -100)
    }

    /**
     * After this runs endHandler is null, so startPlaying and checkNextPlay return at once. The
     * parent weak reference is kept; only the sibling reference is cleared.
     */
    fun destroyResource() {
        resetLastGiftObj()
        otherWeakView?.clear()
        endHandler?.removeCallbacks(endRunnable)
        endHandler?.removeCallbacksAndMessages(null)
        endHandler = null

        hideHandler.removeCallbacksAndMessages(null)
    }
}
