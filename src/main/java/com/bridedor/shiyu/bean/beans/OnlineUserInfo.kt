/*
 * Serializable profile of one user whose identity rests on userId alone, since equals and hashCode
 * read no other field.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class OnlineUserInfo(
    var userId: Long = -1,
    var headPic: String = "",//头像
    var userLevel: Int = -1,//等级
    var royalLevel: Int = -1,//皇室等级
    var roomGuardPic: String = "",//守护图片
    var roomManagerPic: String = "",//管理员图片
    var royalSmallPic: String = "",//小气泡图片
    var badgesPic: ArrayList<String> = ArrayList(),//勋章图片
    var nickname: String = "",//昵称
    var score: Double = 0.0,//积分
    var royalPic: String = "",//皇室图片
    var headFrame: String = "",//头像框
    var nickcolor: String = "",//昵称颜色
) : Serializable {
    /**
     * A user with userId 5 equals any OnlineUserInfo or RoomUserInfo whose userId is 5, whatever
     * the other fields hold; two default-built objects share userId -1 and so are equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is OnlineUserInfo && userId == other.userId) ||
            (other is RoomUserInfo && userId == other.userId)
    }

    /**
     * Hashes only userId, keeping equal objects in the same hash bucket for HashSet and HashMap
     * lookups.
     */
    override fun hashCode(): Int {
        return userId.hashCode()
    }

    override fun toString(): String {
        return "OnlineUserInfo(userId=$userId, headPic=$headPic, userLevel=$userLevel, royalLevel=$royalLevel, roomGuardPic=$roomGuardPic, roomManagerPic=$roomManagerPic, royalSmallPic=$royalSmallPic, badgesPic=$badgesPic, nickname=$nickname, score=$score, royalPic=$royalPic, headFrame=$headFrame, nickcolor=$nickcolor)"
    }


}
