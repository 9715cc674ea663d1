/*
 * Shows one award record per row, with the award name in the first text view and its time in the
 * second; each bind overwrites both, so a reused row keeps nothing from before.
 */
package com.bridedor.shiyu.ui.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.R
import com.bridedor.shiyu.bean.beans.VipItemBean
import android.widget.TextView

class VipRecordAdapter : BaseQuickAdapter<VipItemBean, BaseViewHolder>(R.layout.item_vip_record),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: VipItemBean) {
        holder.getView<TextView>(R.id.tv_1).text = item.awardName
        holder.getView<TextView>(R.id.tv_2).text = item.awardTime
    }
}
