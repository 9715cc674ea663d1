/*
 * Carries eight strings and makes them Parcelable by hand. writeToParcel writes the fields in
 * declaration order, and Creator passes them back to the constructor in that same order, so the
 * two lists must change together.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class RealAuthInfo(
    var realName: String = "",
    var realNameAward: String = "",
    var realHead: String = "",
    var realHeadAward: String = "",
    var realHeadStatus: String = "",
    var realNamePic: String = "",
    var realHeadPic: String = "",
    var realHeadAwardPic: String = ""

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(realName)
        parcel.writeString(realNameAward)
        parcel.writeString(realHead)
        parcel.writeString(realHeadAward)
        parcel.writeString(realHeadStatus)
        parcel.writeString(realNamePic)
        parcel.writeString(realHeadPic)
        parcel.writeString(realHeadAwardPic)
    }

    class Creator : Parcelable.Creator<RealAuthInfo> {
        /**
         * Each read is asserted non-null with !!, so a null string coming out of the parcel throws
         * a NullPointerException instead of building an object.
         */
        override fun createFromParcel(parcel: Parcel) = RealAuthInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RealAuthInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealAuthInfo> = Creator()
    }

}
