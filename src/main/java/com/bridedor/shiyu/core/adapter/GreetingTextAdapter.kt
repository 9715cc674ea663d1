/*
 * Lists quick-reply greeting texts and forwards delete taps to one listener set through
 * setDeleteLisetner.
 */
package com.bridedor.shiyu.core.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.QuickReplyBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import com.facebook.drawee.view.SimpleDraweeView

class GreetingTextAdapter : BaseQuickAdapter<QuickReplyBean, BaseViewHolder>(R.layout.recycler_item_greet_text)
    , LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: QuickReplyBean) {
        val sdvAvatar = holder.getView<SimpleDraweeView>(R.id.iv_avatar)
        val ivDelete = holder.getView<ImageView>(R.id.iv_delete)
        // The click handler is reattached on every bind and captures this item, so a recycled row
        // deletes its current reply. It passes replyId, and nothing happens while mOnDelete is
        // null.
        ivDelete.onClickNew {
            mOnDelete?.delete(item.replyId)
        }
        holder.setText(R.id.tv_greet_content,item.content)
    }
    var mOnDelete:OnDelete?=null
    interface OnDelete{
        fun delete(position: Int)
    }
    fun setDeleteLisetner(mOnDelete: OnDelete){
        this.mOnDelete=mOnDelete
    }
}
