/*
 * Holds a time option's code and display text and makes it Parcelable; FamilyOperateBean nests it
 * by calling writeToParcel and CREATOR directly.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * 时间类型数据类
 */
data class FamilyOperationTime(
    var timeCode: String = "",
    var timeText: String = ""
):Parcelable {
    /**
     * Reads timeCode and then timeText, which matches the write order; a null string in the parcel
     * makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timeCode)
        parcel.writeString(timeText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FamilyOperationTime> {
        override fun createFromParcel(parcel: Parcel): FamilyOperationTime {
            return FamilyOperationTime(parcel)
        }

        override fun newArray(size: Int): Array<FamilyOperationTime?> {
            return arrayOfNulls(size)
        }
    }

}
