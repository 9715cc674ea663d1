/*
 * Builds a banner click delegate that passes a tapped ad's touch type and touch value to
 * AppHelper.openTouch.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.view.View
import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.widgets.bgabanner.BGABanner

internal object BannerItemClickFactory : () -> BGABanner.Delegate<View, AdInfoBean> {
    override fun invoke(): BGABanner.Delegate<View, AdInfoBean> {
        return BGABanner.Delegate { _, _, model, _ ->
            model?.touchType?.let { type ->
                AppHelper.openTouch(type, model.touchValue)
            }
        }
    }
}
