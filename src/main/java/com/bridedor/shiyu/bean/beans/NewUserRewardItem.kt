package com.bridedor.shiyu.bean.beans

/**
 * 新人奖励
 */
data class NewUserRewardItem(
    var awardValue: String = "",
    var pic: String = "",
    var status: String = "",
    var touchType: String = "",
    var touchValue: String = "",
    var taskDesc: String = ""
)
