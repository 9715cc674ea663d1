/*
 * Shows members' head pictures as small round avatars: each item is a 28dp square ImageView built
 * in code with a 4dp end gap, and convert loads headPic into it.
 */
package com.bridedor.shiyu.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.bean.beans.FamilyMember
import com.bridedor.shiyu.suger.dp2px
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 热门家族卡片里在线成员的圆形头像。
 */
class FamilyListUserAdapter : BaseQuickAdapter<FamilyMember, BaseViewHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val iv = ImageView(parent.context).apply {
            // Only size and margin are set here; the round shape comes from circleCrop in convert,
            // not from the view.
            layoutParams = RecyclerView.LayoutParams(dp2px(28), dp2px(28)).apply { marginEnd = dp2px(4) }
        }
        return createBaseViewHolder(iv)
    }

    override fun convert(holder: BaseViewHolder, item: FamilyMember) {
        val iv = holder.itemView as ImageView
        Glide.with(iv).load(item.headPic).circleCrop().into(iv)
    }
}
