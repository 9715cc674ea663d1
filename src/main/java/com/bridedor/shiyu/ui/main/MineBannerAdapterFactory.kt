/*
 * Creates a new MineBannerAdapter on every call, for places that expect an adapter-producing
 * function.
 */
package com.bridedor.shiyu.ui.main

internal object MineBannerAdapterFactory: Function0<MineBannerAdapter> {
    override fun invoke(): MineBannerAdapter {
        return MineBannerAdapter()
    }
}
