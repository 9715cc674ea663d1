/*
 * Fills each banner slot of the mine page with an ad image sized to a 15dp-inset, 90dp-high strip,
 * loading only picture-type ads.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.constant.BannerResType
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.facebook.drawee.view.SimpleDraweeView

class MineBannerAdapter : BGABanner.Adapter<SimpleDraweeView, AdInfoBean> {
    override fun fillBannerItem(
        banner: BGABanner,
        itemView: SimpleDraweeView,
        model: AdInfoBean?,
        position: Int
    ) {
        // A null model leaves the slot as it is, with no image requested.
        if (null == model) return

        // Ads whose resType is not pic get no image loaded here.
        if (model.resType == BannerResType.pic) {
            // Screen width minus a 15dp margin on each side
            val imageWidth = ScreenUtils.screenWidthFloat.toInt() - dp2px(15.0f) * 2
            val imageHeight = dp2px(90)
            ImageUtils.loadImageInPx(
                itemView,
                model.resUrl,
                imageWidth,
                imageHeight
            )
        }

    }
}
