/*
 * Serializable holder of a program ID and a screen type; neither has a default, so both must be
 * given.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class SwitchScreenForm(
        //作品ID
        var programId: Long,
        //SINGLE_LIVE("SINGLE_LIVE","单人直播"),
        // MULTI_LIVE("MULTI_LIVE","多人直播"),
        // CHAT("CHAT"，"聊天")
        var screenType: String
) :Serializable
