/*
 * Queues group-gift events and hands them to the two GroupGiftEffectsView children from the
 * inflated layout, each linked to its sibling and to this container. Every new event joins the
 * queue, and the queue is then re-sorted. A Handler runnable tries both children against the queue
 * every MIN_DELAY ms while events remain, and isTasking keeps only one such loop scheduled.
 * resetView and destroyResource empty the queue and cancel pending posts, which stops the loop.
 */
package com.bridedor.shiyu.widgets.live.groupeffects

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bridedor.shiyu.bean.beans.SendGiftEvent
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.sortList
import com.bridedor.shiyu.utils.ULog
import java.util.LinkedList
import java.util.logging.Logger

/**
 *## 群礼物动画表演
 * */
class GroupGiftEffectsContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    companion object {
        /**
         * Events that are null, or whose generated id is null, all share the key "_".
         */
        fun getUserOrderKey(sendGift: SendGiftEvent?): String = sendGift?.getGenerateId() ?: "_"
        const val MIN_DELAY = 100L
    }

    private val logger: Logger = ULog.getLogger("EffectsContainerView")
    private val messageHandler by lazy {
        // Created on first use; the no-argument Handler binds to the Looper of the thread that
        // first touches it.
        Handler()
    }
    private val messageRunnable: Runnable by lazy {
        Runnable {
            isTasking = true
            // Both orders are tried, so each child can take an event that its sibling is not
            // already playing.
            checkAndPick(findViewById(R.id.giftAnimView1), findViewById(R.id.giftAnimView2))
            checkAndPick(findViewById(R.id.giftAnimView2), findViewById(R.id.giftAnimView1))
            // Reposts itself while events remain; once the queue is empty, only startTask can
            // start it again.
            if (queueGiftEffects.isNotEmpty()) {
                messageHandler.postDelayed(messageRunnable, MIN_DELAY)
            } else {
                isTasking = false
            }
        }
    }
    private var isTasking = false

    private val queueGiftEffects = LinkedList<SendGiftEvent>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_group_effects_container, this)
        // Sibling wiring is skipped in the layout editor.
        if (!isInEditMode) {
            findViewById<GroupGiftEffectsView>(R.id.giftAnimView1).setOtherAnimationView(
                findViewById(R.id.giftAnimView2),
                this
            )
            findViewById<GroupGiftEffectsView>(R.id.giftAnimView2).setOtherAnimationView(
                findViewById(R.id.giftAnimView1),
                this
            )
        }
    }

    /**
     * 返回是否有比当前显示的礼物更高级的礼物
     * */
    fun haveHighlyGift(lastGift: SendGiftEvent?, thatChild: GroupGiftEffectsView?) =
        lastGift != null && thatChild != null && queueGiftEffects.any {
            // A queued event with totalBeans equal to lastGift's also counts, for example 100
            // against 100, but only when lastGift.isMyself is 0 and that event isn't playing the
            // same on thatChild.
            it.totalBeans >= lastGift.totalBeans && !thatChild.isPlaySame(it) && lastGift.isMyself == 0
        }

    fun handleSendGiftNotification(newGift: SendGiftEvent) {
        logger.info("收到一条送礼通知 $newGift")
        queueGiftEffects.offer(newGift)
        // Each key is compare minus base: isMyself, then totalBeans, then isInPlay, then base.time
        // minus compare.time. For example, with equal isMyself, beans of 50 and 200 give 150.
        queueGiftEffects.sortList { base, compare ->
            (compare.isMyself - base.isMyself).let {
                if (it == 0) (compare.totalBeans - base.totalBeans) else it
            }.let {
                if (it == 0) (isInPlay(compare) - isInPlay(base)) else it
            }.let {
                if (it == 0) (base.time - compare.time).toInt() else it
            }
        }
        // A child already playing the same gift picks it at once instead of waiting for the next
        // tick.
        if (findViewById<GroupGiftEffectsView>(R.id.giftAnimView1).isPlaySame(newGift)) {
            logger.info("giftAnimView1正在播 立即执行${newGift}")
            checkAndPick(findViewById(R.id.giftAnimView1), findViewById(R.id.giftAnimView2))
        } else if (findViewById<GroupGiftEffectsView>(R.id.giftAnimView2).isPlaySame(newGift)) {
            logger.info("giftAnimView2正在播 立即执行${newGift}")
            checkAndPick(findViewById(R.id.giftAnimView2), findViewById(R.id.giftAnimView1))
        }
        startTask()
    }

    /**
     * Returns 1 or 0 so it can be subtracted as a sort key.
     */
    private fun isInPlay(e: SendGiftEvent): Int = if (findViewById<GroupGiftEffectsView>(R.id.giftAnimView1).isPlaySame(e) || findViewById<GroupGiftEffectsView>(R.id.giftAnimView2).isPlaySame(e)) {
        1
    } else {
        0
    }

    private fun startTask() {
        if (!isTasking) {
            // Removing first stops a second pending copy of the runnable from piling up.
            messageHandler.removeCallbacks(messageRunnable)
            messageHandler.postDelayed(messageRunnable, MIN_DELAY)
        }
    }


    /**
     * 从队列取一个可以播的
     * */

    fun checkAndPick(thisChild: GroupGiftEffectsView, thatChild: GroupGiftEffectsView?): SendGiftEvent? {
        if (thatChild == null) {
            return null
        }
        if (queueGiftEffects.isEmpty()) {
            return null
        }
        // Takes the highest-ranked event that the other child is not playing the same.
        val first = (0..queueGiftEffects.size - 1).find {
            !thatChild.isPlaySame(queueGiftEffects[it])
        }?.let {
            queueGiftEffects[it]
        }
        // An event that thisChild refuses stays queued for a later tick.
        return if (first != null && thisChild.isCanPlay(first)) {
            queueGiftEffects.remove(first)
            thisChild.startPlaying(first)
            first
        } else {
            null
        }
    }


    private fun clearQueueData() {
        queueGiftEffects.clear()
    }

    fun resetView() {
        clearQueueData()
        messageHandler.removeCallbacks(messageRunnable)
        // Clearing the flag lets the next notification restart the loop.
        isTasking = false
        findViewById<GroupGiftEffectsView>(R.id.giftAnimView1).resetView()
        findViewById<GroupGiftEffectsView>(R.id.giftAnimView2).resetView()
    }

    fun destroyResource() {
        clearQueueData()
        // Drops every pending post on this handler, not only the runnable.
        messageHandler.removeCallbacksAndMessages(null)
        isTasking = false
        findViewById<GroupGiftEffectsView>(R.id.giftAnimView1).destroyResource()
        findViewById<GroupGiftEffectsView>(R.id.giftAnimView2).destroyResource()
    }
}
