/*
 * Holds a numeric code and a message, which default to zero and an empty string.
 */
package com.bridedor.shiyu.bean.beans

data class BindInviteBasicBean(
    var code: Int = 0,
    var message: String = ""
)
