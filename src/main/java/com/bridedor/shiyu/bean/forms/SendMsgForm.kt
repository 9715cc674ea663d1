/*
 * Gathers a direct message's fields in one mutable object that does not implement Serializable.
 */
package com.bridedor.shiyu.bean.forms

/**
 * quickReply is a String defaulting to "False", and quoteType and sourceType default to "Post"
 * rather than null.
 */
class SendMsgForm(
    var friendId: Long = 0L,
    var content: String = "",
    var fateId: String? = null,
    var filePath: String? = null,
    var duration: Int? = null,
    var voiceId: Long? = null,
    var replyId: Int? = null,
    var quickReply: String = "False",
    var quoteType: String? = "Post",
    var postId: Long? = null,
    var sourceType: String? = "Post",
    var checkType: String? = null

)
