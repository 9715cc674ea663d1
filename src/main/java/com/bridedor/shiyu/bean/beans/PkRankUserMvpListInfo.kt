/*
 * Holds a user's MVP totals, badge counts and per-season MVP entries; every field defaults to
 * empty or zero.
 */
package com.bridedor.shiyu.bean.beans

import java.util.ArrayList

data class PkRankUserMvpListInfo(
    var userId:Long = 0L,
    var nickname:String = "",
    var nextBadgeMvpCnt:Int = 0,
    var badgeNeedCnt:Int = 0,
    var headPic:String = "",
    var mvpCnt:Int = 0,
    var mvpList:ArrayList<PkRankUserMvpInfo> = arrayListOf(),
    var remark:String = ""
)
