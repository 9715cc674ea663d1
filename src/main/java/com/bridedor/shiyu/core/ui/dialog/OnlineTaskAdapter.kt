/*
 * Binds online tasks as a row of steps, each showing exposure minutes, a description and an icon
 * that is selected when the status is "Finished". The arrows reflect the status of neighbouring
 * steps. They are read from the dialog's adapter data, so this adapter must be the dialog's
 * adapter.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.OnlineTask
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show

/***
在线任务的适配器
 */
class OnlineTaskAdapter(val dialog: GodWomanDialog, layout: Int) :
    BaseQuickAdapter<OnlineTask, BaseViewHolder>(layout) {
    override fun convert(holder: BaseViewHolder, item: OnlineTask) {
        //左边箭头
        if (holder.layoutPosition == 0) {
            // INVISIBLE keeps the arrow's space, so the first step stays aligned with later steps.
            holder.getView<ImageView>(R.id.iv_gress_left).visibility = View.INVISIBLE
        } else {
            holder.getView<View>(R.id.iv_gress_left).show()
        }
        // On the last step the right arrow is hidden, and only the left arrow tracks this step.
        if (holder.layoutPosition == dialog.adapter.data.size - 1) {
            holder.getView<View>(R.id.iv_gress).hide()
            holder.getView<ImageView>(R.id.iv_gress_left).isSelected =
                dialog.adapter.data[holder.layoutPosition].taskStatus == "Finished"
        } else {
            //右边箭头,此时左边箭头也需要动态改变
            holder.getView<View>(R.id.iv_gress).show()
            // The left arrow is selected when this step is finished and the right arrow when the
            // next step is. For example, with statuses Finished, Finished, Pending, step 1 has
            // left selected and right unselected.
            holder.getView<ImageView>(R.id.iv_gress_left).isSelected =
                dialog.adapter.data[holder.layoutPosition].taskStatus == "Finished"
            holder.getView<ImageView>(R.id.iv_gress).isSelected =
                dialog.adapter.data[holder.layoutPosition + 1].taskStatus == "Finished"
        }
        //暴露时间
        val mTvTimes = holder.getView<TextView>(R.id.tv_online_time)
        // For example, 30 shows as "30分钟".
        mTvTimes.text = "${item.exposureTime}分钟"
        //任务内容
        val mTvContent = holder.getView<TextView>(R.id.tv_content)
        mTvContent.text = item.taskDesc
        //图标是否选中
        val mIvIcon = holder.getView<ImageView>(R.id.iv_online)
        mIvIcon.isSelected = item.taskStatus == "Finished"
        //图标是否激活
        if (item.taskStatus == "Finished") {
            // Finished tasks get a check at the text's end and text_01 colour. The else branch
            // clears both, so recycled rows do not keep them.
            mTvContent.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.mipmap.online_check_right,
                0
            )
            mTvContent.setTextColor(dialog.resources.getColor(R.color.text_01))
        } else {
            mTvContent.setTextColor(dialog.resources.getColor(R.color.text_03))
            mTvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

}
