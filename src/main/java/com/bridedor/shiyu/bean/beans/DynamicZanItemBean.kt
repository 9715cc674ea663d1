/*
 * Carries one user's like on a post as a serializable data class, with equality and hashing both
 * keyed on userId.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 动态点赞item bean
 */
data class DynamicZanItemBean (
    var badgesPic: List<String> = mutableListOf(),
    var charmLevel: Int = 0,
    var headPic: String = "",
    var headFrame: String = "",
    var nickname: String = "",
    var praiseTime: Long = 0,
    var sex: String = "",
    var userId: Long = 0,
    var userLevel: Int = 0,
    var age: Int = 0,
    var score: String = ""
) : Serializable{
    // 只按userId判断是否为同一条点赞
    override fun equals(other: Any?): Boolean {
        return other is DynamicZanItemBean && other.userId == this.userId
    }


    /**
     * Hashes userId only, matching equals, so a set keeps one entry per userId whatever the
     * praiseTime.
     */
    override fun hashCode(): Int {
        return this.userId.hashCode()
    }
}
