/*
 * Renders time periods, each with a name and a time range, and styles the row whose select flag is
 * true apart from the rest. The highlight is read from the bean on every bind. To move it, callers
 * change item.select and notify the adapter.
 */
package com.bridedor.shiyu.core.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.QuickVoiceIndexBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.GlobalUtils
import org.jetbrains.anko.setBackgroundColorResource
import org.jetbrains.anko.setTextColor

class QuickVoiceIndexAdapter : BaseQuickAdapter<QuickVoiceIndexBean, BaseViewHolder>(R.layout.item_quick_voice_index_list) {
    override fun convert(holder: BaseViewHolder, item: QuickVoiceIndexBean) {
        val llContainer = holder.getView<LinearLayout>(R.id.ll_container)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvTimePeriod = holder.getView<TextView>(R.id.tv_time_period)
        tvName.text = item.periodName
        tvTimePeriod.text = item.timeRange
        // Both branches set the background and both text colors. Without that, a recycled view
        // would keep the styling of the row it showed before.
        if (item.select) {
            llContainer.setBackgroundColorResource(R.color.white)
            tvName.setTextColor(GlobalUtils.formatColor("#AD61FE"))
            tvTimePeriod.setTextColor(GlobalUtils.formatColor("#AD61FE"))
        } else {
            llContainer.setBackgroundColorResource(R.color.transparent)
            tvName.setTextColor(GlobalUtils.formatColor("#333333"))
            tvTimePeriod.setTextColor(GlobalUtils.formatColor("#999999"))
        }
    }

}
