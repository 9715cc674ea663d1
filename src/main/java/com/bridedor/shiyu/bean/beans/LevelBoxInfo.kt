/*
 * Parcelable wrapper for a list of boxes: writeToParcel stores the count and then lets each box
 * write its own fields, and the Parcel constructor reads them back in that same order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class LevelBoxInfo(
    var boxes: List<Boxes> = ArrayList()
):Parcelable {
    constructor(parcel: Parcel) : this() {
        // Size followed by each box, without null markers
        val size = parcel.readInt()
        val list = ArrayList<Boxes>(size)
        for (i in 0 until size) {
            // Each read relies on Boxes.CREATOR consuming exactly what that box's writeToParcel
            // wrote; otherwise every later box reads shifted data.
            list.add(Boxes.CREATOR.createFromParcel(parcel))
        }
        boxes = list
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(boxes.size)
        for (box in boxes) {
            box.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LevelBoxInfo> {
        override fun createFromParcel(parcel: Parcel): LevelBoxInfo {
            return LevelBoxInfo(parcel)
        }

        override fun newArray(size: Int): Array<LevelBoxInfo?> {
            return arrayOfNulls(size)
        }
    }
}
