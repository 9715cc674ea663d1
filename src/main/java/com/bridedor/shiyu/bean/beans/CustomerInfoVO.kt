/*
 * Groups a customer URL with optional lists of ad entries and Qas entries.
 */
package com.bridedor.shiyu.bean.beans

data class CustomerInfoVO(
    var ads: List<AdInfoBean>? = null,
    var customerUrl: String = "",
    var qas: List<Qas>? = null
)
