/*
 * Holds a voice title and voice content text, both defaulting to empty.
 */
package com.bridedor.shiyu.bean.beans

data class SignPoint(
    var voiceContent: String = "",
    var voiceTitle: String = ""
)
