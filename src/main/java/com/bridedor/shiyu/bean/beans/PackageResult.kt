package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Serializable, so renaming or retyping fields changes what serialized copies can read back.
 */
class PackageResult : Serializable {
    var anchorLevel = 0 //主播等级
    var goodId = 0 //商品id
    var isEquiped = false //是否装备
    var isLiving = false //是否直播
    var programId: Long = 0 //直播间节目id
    var programName = "" //直播间名称
    var anchorPic = "" //用户头像
    var nickName = "" //用户昵称
    var goodName = "" //商品名称
    var goodPic = "" //商品图片
    var expTime = "" //到期时间
}
