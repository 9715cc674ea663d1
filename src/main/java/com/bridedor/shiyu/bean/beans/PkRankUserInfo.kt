/*
 * Holds one user's PK ranking row; ranking is a String while score is a Long.
 */
package com.bridedor.shiyu.bean.beans

data class PkRankUserInfo(
    var ranking:String = "",
    var royalLevel:Int = 0,
    var userLevel:Int = 0,
    var headPic:String = "",
    var nickname:String = "",
    var score:Long = 0L,
    var userId:Long = 0L
)
