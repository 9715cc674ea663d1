/*
 * Data class whose two Long ids default to 0 and whose three nullable strings default to null, so
 * callers set only the fields they need.
 */
package com.bridedor.shiyu.bean.forms

data class CardManagerForm(
    var programId: Long = 0L,
    var targetUserId: Long = 0L,
    var mangeType: String? = null,
    var itemValue: String? = null,
    var deviceUuid: String? = null,
)
