/*
 * Holds one day of a sign-in award list and is Parcelable by hand. writeToParcel writes nine
 * values in a fixed order, and createFromParcel reads them back by position. Adding or reordering
 * a field means editing both methods in step, or later values are read into the wrong properties.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class SignDetailItem(
    var awardName: String = "",//奖励名称
    var count: String = "",//奖励数量
    var dayIndex: Int = 0,//第几天
    var pic: String = "",//奖励图片
    var tagPic: String = "",//标签
    var hasSigned: Boolean = false,//该天是否已签到
    var currentIndex: Boolean = false,//当前签到的天
    var isWaitSigned: Boolean = false,//未签到列表中的天
    var tips: String = ""//断签
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(awardName)
        parcel.writeString(count)
        parcel.writeInt(dayIndex)
        parcel.writeString(pic)
        parcel.writeString(tagPic)
        // The three flags are written as 1 or 0 and decoded with readInt() != 0, so any nonzero
        // value reads as true.
        parcel.writeInt(if (hasSigned) 1 else 0)
        parcel.writeInt(if (currentIndex) 1 else 0)
        parcel.writeInt(if (isWaitSigned) 1 else 0)
        parcel.writeString(tips)
    }

    companion object CREATOR : Parcelable.Creator<SignDetailItem> {
        override fun createFromParcel(parcel: Parcel): SignDetailItem {
            // Arguments map onto the constructor by position: two strings, the dayIndex int, two
            // strings, three flags, then tips.
            return SignDetailItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SignDetailItem?> = arrayOfNulls(size)
    }
}
