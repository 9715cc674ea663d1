/*
 * Serializable set of four Int counters, each starting at zero and compared by value.
 */
package com.bridedor.shiyu.bean

import java.io.Serializable

data class InteractMsgBean(
        var friendRequestCount:Int = 0,
        var praiseCount:Int = 0,
        var replyCount:Int = 0,
        var sysMsgCount:Int = 0
):Serializable
