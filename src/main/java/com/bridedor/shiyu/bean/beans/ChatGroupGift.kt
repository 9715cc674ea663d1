/*
 * A list of gifts with a version, defaulting to empty and zero.
 */
package com.bridedor.shiyu.bean.beans

data class ChatGroupGift (
        var gifts: List<ChatGift> = ArrayList(),
        var version: Int = 0
)
