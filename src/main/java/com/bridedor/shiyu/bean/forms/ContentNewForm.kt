/*
 * Wraps a single picture URL string as a Parcelable so it can be written to an Android Parcel and
 * rebuilt from one; the Parcel constructor must read exactly what writeToParcel writes.
 */
package com.bridedor.shiyu.bean.forms

import android.os.Parcel
import android.os.Parcelable

data class ContentNewForm(
        var picUrl: String = ""
) : Parcelable {
    /**
     * The !! throws if the parcel gives back null for the string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(picUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentNewForm> {
        override fun createFromParcel(parcel: Parcel): ContentNewForm {
            return ContentNewForm(parcel)
        }

        override fun newArray(size: Int): Array<ContentNewForm?> {
            return arrayOfNulls(size)
        }
    }
}
