/*
 * Binds one calendar cell per SingleClock, showing either the day number or a "today" label and
 * marking which partners clocked in that day. The today test compares showMonth, which callers set
 * before binding, with the month captured when the adapter is built. Each bind first calls hide()
 * on the count, icon and dot, then shows some of them again by clocked state, because holders are
 * reused.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.SingleClock
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.TimeUtils
import java.util.Calendar
import org.jetbrains.anko.backgroundResource

class ClockDayAdapter : BaseQuickAdapter<SingleClock, BaseViewHolder>(R.layout.recycler_item_clock_day) {

    /**
     * Read once when the adapter is constructed, not on each bind; convert compares it with
     * item.day.
     */
    private val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    private val currentMonth =TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.TIME_FORMAT_YEAR_5)
    /**
     * Set by the caller to the month on screen; convert only checks whether it contains
     * currentMonth.
     */
    var showMonth: String = ""


    override fun convert(holder: BaseViewHolder, item: SingleClock) {
        holder.getView<TextView>(R.id.tv_day).apply {
            // Both parts must match: day 5 shows the today label only when showMonth contains
            // currentMonth and today is the 5th; day 5 of another month shows "5".
            if (showMonth.contains(currentMonth) && currentDay == item.day) {
                text = "今天"
            } else {
                text = item.day.toString()
            }
        }
        holder.getView<TextView>(R.id.tv_sweet_num).hide()
        holder.getView<View>(R.id.iv_sweet).hide()
        holder.getView<View>(R.id.view_dot).hide()
        // The flags are strings matched exactly against "True". When both are set, the count and
        // icon appear. When only one is set, the count is made invisible and the dot is shown pink
        // for female or blue for male. When neither is set, all three stay hidden from the reset
        // above.
        if (item.femaleClocked == "True" && item.maleClocked == "True") {
            holder.getView<TextView>(R.id.tv_sweet_num).show()
            holder.getView<View>(R.id.iv_sweet).show()
        } else if (item.femaleClocked == "True" && item.maleClocked != "True") {
            holder.getView<TextView>(R.id.tv_sweet_num).inVisible()
            holder.getView<View>(R.id.view_dot).apply { show(); backgroundResource = R.drawable.bg_clock_pink }
        } else if (item.femaleClocked != "True" && item.maleClocked == "True") {
            holder.getView<TextView>(R.id.tv_sweet_num).inVisible()
            holder.getView<View>(R.id.view_dot).apply { show(); backgroundResource = R.drawable.bg_clock_blue }
        }
    }

}
