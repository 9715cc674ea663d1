/*
 * Two-string record that can be passed in an Android Parcel.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class DoubleRewordInfo(var pic:String = "", var awardName: String = ""):Parcelable {
    /**
     * Writes pic then awardName, and createFromParcel reads them back in that same order, so any
     * change to the fields must be made in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pic)
        parcel.writeString(awardName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DoubleRewordInfo> {
        override fun createFromParcel(p: Parcel): DoubleRewordInfo {
            // Each read uses !!, so a parcel holding a null string throws here instead of building
            // the object.
            return DoubleRewordInfo(
                p.readString()!!,
                p.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<DoubleRewordInfo?>{
            return arrayOfNulls(size)
        }
    }
}
