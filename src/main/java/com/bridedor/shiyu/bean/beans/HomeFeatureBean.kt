/*
 * Holds eight string fields for a home feature entry, each defaulting to an empty string.
 */
package com.bridedor.shiyu.bean.beans

data class HomeFeatureBean(
    var featureType: String = "",
    var dynamicUrl: String = "",
    var subTitle: String = "",
    var title: String = "",
    var touchType: String = "",
    var touchValue: String = "",
    var subTitleColor: String = "",
    var titleColor: String = "",
)
