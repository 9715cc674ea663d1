/*
 * Binds profit reward rows: award amount, daily social-earnings target and a completion icon
 * selected only for "Finished".
 */
package com.bridedor.shiyu.core.ui.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.ProfitInfos
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show

class ProfitInfoAdapter(layout: Int) :
    BaseQuickAdapter<ProfitInfos, BaseViewHolder>(layout) {
    override fun convert(holder: BaseViewHolder, item: ProfitInfos) {
        //if first item
        if (holder.layoutPosition == 0) {
            holder.getView<View>(R.id.tv_levetop).hide()
        } else {
            holder.getView<View>(R.id.tv_levetop).show()
        }
        // For example, award 5 shows "5元".
        holder.getView<TextView>(R.id.tv_price).text = "${item.award}元"

        holder.getView<TextView>(R.id.tv_task).text = "今日社交收益达到${item.profit}元"

        holder.getView<ImageView>(R.id.iv_complete).isSelected =
            item.status == "Finished"
    }
}
