/*
 * Binds banner items for BGABanner; only models whose resType is the picture type load resUrl into
 * the view.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.constant.BannerResType
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 首页广告位：图片类型的广告显示其图片
 */
class BannerAdapter : BGABanner.Adapter<SimpleDraweeView, AdInfoBean> {
    override fun fillBannerItem(banner: BGABanner, itemView: SimpleDraweeView, model: AdInfoBean?, position: Int) {
        // Null models and non-picture types leave the item view as it was.
        if (model?.resType == BannerResType.pic) {
            itemView.loadImageNoResize(model.resUrl)
        }
    }
}
