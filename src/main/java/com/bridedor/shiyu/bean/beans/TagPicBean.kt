/*
 * A Serializable tag picture record whose equality and hash depend only on userId, so two
 * instances with the same user but different pictures or tags compare equal.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class TagPicBean(
    var applyPic: String = "",
    var tagId: Int = 0,
    var targetPic: Boolean = false,
    var userId: Long = 0L,
    var picNum: Int = 0
): Serializable {

    override fun hashCode(): Int {
        return userId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so subclass instances never compare equal.
        if (javaClass != other?.javaClass) return false
        other as TagPicBean
        return userId == other.userId
    }

    override fun toString(): String {
        return "TagPicBean(applyPic=$applyPic, tagId=$tagId, targetPic=$targetPic, userId=$userId, picNum=$picNum)"
    }
}
