/*
 * Parcelable wrapper for a single mystery flag, stored in the parcel as an int.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class MysteryBus(
        var mystery : Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        // Encoded as 1 for true and 0 for false; createFromParcel maps any nonzero int back to
        // true.
        out.writeInt(if (mystery) 1 else 0)
    }

    class Creator : Parcelable.Creator<MysteryBus> {
        override fun createFromParcel(parcel: Parcel): MysteryBus {
            return MysteryBus(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<MysteryBus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MysteryBus> = Creator()
    }
}
