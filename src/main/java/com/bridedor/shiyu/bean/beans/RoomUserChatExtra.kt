/*
 * Holds the profile, level, badge, family and mention details that go with a user's chat message
 * in a room. It is a single mutable data class, and every field has a default, so an instance can
 * be built with no arguments and filled in later.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.MentionUserInfo
import com.bridedor.shiyu.utils.SessionUtils

/**
 * SessionUtils.getUserId() is called again for each instance built without a userId, so a
 * no-argument instance describes the current session user. anchorLevel defaults to -1, while the
 * other levels default to 0. The generated equals, hashCode and copy cover every field, and copy
 * reuses the same list objects.
 */
data class RoomUserChatExtra(
        var userId: Long = SessionUtils.getUserId(),//用户ID 长整型
        var userAbcd: String = "",
        var nickname: String = "",//用户名称 字符串
        var royalLevel: Int = 0,
        var userLevel: Int = 0,//用户等级
        var anchorLevel: Int = -1,//主播等级 ,
        var badgesPic: List<String> = ArrayList(),//获得标志的图片网址
        var nickColor: String = "",
        var lightColor: String = "",
        var senderId: Long = 0L,
        //头像 ,
        var headPic: String = "",
        /*
        * 头像框
        * */
        var headFrame: String = "",
        //性别 string
        var sex: String = "",
        //对象 obj
        var targetUserObj: TargetUserObj? = null,
        var royalPic: String = "",
        var royalSmallPic: String = "",
        var userType: String = "",
        var heartTouch: Boolean = false,
        var tips: String? = null,
        var extraAttribute: ExtraAttribute? = ExtraAttribute(),
        var aliasName: String = "",
        var age: Int = 0,//年龄
        var city: String = "",
        var familyRole: String = "",//家族角色
        var familyRolePic: String = "",//家族角色级别图标连接
        var hasJoin: String = "",//是否已加入家族
        var charmLevel: Int = 0,//魅力等级
        var mentionUserList: List<MentionUserInfo> = ArrayList(),
        var msgId: String = "",
        var joinFamilyId:Long = 0,//加入的家族id
        var joinFamilyName:String = "",//加入的家族名称
        var joinFamilyRank:Int = 0,//在加入的家族中的等级
        var sealPic:String = "",
        var vip: Boolean = false,
)
