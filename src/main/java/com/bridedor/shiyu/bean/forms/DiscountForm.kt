/*
 * Data holder pairing a nullable offset with a nullable sameDayMerge string.
 */
package com.bridedor.shiyu.bean.forms

data class DiscountForm(
    var offset: Int? = null,
    var sameDayMerge: String? = null
)
