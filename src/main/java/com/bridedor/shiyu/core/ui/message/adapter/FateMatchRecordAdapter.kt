/*
 * Binds each FateMatchRecord into a row showing its avatar, nickname, content, an optional age and
 * city label and a formatted sent time. The avatar is registered for child clicks, so the host
 * screen handles taps on it through the adapter's child-click listener.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.database.table.FateMatchRecord
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.widgets.PhotoHeadView

class FateMatchRecordAdapter : BaseQuickAdapter<FateMatchRecord, BaseViewHolder>(R.layout.recycler_item_fate_match) {

    init {
        addChildClickViewIds(R.id.sdv_header)
    }

    override fun convert(holder: BaseViewHolder, item: FateMatchRecord) {
        (holder.getView(R.id.sdv_header) as PhotoHeadView).setImage(item.headerPic, headSize = 60)
        holder.getView<TextView>(R.id.tv_nickname).text = item.nickname
        val view=holder.getView<TextView>(R.id.tv_content)
        // An age of zero or less hides the label. Age 25 with no city shows "[25岁]", and with a
        // city it adds "·" and the city.
        if (item.age > 0) {
            holder.setGone(R.id.tv_other_info, false)
            if (item.city.isNotEmpty()) {
                holder.setText(R.id.tv_other_info, "[${item.age}岁·${item.city}]")
            } else {
                holder.setText(R.id.tv_other_info, "[${item.age}岁]")
            }
        } else {
            holder.setGone(R.id.tv_other_info, true)
        }


        view.text=item.content

        // A sentTime of 0 means there is no time to show. The text is still cleared so that a
        // recycled row does not keep the previous record's time.
        if (item.sentTime == 0L) {
            holder.setText(R.id.tv_time, "")
        } else {
            holder.setText(R.id.tv_time, TimeUtils.formatMessageListTime(item.sentTime))
        }
    }
}
