/*
 * Serializable ordinary class, so unlike the data classes it has no generated equals, hashCode or
 * copy.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class SingleAccountMsg(
        var content: String = "",
        var headPic: String = "",
        var msgCnt: Int = 0,
        var msgTime: Long = 0,
        var nickname: String = "",
        var userId: Long = 0
) : Serializable
