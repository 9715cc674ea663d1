/*
 * Holds one red packet's detail: sender, title, SingleRedUser list and counts; it is Serializable
 * and every field has a default.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class RedPacketDetailInfo(
    var detailList: List<SingleRedUser> = ArrayList(),
    var headPic: String = "",
    var nickname: String = "",
    var receivedRedCnt: Int = 0,
    var redCnt: Int = 0,
    var title: String = "",
    var userId: Long = 0L,
    var resultType: String = "",
) : Serializable
