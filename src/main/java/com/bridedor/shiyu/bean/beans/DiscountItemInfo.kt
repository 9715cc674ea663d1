/*
 * Serializable product-discount record whose fields all have defaults, so it can be built without
 * arguments.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class DiscountItemInfo(
    var count: Int = 0,
    var discount: Int = 0,
    var expTime: String = "",
    var prodGoodType: String = "",
    var prodId: Int = 0,
    var prodName: String = "",
    var prodPic: String = ""
): Serializable
