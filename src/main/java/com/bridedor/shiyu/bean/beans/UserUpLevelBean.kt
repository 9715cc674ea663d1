/*
 * Carries a user's level-up result (new level, level type and two head pictures) as a Parcelable
 * that can be passed between Android components.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

//用户等级升级 新的等级 && 等级标识
@Parcelize
data class UserUpLevelBean(
    var newLevel:Int=0,
    var levelType:String="",
    var headPic:String="",
    var friendHeadPic:String="",
):Parcelable{

   /**
    * Compares all four fields, so equality matches what the data class would generate.
    */
   override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserUpLevelBean) return false

        if (newLevel != other.newLevel) return false
        if (levelType != other.levelType) return false
        if (headPic != other.headPic) return false
        if (friendHeadPic != other.friendHeadPic) return false

        return true
    }

    /**
     * Folds the fields in with multiplier 31, so newLevel 2 contributes 2*31^3 = 59582 before the
     * string hashes are added.
     */
    override fun hashCode(): Int {
        var result = newLevel
        result = 31 * result + levelType.hashCode()
        result = 31 * result + headPic.hashCode()
        result = 31 * result + friendHeadPic.hashCode()
        return result
    }
}
