/*
 * Binds ticket entries to rows that show the ticket name, the time left before it expires, and a
 * selection marker.
 */
package com.bridedor.shiyu.core.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.TicketList
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.TimeUtils

class WithYHAdapter: BaseQuickAdapter<TicketList, BaseViewHolder>(R.layout.recycler_item_with_yh) {

    override fun convert(holder: BaseViewHolder, item: TicketList) {
        holder.getView<TextView>(R.id.tv_yh_title)
            .let {
                it.text = item.ticketName
            }

        holder.getView<TextView>(R.id.tv_yh_time)
            .let {
                // countDownTimeFormat3 formats expireSeconds, and the text 后失效 is appended after
                // it.
                it.text = "${TimeUtils.countDownTimeFormat3(item.expireSeconds)}后失效"
            }

        holder.getView<ImageView>(R.id.iv_yh_select)
            .let {
                // The item's own select flag drives the marker, so after toggling select the row
                // must be bound again to update.
                it.isSelected = item.select
            }
    }
}
