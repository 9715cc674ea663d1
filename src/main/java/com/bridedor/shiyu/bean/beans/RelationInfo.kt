/*
 * Parcelable pair of an int level and a stranger flag, written and read back in the same field
 * order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

class RelationInfo (
    var intimateLevel: Int = 0,
    var stranger: Boolean = false): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(intimateLevel)
        // The flag goes out as an int, 1 or 0, and createFromParcel reads any nonzero value as
        // true.
        parcel.writeInt(if (stranger) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RelationInfo> {
        override fun createFromParcel(parcel: Parcel): RelationInfo {
            return RelationInfo(parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RelationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
