/*
 * Serializable room details (open flag, id, name, optional permission flag and level URL), all
 * defaulted so no-argument construction works.
 */
package com.bridedor.shiyu.bean

import java.io.Serializable

data class CreateChatInfo(
    var open: Boolean = false,
    var roomId: Long = 0,
    var roomName: String = "",
    var hasPermis: Boolean? = null,
    var royalLevelUrl: String? = null
) : Serializable
