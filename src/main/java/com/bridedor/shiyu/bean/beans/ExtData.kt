/*
 * Parcels fansCnt and visitCnt as two ints.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class ExtData(var fansCnt :Int = 0, var visitCnt : Int = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fansCnt)
        parcel.writeInt(visitCnt)
    }

    companion object CREATOR : Parcelable.Creator<ExtData> {
        override fun createFromParcel(parcel: Parcel): ExtData {
            // Kotlin evaluates arguments left to right, so the first readInt fills fansCnt and the
            // second fills visitCnt, matching the write order. Swapping the writes would swap the
            // values.
            return ExtData(parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<ExtData?> {
            return arrayOfNulls(size)
        }
    }
}
