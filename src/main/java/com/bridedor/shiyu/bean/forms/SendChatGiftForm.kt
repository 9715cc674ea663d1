/*
 * Groups the fields for sending a chat gift in one mutable, serializable object; the first six
 * default to zero or an empty string, the last five to null.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class SendChatGiftForm(
    var friendId: Long = 0L,
    var chatGiftId: Int = 0,
    var count: Int = 0,
    var fromBag: String = "",
    var prodType: String = "",
    var sourceType: String = "",
    var familyId: Long? = null,
    var quoteType: String? = null,
    var postId: Long? = null,
    var sealName: String? = null,
    var replaceSeal: String? = null
): Serializable
