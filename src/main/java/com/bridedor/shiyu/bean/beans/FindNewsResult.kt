/*
 * Serializable record with nullable version and tab results, plus refreshStartAds, a string that
 * defaults to "True" rather than a Boolean.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class FindNewsResult(
    var version: CheckVersionResult? = null,
    var refreshStartAds: String = "True",
    var homeCategory: HomePageTab? = null
):Serializable
