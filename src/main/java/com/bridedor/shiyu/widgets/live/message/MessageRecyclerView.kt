/*
 * Shows a live-room chat feed as a vertical list whose newest messages sit at the bottom. Callers
 * push messages through addItem or addItems. These append to the adapter, trim the oldest rows
 * once the count passes a threshold, and smoothly scroll to the end unless isUserScroll is set.
 * The inner adapter draws templated messages and a first message with two clickable rule links,
 * and those clicks go to the registered OnChatMessageItemClickListener. The layout manager is
 * replaced in init so that smoothScrollToPosition uses a fixed pixel speed.
 */
package com.bridedor.shiyu.widgets.live.message

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.ChatMessageBean
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.ChatFollow
import com.bridedor.shiyu.bean.beans.FansBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.removeScope
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.ULog
import com.bridedor.shiyu.widgets.draweetext.DraweeSpanTextView
import java.util.logging.Logger

/**
 * 消息展示列表
 */
class MessageRecyclerView(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet) {

    private val logger = ULog.getLogger("MessageRecyclerView")

    /**
     * The item-type constants must match ChatMessageBean.itemType. Only NORMAL and STYLE_FIRST get
     * a layout in the adapter below. The ACTION strings are what the listener's onOtherActionClick
     * receives.
     */
    companion object {
        const val NORMAL = 1
        const val STYLE_FIRST = 2
        const val STYLE_TREASURE_BOX = 3
        const val STYLE_FANS_JOIN = 4
        const val STYLE_FANS_JOIN_OTHER = 5

        const val ACTION_PLANET = "planet"
        const val ACTION_ANTI_FRAUD = "anti_fraud" //反诈
        const val ACTION_PLATFORM_SPECIFICATION = "platform_specification" //平台规范
        const val ACTION_GRAB_BOX = "grab_box" //抢宝箱
        const val ACTION_JOIN_FANS = "join_fans" //加入粉丝团
        private const val MAX_LINES = 100 // 消息行数
        private const val ITEMS_COUNT_TO_REMOVE = 20 // 超出后每次移除的条数
    }

    /**
     * Chooses a row layout from each bean's itemType and casts content to whatever that type
     * expects.
     */
    private val chatRecordAdapter = object :
        BaseMultiItemQuickAdapter<ChatMessageBean, BaseViewHolder>(ArrayList()) {
        init {
            addItemType(NORMAL, R.layout.item_message_record_normal)
            addItemType(STYLE_FIRST, R.layout.item_message_record_first)
        }

        override fun convert(helper: BaseViewHolder, item: ChatMessageBean) {
            when (helper.itemViewType) {
                NORMAL -> {
                    // NORMAL rows require content to be a TplBean, or the cast throws.
                    helper.getView<DraweeSpanTextView>(R.id.dst_content)
                        .render(item.content as TplBean)
                }
                STYLE_FIRST -> {
                    val tvContent = helper.getView<TextView>(R.id.tv_first_message)
                    val clickText1 = context.getString(R.string.app_anti_fraud_rule)
                    val clickText2 = context.getString(R.string.app_platform_rule)
                    val content = item.content as String
                    // Both rule texts are looked up in the message, and their indices bound the
                    // colour and click spans set below.
                    val clickText1Index = content.indexOf(clickText1)
                    val clickText2Index = content.indexOf(clickText2)
                    val spannableStringBuilder = SpannableStringBuilder(content)
                    val foregroundColorSpan = ForegroundColorSpan(GlobalUtils.formatColor("#16EBFF"))
                    spannableStringBuilder.setSpan(
                        foregroundColorSpan,
                        clickText1Index,
                        clickText1Index + clickText1.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                        foregroundColorSpan,
                        clickText2Index,
                        clickText2Index + clickText2.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Each span reports its own ACTION constant with a null extra. Overriding
                    // updateDrawState without calling super keeps the cyan colour but drops the
                    // default link underline.
                    val clickableSpan1 = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onChatMessageItemClickListener?.onOtherActionClick(
                                ACTION_ANTI_FRAUD,
                                null
                            )
                        }

                        override fun updateDrawState(textPaint: TextPaint) {
                            textPaint.color = GlobalUtils.formatColor("#16EBFF")
                        }
                    }
                    val clickableSpan2 = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onChatMessageItemClickListener?.onOtherActionClick(
                                ACTION_PLATFORM_SPECIFICATION,
                                null
                            )
                        }

                        override fun updateDrawState(textPaint: TextPaint) {
                            textPaint.color = GlobalUtils.formatColor("#16EBFF")
                        }
                    }
                    // Without LinkMovementMethod the TextView would not pass touches to the
                    // ClickableSpans.
                    tvContent.movementMethod = LinkMovementMethod.getInstance()
                    spannableStringBuilder.setSpan(
                        clickableSpan1,
                        clickText1Index,
                        clickText1Index + clickText1.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                        clickableSpan2,
                        clickText2Index,
                        clickText2Index + clickText2.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    tvContent.text = spannableStringBuilder
                }
            }
        }
    }
    /**
     * Stays null until setOnChatMessageItemClickListener is called, so earlier link taps do
     * nothing.
     */
    private var onChatMessageItemClickListener: OnChatMessageItemClickListener? = null

    fun setOnChatMessageItemClickListener(onChatMessageItemClickListener: OnChatMessageItemClickListener) {
        this.onChatMessageItemClickListener = onChatMessageItemClickListener
    }


    /**
     * item列表点击事件
     */
    interface OnChatMessageItemClickListener {
        /**
         * 点击整个item事件，
         */
        fun onChatMessageItemClick(bean: TplBean)

        fun onOtherActionClick(action: String, extra: Any?)
    }

    init {
        this.isVerticalFadingEdgeEnabled = true
        // Fades the top and bottom 30dp of the list.
        this.fadingEdgeLength = dp2px(30)
        this.layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
            private var MILLISECONDS_PER_INCH = 0.15f
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView, state: State,
                position: Int
            ) {
                val start: LinearSmoothScroller = object : LinearSmoothScroller(
                    recyclerView.context
                ) {
                    // This value is a time per pixel, independent of screen density.
                    // LinearSmoothScroller multiplies it by the distance, so 1000 px takes about
                    // 150 ms.
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        return MILLISECONDS_PER_INCH
                    }
                }
                start.targetPosition = position
                startSmoothScroll(start)
            }
        }
        this.overScrollMode = OVER_SCROLL_NEVER
        this.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        this.adapter = chatRecordAdapter
    }


    /**
     * 用户是否滚动列表
     */
    var isUserScroll = false

    /**
     * Applies an update to every stored message whose itemType matches data's, not just one
     * message. It copies follow for ChatFollow content or isJoin for FansBean content, then
     * rebinds all rows.
     */
    fun changeItemLayout(data: ChatMessageBean) {
        val content = data.content


        chatRecordAdapter.data.forEach {
            val any = it.content
            if (it.itemType == data.itemType) {
                if (any is ChatFollow && content is ChatFollow) {
                    any.follow = content.follow
                } else if (any is FansBean && content is FansBean) {
                    any.isJoin = content.isJoin
                }
            }

        }

        chatRecordAdapter.notifyDataSetChanged()
    }

    /**
     * Trimming runs at most once per call. For example, 100 rows plus a batch of 50 gives 150,
     * then 130, which stays above MAX_LINES until a later add.
     */
    fun addItems(
        messageList: MutableList<ChatMessageBean>
    ) {
        chatRecordAdapter.addData(messageList)
        // This trims only when the total after appending is above 100.
        if (chatRecordAdapter.itemCount - MAX_LINES > 0) {
            chatRecordAdapter.data.removeScope(ITEMS_COUNT_TO_REMOVE)
            // The adapter is told that positions 0–19 were removed, so removeScope must drop the
            // first 20 entries of data for the rows to stay in sync.
            chatRecordAdapter.notifyItemRangeRemoved(0, ITEMS_COUNT_TO_REMOVE)
        }
        logger.info("当前总条数=${chatRecordAdapter.data.size}")
        if (!isUserScroll) scrollToBottom()
    }


    fun addItem(data: ChatMessageBean) {
        chatRecordAdapter.addData(data)
        // The extra +1 triggers trimming once the count after adding reaches 100. For example, 99
        // rows plus 1 gives 100, and 100 + 1 − 100 = 1 > 0. addItems would wait for 101.
        if (chatRecordAdapter.itemCount + 1 - MAX_LINES > 0) {
            chatRecordAdapter.data.removeScope(ITEMS_COUNT_TO_REMOVE)
            chatRecordAdapter.notifyItemRangeRemoved(0, ITEMS_COUNT_TO_REMOVE)
        }
        logger.info("当前总条数=${chatRecordAdapter.data.size}")
        if (!isUserScroll) scrollToBottom()
    }

    /**
     * Animates through the speed-per-pixel scroller set up in init, and does nothing on an empty
     * list.
     */
    fun scrollToBottom() {
        if (chatRecordAdapter.itemCount > 0) {
            this.smoothScrollToPosition(chatRecordAdapter.itemCount - 1)//滑动到底
        }
    }

    /**
     * Jumps to the last row without animation, for cases where an animated scroll across many rows
     * would be too slow.
     */
    fun scrollToBottomQuickly() {
        if (chatRecordAdapter.itemCount > 0) {
            this.scrollToPosition(chatRecordAdapter.itemCount - 1)//直接滑动到底
        }
    }

    /**
     * Returns the adapter's live list, so changes made through it bypass the adapter's notify
     * calls.
     */
    fun getCurrentData() = chatRecordAdapter.data

    /**
     * Locks on this view instance and passes null to setNewData to drop every message and redraw
     * the list empty.
     */
    @Synchronized
    fun clearMessages() {
        chatRecordAdapter.setNewData(null)
    }
}
