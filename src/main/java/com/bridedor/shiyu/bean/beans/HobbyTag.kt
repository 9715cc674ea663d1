/*
 * Parcelable hobby tag of a name plus text and background colors, written and read as three
 * strings in one order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * *爱好标签
 */
data class HobbyTag(var name: String = "", var charColor: String = "", var bgColor: String = "") : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel: name, charColor, then bgColor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(charColor)
        writeString(bgColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HobbyTag> = object : Parcelable.Creator<HobbyTag> {
            // Reads the fields in write order; each !! throws if a null string comes back.
            override fun createFromParcel(source: Parcel): HobbyTag = HobbyTag(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<HobbyTag?> = arrayOfNulls(size)
        }
    }
}
