/*
 * Shows a post's photo grid, loading each PhotoBean url into a center-cropped cell and marking
 * real-person photos with a tag. Cell taps go to a ChildOnItemClick listener with the data index.
 * That listener must be set before rows are bound.
 */
package com.bridedor.shiyu.core.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.PhotoBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.interfaces.ChildOnItemClick
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.onClickNew
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

class DynamicPhotosAdapter :
    BaseQuickAdapter<PhotoBean, BaseViewHolder>(R.layout.item_dynamic_photo, null) {
    /**
     * Holds the listener that receives this adapter and the tapped item's index. Set it through
     * setOnItemClickListener.
     */
    var mOnItemClick: ChildOnItemClick? = null
    var totalList: List<PhotoBean> = ArrayList()
    fun setOnItemClickListener(listener: ChildOnItemClick) {
        this.mOnItemClick = listener
    }

    override fun convert(holder: BaseViewHolder, item: PhotoBean) {
        val draweeView = holder.getView<SimpleDraweeView>(R.id.sdv_photo)
        draweeView.loadImage(
            item.url,
            85f,
            85f
        )
        // Center crop fills the square cell and trims the overflow, so photos with other aspect
        // ratios leave no gaps.
        draweeView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP

        holder.setGone(R.id.iv_real_tag, true)
        // Only the exact string "True" shows the tag.
        if (item.realPerson == "True") {
            holder.setVisible(R.id.iv_real_tag, true)
        } else {
            holder.setGone(R.id.iv_real_tag, true)
        }

        // Rows are given a click handler only if a listener exists at bind time. Rows bound
        // earlier get no handler until they are bound again.
        if (null != mOnItemClick) {
            holder.itemView.onClickNew {
                val position = holder.adapterPosition
                // -1 means the holder is no longer tied to a data position, for example during
                // removal, so the tap is dropped.
                if (position == -1) {
                    return@onClickNew
                }
                // Header rows come before the data, so with one header, adapter position 3 maps to
                // data index 2.
                val adapterPosition = position - headerLayoutCount

                mOnItemClick?.onItemClick(this@DynamicPhotosAdapter, adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    var currentPosition = 0
    /**
     * Logs the new position next to the previous one, then stores it so the next call can show it.
     */
    fun testPosition(position: Int) {
        logger("当前的使用位置=${position} 上一次：${currentPosition}")
        currentPosition = position
    }
}
