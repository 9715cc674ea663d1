package com.bridedor.shiyu.bean.events

/**
 * 用户信息变化（签到奖励图片）
 */
class UserInfoChangeEvent(
    var pic: String
)
