/*
 * Serializable profile progress record; defaults let it be built with no arguments.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class UserProcessBean(
    var perfection: Int = 0, //资料完美度百分比
    var logId: Long = 0, //任务记录id，领取任务奖励时需要这个id
    var seeMaxCoverNum: Int = 0, //已查看男性发布的封面图最大数量
) : Serializable
