/*
 * Binds each String item as the image source of a circular avatar in the headImage view, drawn
 * through GlideUtil with 180 as the last argument.
 */
package com.bridedor.shiyu.core.ui.main.Adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.GlideUtil

class HeadAdapter : BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_head, null), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: String) {
        val headImage = helper.getView<ImageView>(R.id.headImage)
        GlideUtil.loadCircular(context,item,headImage,180)
    }

}
