/*
 * Describes one red packet: sender, title, eligibility conditions with their pass values,
 * remaining count and seconds, source room and bean amount.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Every property has a default, so it can be built with no arguments; surplusRedCnt is a String,
 * unlike the Int counts.
 */
data class RedPacketInfo(
        var familyCondition: String = "",
        var familyId: Long = 0L,
        var headPic: String = "",
        var nickname: String = "",
        var passFamilyCondition: String = "",
        var passSexCondition: String = "",
        var redId: Int = 0,// 当前红包ID
        var resultType: String = "",
        var sexCondition: String = "", // 允许发放的性别
        var surplusRedCnt: String = "",
        var surplusSeconds: Int = 0, //当前可点击红包的发放剩余时间
        var timeCondition: String = "", // 允许点红包的开始时间
        var title: String = "",
        var userId: Long = 0L,
        var robBeans: Int = 0,
        var roomId: Int = 0,// 来源直播间ID
) : Serializable
