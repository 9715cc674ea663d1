package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 麦序操作bean
 */
data class MicOperateBean(
    var seconds: Int=0,//表示一个倒计时的时间
    var action: String="",//动作
    var micId: Long = 0,//以主播对应的麦序ID标识
    var userId: Long = 0,//用户ID
    var userIds: ArrayList<Int> = ArrayList(),//麦序成员集合，里面是成员对应的userId
    var detailList: ArrayList<MicAnchor> = ArrayList() //麦序中主播信息集合
):Serializable
