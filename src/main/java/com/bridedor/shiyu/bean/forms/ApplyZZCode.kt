/*
 * Holds a target user id, an amount and a code, all strings defaulting to empty.
 */
package com.bridedor.shiyu.bean.forms

data class ApplyZZCode(
    var targetUserId: String = "",
    var money: String = "",
    var code: String = "",
)
