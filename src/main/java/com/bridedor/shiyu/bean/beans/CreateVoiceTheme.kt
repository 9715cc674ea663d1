/*
 * Pairs a theme string with its type; both default to empty.
 */
package com.bridedor.shiyu.bean.beans

data class CreateVoiceTheme(
    var theme: String = "",
    var themeType: String = ""
)
