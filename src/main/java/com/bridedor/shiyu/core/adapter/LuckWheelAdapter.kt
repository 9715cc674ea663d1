/*
 * Lists lucky wheel reward records, showing each award name and its createTime string without
 * formatting, in a list with load-more paging support.
 */
package com.bridedor.shiyu.core.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.RewordListBean
import com.bridedor.shiyu.core.R

class LuckWheelAdapter : BaseQuickAdapter<RewordListBean, BaseViewHolder>(R.layout.recycler_item_luck_wheel)
    , LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: RewordListBean) {
        holder.getView<TextView>(R.id.luck_gift_name).text=item.awardName
        holder.getView<TextView>(R.id.lick_gift_time).text=item.createTime
    }
}
