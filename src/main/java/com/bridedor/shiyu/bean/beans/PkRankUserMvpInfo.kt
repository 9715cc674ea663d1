/*
 * Holds a user's MVP count for one named season and its time.
 */
package com.bridedor.shiyu.bean.beans

data class PkRankUserMvpInfo(
    var mvpCnt:Int = 0,
    var seasonName:String = "",
    var seasonTime:String = ""
)
