/*
 * Binds each BGABanner page, a SimpleDraweeView, to one AdInfoBean by loading its resUrl at the
 * constructor's pixel width and height, both of which default to 0.
 */
package com.bridedor.shiyu.adapter

import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 广告轮播：每页显示广告图（resUrl）；给了宽高（px）时按此尺寸解码。
 */
class AdBannerAdapter(
    private val widthPx: Int = 0,
    private val heightPx: Int = 0
) : BGABanner.Adapter<SimpleDraweeView, AdInfoBean> {
    override fun fillBannerItem(banner: BGABanner, itemView: SimpleDraweeView, model: AdInfoBean?, position: Int) {
        ImageUtils.loadImageInPx(itemView, model?.resUrl, widthPx, heightPx)
    }
}
