/*
 * Parcelable holder of two strings and a flag, written and read in the fixed order
 * intimateBoxLevel, intimateRate, canReceive.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class LevelBoxInfo2(
    var intimateBoxLevel: String = "",
    var intimateRate: String = "",
    var canReceive:Boolean = false
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()!=0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(intimateBoxLevel)
        parcel.writeString(intimateRate)
        // Stored as 1 or 0, and the constructor reads any nonzero int back as true.
        parcel.writeInt(if (canReceive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LevelBoxInfo2> {
        override fun createFromParcel(parcel: Parcel): LevelBoxInfo2 {
            return LevelBoxInfo2(parcel)
        }

        override fun newArray(size: Int): Array<LevelBoxInfo2?> {
            return arrayOfNulls(size)
        }
    }
}
