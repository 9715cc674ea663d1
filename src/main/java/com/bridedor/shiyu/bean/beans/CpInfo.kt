/*
 * Carries a cp relation's intimacy level, cp level and tip text, made Parcelable: writeToParcel
 * writes the three fields, and Creator rebuilds the object by reading them back in that same
 * order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

/**
 *  cp关系实体
 * @property intimateLevel 亲密度等级
 * @property openLevel cp等级
 */
data class CpInfo(var intimateLevel: Int = 0,
                  var openLevel: Int = 0,
                  var tips: String = "") : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CpInfo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(intimateLevel)
        parcel.writeInt(openLevel)
        parcel.writeString(tips)
    }

    class Creator : Parcelable.Creator<CpInfo> {
        override fun createFromParcel(parcel: Parcel): CpInfo {
            // Arguments are read in write order, intimateLevel then openLevel then tips; if the
            // string read is null, the !! throws a NullPointerException.
            return CpInfo(parcel.readInt(), parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CpInfo?> {
            return arrayOfNulls(size)
        }
    }
}
