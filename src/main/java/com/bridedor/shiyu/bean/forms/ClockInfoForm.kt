/*
 * Serializable data class pairing a friendId, 0 by default, with an optional clockMonth string.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class ClockInfoForm(
    var friendId: Long = 0,
    var clockMonth: String?=null,
): Serializable
