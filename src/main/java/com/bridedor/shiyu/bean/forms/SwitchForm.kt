package com.bridedor.shiyu.bean.forms

/**
 * programId has no default and must always be passed; fromType and typeCode are optional.
 */
class SwitchForm(
        //来源
        var fromType: String? = null,
        //作品ID
        var programId: Long,
        //作品类型(作品类型 CS(个人主页) FIND(发现页))
        var typeCode: String = ""
)
