/*
 * Describes one quick reply: its text, id and picture URL, whether it can be deleted (true by
 * default), and a nullable remainTimes count.
 */
package com.bridedor.shiyu.bean.beans

data class QuickReplyBean(
    var content: String = "",
    var replyId: Int = 0,
    var remainTimes: Int? = null,
    var canDelete: Boolean = true,
    var picUrl: String = ""
)
