package com.bridedor.shiyu.bean.beans

/**
 * Fields start at 0, empty or false until something assigns them.
 */
class IntimateVO {
    var userId = 0L//亲密用户id
    var programId = 0L//直播间id
    var headPic = ""//亲密用户头像
    var living = false // false，不在直播间 true正在直播间
}
