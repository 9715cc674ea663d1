/*
 * Binds SingleInternetMeme thumbnails into cells whose images are clipped to rounded corners by an
 * outline provider. Each cell loads the webp thumbnail when one is present and otherwise the gif,
 * without passing a target size.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.SingleInternetMeme
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.widgets.SurfaceVideoViewOutlineProvider
import com.facebook.drawee.view.SimpleDraweeView

class MemeAdapter : BaseQuickAdapter<SingleInternetMeme, BaseViewHolder>(R.layout.recycler_item_meme) {

    override fun convert(holder: BaseViewHolder, item: SingleInternetMeme) {
        val holderImageView = holder.getView<SimpleDraweeView>(R.id.sdv_pic)
        // The outline radius is 8 dp converted to pixels, and clipToOutline must be true for the
        // rounding to take effect.
        holderImageView.outlineProvider = SurfaceVideoViewOutlineProvider(8.dp2pxf())
        holderImageView.clipToOutline = true
        // An empty webp URL falls back to the gif URL.
        if (item.thumb.webp.isNotEmpty()){
            ImageUtils.loadImageNoResize(holderImageView,item.thumb.webp)
        }else{
            ImageUtils.loadImageNoResize(holderImageView,item.thumb.gif)
        }

    }
}
