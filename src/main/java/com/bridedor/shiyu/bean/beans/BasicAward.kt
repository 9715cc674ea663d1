package com.bridedor.shiyu.bean.beans

/**
 * Every field has a default, so a no-argument constructor exists.
 */
data class BasicAward(
    var tagId: Int = 0,//奖品标签ID
    var name: String = "",//奖品名
    var pic: String = ""//奖品图片
)
