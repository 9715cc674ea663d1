/*
 * Bundles required userId, nickname and headPic values, none of which has a default.
 */
package com.bridedor.shiyu.bean.events

class OpenPrivateChatRoomEvent(
        var userId: Long,
        var nickname: String,
        var headPic:String
)
