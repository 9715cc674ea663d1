/*
 * Serializable pair of a popup flag and an ad code.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class BannerStatusBean(
    var showPopup: Boolean = false,
    var adCode: String = ""
) : Serializable
