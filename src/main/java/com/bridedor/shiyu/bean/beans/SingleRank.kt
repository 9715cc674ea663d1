/*
 * Holds one ranked user's display fields and score in a serializable data class.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Every property has a default, so a no-argument constructor exists.
 */
data class SingleRank(
        var headPic :String="",
        var headFrame:String="",
        var nickname:String="",
        var ranking:String="",
        var score:Long=0,
        var userId:Long=0,
        var userLevel:Int=0,
        var userType :String=""
):Serializable
