/*
 * Parcelable wrapper for one boolean; with no Parcel constructor, CREATOR reads the value itself
 * and passes it to the primary constructor.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class LevelBoxSus(
    var title:Boolean = true
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (title) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LevelBoxSus> {
        override fun createFromParcel(parcel: Parcel): LevelBoxSus {
            return LevelBoxSus(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LevelBoxSus?> {
            return arrayOfNulls(size)
        }
    }
}
