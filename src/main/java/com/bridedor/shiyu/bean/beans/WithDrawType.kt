/*
 * Parcelable holder for five string fields that describe a withdrawal option and its error title
 * and text. writeToParcel writes them in declaration order, and the Parcel constructor reads them
 * back in that order. Reordering one side alone would silently swap values.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class WithDrawType(
    var authorized: String = "",
    var type: String = "",
    var errorContent: String = "",
    var errorTitle: String = "",
    var bind: String = ""
) : Parcelable {
    /**
     * These !! assertions hold because every field written is a non-null String, which defaults to
     * empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authorized)
        parcel.writeString(type)
        parcel.writeString(errorContent)
        parcel.writeString(errorTitle)
        parcel.writeString(bind)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WithDrawType> {
        override fun createFromParcel(parcel: Parcel): WithDrawType {
            return WithDrawType(parcel)
        }

        override fun newArray(size: Int): Array<WithDrawType?> {
            return arrayOfNulls(size)
        }
    }
}
