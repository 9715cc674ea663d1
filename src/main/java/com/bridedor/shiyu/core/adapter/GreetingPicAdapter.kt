/*
 * Shows greeting pictures with rounded corners, loaded through Glide, in a list that supports
 * load-more paging.
 */
package com.bridedor.shiyu.core.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.GreetPicInfoBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.GlideUtil

class GreetingPicAdapter : BaseQuickAdapter<GreetPicInfoBean, BaseViewHolder>(R.layout.recycler_item_greet_pic)
    , LoadMoreModule {
    init {
        // Both the delete icon and the picture are registered, so the child click listener
        // receives either one and tells them apart by view id.
        addChildClickViewIds(R.id.iv_greet_delete)
        addChildClickViewIds(R.id.iv_greet_pic)

    }

    override fun convert(holder: BaseViewHolder, item: GreetPicInfoBean) {
        val ivPic = holder.getView<View>(R.id.iv_greet_pic) as ImageView

        GlideUtil.loadCircular(context,item.picUrl,ivPic,16)
    }
}
