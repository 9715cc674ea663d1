/*
 * Binds social task rows with the description, exposure minutes and a completion icon selected
 * when the status is "Finished".
 */
package com.bridedor.shiyu.core.ui.dialog

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.SocialTask
import com.bridedor.shiyu.core.R

class SocialTaskAdapter(layout: Int) :
    BaseQuickAdapter<SocialTask, BaseViewHolder>(layout) {
    override fun convert(holder: BaseViewHolder, item: SocialTask) {
        //设置说明文字
        holder.getView<TextView>(R.id.tv_task).text = item.taskDesc
        // For example, exposureTime 10 shows "超级曝光10分钟".
        holder.getView<TextView>(R.id.tv_content1).text =
            "超级曝光${item.exposureTime}分钟"
        //自定义图标
        holder.getView<ImageView>(R.id.iv_complete).isSelected =
            item.taskStatus == "Finished"
    }
}
