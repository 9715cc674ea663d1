/*
 * Holds one program's id, name, cover picture, living text, city, heat value and corner tag in a
 * Serializable data class.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SingleProgramInConversation(
    var programId: Long = 0,
    var programName: String = "",
    var coverPic: String = "",
    var living: String = "",
    var city: String = "",
    var heatValue: Long = 0,
    var rightTopTag: String = ""
) : Serializable
