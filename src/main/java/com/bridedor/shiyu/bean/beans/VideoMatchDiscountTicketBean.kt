/*
 * Award details; userIds is a LongArray, so data-class equals compares it by reference.
 */
package com.bridedor.shiyu.bean.beans

data class VideoMatchDiscountTicketBean(
    var awardName: String = "",
    var headPicList: ArrayList<HeadPicList> = arrayListOf(),
    var awardCount: Long = 0L,
    var awardPic: String = "",
    var userIds: LongArray = longArrayOf()
)
