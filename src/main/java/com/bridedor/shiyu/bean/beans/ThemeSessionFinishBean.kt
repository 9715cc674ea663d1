/*
 * Pairs a program id with a theme session id, both defaulting to zero.
 */
package com.bridedor.shiyu.bean.beans

data class ThemeSessionFinishBean(
    var programId: Long = 0,
    var themeSessionId: Int = 0,
)
