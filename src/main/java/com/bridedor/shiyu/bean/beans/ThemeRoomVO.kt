/*
 * Holds a program id, name, head picture and guide-display flag.
 */
package com.bridedor.shiyu.bean.beans

data class ThemeRoomVO(
    var showGuides: Boolean = false,
    var programId: Long = 0,
    var programName: String = "",
    var headPic: String = "",
)
