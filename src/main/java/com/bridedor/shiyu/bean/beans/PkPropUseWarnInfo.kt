package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * PK魔法道具预警信息
 * @property programId Long
 * @property propName String
 * @property programName String
 * @property propIcon String
 * @property warnText String
 * @constructor
 */
data class PkPropUseWarnInfo(
        var programId: Long = 0L,//节目id
        var propName: String = "",//魔法道具名称
        var programName: String = "",//节目名字
        var propIcon: String = "",//气球图标，需要灰显
        var warnText: String = "" //预警文字
) : Serializable
