/*
 * Parcelable pair of a bag id and an equip string, written and read as two strings.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class PData(var bagId:String = "",
                 var equip:String = ""): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bagId)
        dest.writeString(equip)
    }
    companion object CREATOR : Parcelable.Creator<PData> {
        /**
         * Reads bagId then equip, mirroring writeToParcel; swapping the reads would exchange the
         * two fields.
         */
        override fun createFromParcel(source: Parcel): PData = PData(
            source.readString()!!,source.readString()!!
        )

        override fun newArray(size: Int): Array<PData?> = arrayOfNulls(size)

    }
}
