/*
 * Describes a granted item as a Serializable object; its fields are nullable, except awardCount,
 * which defaults to zero.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable
import java.util.Date

//获赠
class GrantInfo : Serializable{
    var awardCount: Int = 0
    var beans: Long? = null
    var expTime: Date? = null
    private var prodId: Int? = null
    var prodName: String? = null
    var prodPic: String? = null
    var prodType: String? = null
}
