/*
 * Holds one user's id, nickname, headPic, day and myself values, with empty or zero defaults.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class FamousUser (
        var day:Int=0,
        var headPic:String="",
        var myself:String="",
        var nickname:String="",
        var userId:Long=0
): Serializable
