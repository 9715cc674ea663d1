/*
 * Serializable holder of a version number that defaults to zero and a RoomBanner list.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class StartAdsResult : Serializable {
    var latestStartAdsVersion = 0
    var startAds: List<RoomBanner> = ArrayList()
}
