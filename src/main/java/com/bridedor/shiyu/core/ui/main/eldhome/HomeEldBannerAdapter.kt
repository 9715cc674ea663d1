/*
 * Binds each banner item into a SimpleDraweeView cell; items that are null or not of the picture
 * type are skipped, leaving the view as it was.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.constant.BannerResType
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 老年版首页 Banner 适配器。
 *
 * 仅处理图片类型的 Banner（按 resType == pic 渲染）。
 */
internal val HomeEldBannerAdapter: BGABanner.Adapter<SimpleDraweeView, AdInfoBean> =
    BGABanner.Adapter { _, itemView, item, _ ->
        if (item?.resType == BannerResType.pic) {
            // Fit-center keeps the whole image visible inside the cell, scaled down without
            // cropping.
            itemView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
            ImageUtils.loadImageNoResize(itemView, item.resUrl)
        }
    }
