/*
 * Serializable mention of a user, with Int start and end positions, all defaulting to zero or
 * empty.
 */
package com.bridedor.shiyu.bean

import java.io.Serializable

class MentionUserInfo(
        var userId:Long = 0,var nickname:String = "",
        var start:Int=0,var end:Int=0
) :Serializable
