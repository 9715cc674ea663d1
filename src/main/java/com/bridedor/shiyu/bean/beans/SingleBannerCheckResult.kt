/*
 * Serializable banner check result, holding an ad code and whether to show a popup.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SingleBannerCheckResult(
    var adCode: String = "",
    var showPopup: Boolean = false
) : Serializable
