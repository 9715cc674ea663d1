package com.bridedor.shiyu.bean.beans

//用户日常任务
data class UserTask(
    var awardInfo: String = "", //奖励
    var awardPic: String = "",
    var nowCount: Int = 0,//当前进度
    var order: Int = 0,
    var taskCode: String = "",
    var taskDesc: String = "",//任务简介
    var taskName: String = "",//任务名称
    var taskPic: String = "",
    var touchType: String = "",
    var touchValue: String = "",
    var status: String = "",
    var totalCount: Int = 0,//总进度
)
