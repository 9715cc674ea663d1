/*
 * Shows a paged list of dynamic groups, each with a cover picture, tag icon, share count and
 * title. Mixing in LoadMoreModule enables the library's load-more footer, so the host can append
 * the next page.
 */
package com.bridedor.shiyu.core.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.DynamicGroup
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.loadImageNoResize
import com.facebook.drawee.view.SimpleDraweeView

class DynamicGroupListAdapter :
    BaseQuickAdapter<DynamicGroup, BaseViewHolder>(R.layout.item_dynamic_group, null),
    LoadMoreModule {

    var showType = -1

    override fun convert(holder: BaseViewHolder, item: DynamicGroup) {
        holder.getView<SimpleDraweeView>(R.id.sdv_pic).loadImageNoResize(item.groupBigPic)
        // The count reads as the post number followed by the fixed suffix 条分享.
        holder.getView<TextView>(R.id.tv_count).text = "${item.postNum}条分享"
        // The group name is shown with a leading # so it reads as a topic tag.
        holder.setText(R.id.tv_title, "#${item.groupName}")
        holder.getView<SimpleDraweeView>(R.id.sdv_tag).loadImageNoResize(item.tagIcon)
    }
}
