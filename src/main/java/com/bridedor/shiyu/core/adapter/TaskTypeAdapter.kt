/*
 * Binds one row per TaskType, writing columnName into its title. Each row's layout also contains a
 * RecyclerView.
 */
package com.bridedor.shiyu.core.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.TaskType
import com.bridedor.shiyu.core.R

class TaskTypeAdapter : BaseQuickAdapter<TaskType, BaseViewHolder>(R.layout.recycler_item_task_type) {
    override fun convert(holder: BaseViewHolder, item: TaskType) {
        holder.setText(R.id.tv_task_type_name, item.columnName)
        val rvNormalUser = holder.getView<RecyclerView>(R.id.user_task_recycler)
    }
}
