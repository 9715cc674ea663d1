/*
 * Lists tasks with a picture, a reward value and a description. The adapter registers itself as
 * its own item click listener in init. A tap starts the task's action through AppHelper.openTouch,
 * but only when the task's status is "NotFinish".
 */
package com.bridedor.shiyu.core.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.NewUserRewardItem
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.utils.GlideUtil

class TaskAdapter : BaseQuickAdapter<NewUserRewardItem, BaseViewHolder>(R.layout.recycler_item_task), OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: NewUserRewardItem) {
        val ivTaskPic = holder.getView<ImageView>(R.id.iv_task_pic)
        GlideUtil.load(context, item.pic, ivTaskPic)
        holder.getView<TextView>(R.id.tv_coin).text = item.awardValue
        holder.getView<TextView>(R.id.tv_task_desc).text = item.taskDesc
        // iv_done is selected for any status other than "Finished", so its selected drawable
        // stands for an unfinished task.
        holder.getView<ImageView>(R.id.iv_done).isSelected = (item.status != "Finished")

        val llCotent = holder.getView<LinearLayout>(R.id.ll_content)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Taps on finished tasks, or on any other status string, are ignored. The position indexes
        // data directly.
        if (data[position].status == "NotFinish") {
            AppHelper.openTouch(data[position].touchType, data[position].touchValue)
        }
    }
}
