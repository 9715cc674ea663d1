/*
 * Data class pairing bgType with url; both strings default to empty.
 */
package com.bridedor.shiyu.bean.beans

data class ChatBg(
    var bgType: String = "",
    var url: String = ""
)
