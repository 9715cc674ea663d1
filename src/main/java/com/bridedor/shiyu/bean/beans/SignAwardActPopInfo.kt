/*
 * Award popup data made Parcelable by hand, so writeToParcel and CREATOR must keep the same field
 * order and types.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class SignAwardActPopInfo(
    var awardPic: String = "",
    var awardDesc: String = "",
    var actTime: String = "",
    var isShare: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(awardPic)
        parcel.writeString(awardDesc)
        parcel.writeString(actTime)
        // The Boolean is written as 1 or 0 and read back with readInt() != 0.
        parcel.writeInt(if (isShare) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SignAwardActPopInfo> {
        /**
         * Reads back in write order; the !! cannot fire on data from writeToParcel, because the
         * properties are non-null Strings.
         */
        override fun createFromParcel(parcel: Parcel): SignAwardActPopInfo {
            return SignAwardActPopInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SignAwardActPopInfo?> = arrayOfNulls(size)
    }
}
