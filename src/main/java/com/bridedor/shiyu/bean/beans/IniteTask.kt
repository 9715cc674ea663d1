package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *@Description:NoviceTask
 **/
@Parcelize
data class IniteTask(
    //奖励信息
    var awardInfo: String = "",
    //任务名称
    var taskName: String = "",
    //任务状态
    var taskStatus: String = "",
    //返回动作
    var action: String = ""
):Parcelable
