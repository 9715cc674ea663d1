/*
 * Binds an intimacy task row with a name, reward text and a status button whose selection, label
 * and text color switch on taskStatus.
 */
package com.bridedor.shiyu.core.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.IniteTask
import com.bridedor.shiyu.core.R

class IntimateTaskAdapter : BaseQuickAdapter<IniteTask, BaseViewHolder>(R.layout.recycler_item_intimate_task) {
    override fun convert(holder: BaseViewHolder, item: IniteTask) {
        val tvTaskName = holder.getView<TextView>(R.id.tv_task_name)
        val tvReword = holder.getView<TextView>(R.id.tv_task_reword)
        val tvGo = holder.getView<TextView>(R.id.tv_go_task)
        tvReword.text = item.awardInfo
        tvTaskName.text = item.taskName
        // Only "Incomplete" gets the selected state and white text; every other status, including
        // unknown ones, gets the completed style. Both branches set all three properties, so
        // recycled rows keep no stale state.
        if (item.taskStatus == "Incomplete") {
            tvGo.isSelected = true
            tvGo.text = "去完成"
            tvGo.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            tvGo.isSelected = false
            tvGo.text = "已完成"
            tvGo.setTextColor(Color.parseColor("#FF6BAD"))
        }
    }
}
