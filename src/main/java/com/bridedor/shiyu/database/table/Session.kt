/*
 * Holds a user's session data as one mutable record whose every property has a default, so an
 * empty Session can be built and filled field by field.
 */
package com.bridedor.shiyu.database.table

import com.bridedor.shiyu.bean.beans.OperatorMessageBean

/**
 * Only uid and loginBanPopDTO are nullable and start as null; all others start as empty strings,
 * zero or false, except agreeUp ("True") and clientType ("Android"). Being a data class, equality
 * and copy cover every property.
 */
data class Session(
    var openId: String = "",//用户openID
    var sessionId: String = "",
    var userId: Long = 0L,//用户id
    var nickname: String = "",//用户昵称
    var headPic: String = "",//头像
    var userType: String = "",//用户类型
    var imToken: String = "",//IM token
    var voiceToken: String = "",//语聊房 Token
    var newUser: Boolean = false,//是否是新用户
    var regComplete: Boolean = false,//是否完成注册
    var sex: String = "",//性别
    var HeadFrame: String = "",//头像框
    var agreeUp: String = "True",//是否同意上传设备信息
    var hideSocialTab :Boolean = false, //是否隐藏社交Tab
    var wishComplete :String = "",//问卷调查是否完成
    var inviteCode :String = "",
    var needInviteCode :String = "",
    var confirmSex :Boolean = false,
    var defaultTabIndex : Int = 0, //默认启动页
    var loginType :String="",//登录类型
    var uid :String?= null,
    var clientType :String = "Android",
    var realName :Boolean = false,//是否已实名
    var realPerson :Boolean = false,
    var city :String = "",
    var age :Int = 0,
    var goBindMobile :Boolean = false,      // 是否去绑定手机号
    var loginBanPopDTO :OperatorMessageBean? = null,    //    登录受限弹窗信息
)
