/*
 * Builds a new AdBannerAdapter on every call rather than reusing one.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import com.bridedor.shiyu.adapter.AdBannerAdapter

internal object BannerAdapterFactory : () -> AdBannerAdapter {
    override fun invoke(): AdBannerAdapter = AdBannerAdapter()
}
