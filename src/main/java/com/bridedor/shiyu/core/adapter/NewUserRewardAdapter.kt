/*
 * Lists new-user reward steps from the list given at construction, each with its award value and
 * icon, joined by connector lines.
 */
package com.bridedor.shiyu.core.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.NewUserRewardItem
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.loadImageNoResize
import com.facebook.drawee.view.SimpleDraweeView

class NewUserRewardAdapter(dataList: MutableList<NewUserRewardItem>) :
    BaseQuickAdapter<NewUserRewardItem, BaseViewHolder>(R.layout.recycler_item_new_user_reward, dataList) {
    override fun convert(holder: BaseViewHolder, item: NewUserRewardItem) {
        holder.setText(R.id.tv_cash, item.awardValue)
        val icon = holder.getView<SimpleDraweeView>(R.id.sdv_icon)
        val line = holder.getView<View>(R.id.rewardLine)
        // Only the last row hides its connector. For example, with 4 items, position 3 equals size
        // − 1. INVISIBLE keeps the line's space, so the rows stay aligned.
        line.visibility = if (data.size - 1 != holder.adapterPosition) View.VISIBLE else View.INVISIBLE
        icon.loadImageNoResize(item.pic)
        // The connector is marked selected only for an exact "Finished" status.
        line.isSelected = item.status == "Finished"
    }
}
