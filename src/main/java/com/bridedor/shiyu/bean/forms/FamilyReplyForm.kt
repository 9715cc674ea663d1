/*
 * Data class whose properties all have defaults, so it can be built with no arguments and gets
 * generated equality and copy.
 */
package com.bridedor.shiyu.bean.forms

data class FamilyReplyForm(
        var familyId: Long = 0L,
        var friendId: Long = 0L,
        var replyType: String = ""
)
