/*
 * Holds one user's profile and family membership fields as a Java-serializable value, with every
 * property defaulted so it can be built with no arguments. The body overrides toString, equals and
 * hashCode by hand. equals and hashCode cover the same 29 properties in the same order, so two
 * instances that compare equal always hash alike. toString prints only a subset of them.
 */
package com.bridedor.shiyu.bean

import com.bridedor.shiyu.bean.beans.ExtraAttribute
import java.io.Serializable

/**
 * Every property is a var, so changing one after the object is stored in a hash-based set or map
 * changes its hash, and the entry can then no longer be found. charmLevel and userLevel default to
 * -1, unlike the other numbers. Java serialization of a non-null extraAttribute needs
 * ExtraAttribute to implement Serializable, or it throws NotSerializableException.
 */
data class GroupUserInfo(var userId: Long = 0,
                         var nickname: String = "",
                         var nickColor: String = "",
                         var sex: String = "",
                         var age: Int = 0,
                         var city: String ="",
                         var headPic:String="",
                         var headFrame:String="",
                         var familyRole:String="",
                         var familyRolePic:String = "",
                         var charmLevel: Int = -1,
                         var userLevel: Int = -1,
                         var familyId: Long = 0,
                         var createTime: Long = 0,
                         var badgesPic: MutableList<String> = mutableListOf(),
                         var joinFamilyId: Long = 0,
                         var joinFamilyName: String = "",
                         var joinFamilyRank: Int = 0,
                         var sealPic: String = "",
                         var extraAttribute: ExtraAttribute? = null,
                         var hasJoin: String = "",
                         var aliasName: String = "",
                         var manageAuth: String = "",
                         var beOffMic: String = "",
                         var inviteOnMic: String = "",
                         var myFamilyId: Long = 0,
                         var canRecallOtherMsg: Boolean = false,
                         var canMentionAll: Boolean = false,
                         var needSignIn:Boolean = false
): Serializable {
    // The output leaves out nickColor, createTime, extraAttribute and every property from hasJoin
    // through needSignIn, so two unequal objects can print identically.
    override fun toString(): String {
        return "GroupUserInfo(userId=$userId, nickname='$nickname', sex='$sex', age=$age, city='$city', " +
                "headPic='$headPic',headFrame='$headFrame',familyRole='$familyRole', familyRolePic='$familyRolePic', charmLevel=$charmLevel, " +
                "userLevel=$userLevel, familyId=" +
                "$familyId, badgesPic=$badgesPic, " +
                "joinFamilyId = $joinFamilyId, joinFamilyName = $joinFamilyName, joinFamilyRank = $joinFamilyRank, sealPic = $sealPic)"
    }

    // The identity check is a shortcut. The is-check then rejects null and other types and
    // smart-casts other so its fields can be read. Fields are compared in constructor order, and
    // the first difference returns false.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupUserInfo) return false
        if (userId != other.userId) return false
        if (nickname != other.nickname) return false
        if (nickColor != other.nickColor) return false
        if (sex != other.sex) return false
        if (age != other.age) return false
        if (city != other.city) return false
        if (headPic != other.headPic) return false
        if (headFrame != other.headFrame) return false
        if (familyRole != other.familyRole) return false
        if (familyRolePic != other.familyRolePic) return false
        if (charmLevel != other.charmLevel) return false
        if (userLevel != other.userLevel) return false
        if (familyId != other.familyId) return false
        if (createTime != other.createTime) return false
        // List equality is element by element in order, so the same badges in a different order
        // make the objects unequal.
        if (badgesPic != other.badgesPic) return false
        if (joinFamilyId != other.joinFamilyId) return false
        if (joinFamilyName != other.joinFamilyName) return false
        if (joinFamilyRank != other.joinFamilyRank) return false
        if (sealPic != other.sealPic) return false
        // This uses ExtraAttribute's own equals, and two null values compare equal.
        if (extraAttribute != other.extraAttribute) return false
        if (hasJoin != other.hasJoin) return false
        if (aliasName != other.aliasName) return false
        if (manageAuth != other.manageAuth) return false
        if (beOffMic != other.beOffMic) return false
        if (inviteOnMic != other.inviteOnMic) return false
        if (myFamilyId != other.myFamilyId) return false
        if (canRecallOtherMsg != other.canRecallOtherMsg) return false
        if (canMentionAll != other.canMentionAll) return false
        if (needSignIn != other.needSignIn) return false
        return true
    }

    // This is a polynomial hash with multiplier 31, and Int arithmetic wraps silently on overflow.
    // For example, userId 5 (Long hash 5) and nickname "A" (hash 65) give 31 * 5 + 65 = 220 before
    // nickColor is folded in.
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + nickColor.hashCode()
        result = 31 * result + sex.hashCode()
        result = 31 * result + age.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + headPic.hashCode()
        result = 31 * result + headFrame.hashCode()
        result = 31 * result + familyRole.hashCode()
        result = 31 * result + familyRolePic.hashCode()
        result = 31 * result + charmLevel.hashCode()
        result = 31 * result + userLevel.hashCode()
        result = 31 * result + familyId.hashCode()
        result = 31 * result + createTime.hashCode()
        // The hash depends on the list's current contents, so adding or reordering a badge changes
        // it.
        result = 31 * result + badgesPic.hashCode()
        result = 31 * result + joinFamilyId.hashCode()
        result = 31 * result + joinFamilyName.hashCode()
        result = 31 * result + joinFamilyRank.hashCode()
        result = 31 * result + sealPic.hashCode()
        // A null extraAttribute contributes 0, which matches equals treating two nulls as equal.
        result = 31 * result + (extraAttribute?.hashCode() ?: 0)
        result = 31 * result + hasJoin.hashCode()
        result = 31 * result + aliasName.hashCode()
        result = 31 * result + manageAuth.hashCode()
        result = 31 * result + beOffMic.hashCode()
        result = 31 * result + inviteOnMic.hashCode()
        result = 31 * result + myFamilyId.hashCode()
        // Booleans contribute 1 or 0
        result = 31 * result + (if (canRecallOtherMsg) 1 else 0)
        result = 31 * result + (if (canMentionAll) 1 else 0)
        result = 31 * result + (if (needSignIn) 1 else 0)
        return result
    }


}
