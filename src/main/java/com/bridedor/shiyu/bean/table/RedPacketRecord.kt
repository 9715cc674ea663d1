package com.bridedor.shiyu.bean.table

import com.bridedor.shiyu.utils.SessionUtils
import java.io.Serializable

/**
 * 红包领取记录
 */
data class RedPacketRecord(
    var redId: Int = 0,
    var familyId: Int = 0,
    var resultType: String = "",
    var mineUserId: Long = SessionUtils.getUserId()
) : Serializable
