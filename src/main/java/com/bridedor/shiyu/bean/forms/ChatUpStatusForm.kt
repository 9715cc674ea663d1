/*
 * Data class holding a single chatUpStatus string that defaults to empty.
 */
package com.bridedor.shiyu.bean.forms

data class ChatUpStatusForm(
    var chatUpStatus: String = ""
)
