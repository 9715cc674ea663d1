/*
 * Binds an ad banner row for EldUserMaleAdapter, which calls convertBanner from the same package.
 * The banner adapter and click delegate are top-level lazy values, so a single pair serves every
 * banner this function binds.
 */
@file:JvmName("EldUserMaleAdapterKt")

package com.bridedor.shiyu.core.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.adapter.AdBannerAdapter
import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.bridedor.shiyu.helper.AppHelper

private val bannerAdapter: AdBannerAdapter by lazy {
    AdBannerAdapter()
}

/**
 * A click with a null model or a null touchType does nothing. Any other click goes to
 * AppHelper.openTouch.
 */
private val bannerItemClick: BGABanner.Delegate<View, AdInfoBean> by lazy {
    BGABanner.Delegate<View, AdInfoBean> { banner, view, model, position ->
        if (model == null) return@Delegate
        AppHelper.openTouch(
            model.touchType ?: return@Delegate
            , model.touchValue
        )
    }
}

internal fun convertBanner(holder: BaseViewHolder, ads: List<AdInfoBean>) {
    val banner = holder.getView<BGABanner>(R.id.banner)
    banner.setAdapter(bannerAdapter)
    banner.setDelegate(bannerItemClick)
    banner.setData(ads, null)
    banner.viewPager?.pageMargin = dp2px(10)
    // Auto-play runs only when there is more than one ad.
    banner.setAutoPlayAble(ads.size > 1)
}
