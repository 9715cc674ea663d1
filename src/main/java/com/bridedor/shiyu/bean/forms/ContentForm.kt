/*
 * Wraps a single content string as a Parcelable so it can be written to an Android Parcel and
 * rebuilt from one; the Parcel constructor must read exactly what writeToParcel writes.
 */
package com.bridedor.shiyu.bean.forms

import android.os.Parcel
import android.os.Parcelable

data class ContentForm(
        var content: String = ""
) : Parcelable {
    /**
     * The !! throws if the parcel gives back null for the string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentForm> {
        override fun createFromParcel(parcel: Parcel): ContentForm {
            return ContentForm(parcel)
        }

        override fun newArray(size: Int): Array<ContentForm?> {
            return arrayOfNulls(size)
        }
    }
}
