/*
 * Data class holding one nullable event code, null until set.
 */
package com.bridedor.shiyu.bean

data class CommonAwardBean(
    var eventCode: String? = null
)
