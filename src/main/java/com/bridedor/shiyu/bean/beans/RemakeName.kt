/*
 * Parcelable holder of one title, whose parcel form is just that string.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class RemakeName(
    var title:String = ""
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<RemakeName> {
        override fun createFromParcel(parcel: Parcel): RemakeName {
            // Throws if the string reads back null, and writeToParcel only ever writes the
            // non-null title.
            return RemakeName(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RemakeName?> {
            return arrayOfNulls(size)
        }
    }
}
