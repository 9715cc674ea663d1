/*
 * Carries one reward box entry as five strings and makes it Parcelable by hand: writeToParcel
 * writes the fields in declaration order, and CREATOR reads them back in that same order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class Boxes(
    /**
     * 奖励规则描述
     */
    var awardDesc: String = "",
    /**
     * 奖励名称
     */
    var awardName:String = "",
    /**
     * 奖励图片
     */
    var awardPic:String = "",
    /**
     * 等级
     */
    var level:String = "",
    /**
     * 状态
     */
    var status:String = ""
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
       dest.writeString(awardDesc)
        dest.writeString(awardName)
        dest.writeString(awardPic)
        dest.writeString(level)
        dest.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<Boxes> {
        /**
         * Reads positionally into the constructor; each non-null assertion throws if the parcel
         * yields a null string.
         */
        override fun createFromParcel(parcel: Parcel): Boxes {
            return Boxes(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<Boxes?> {
            return arrayOfNulls(size)
        }
    }
}
