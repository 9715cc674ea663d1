/*
 * Holds one tag's fields and lets it pass through an Android Parcel. writeToParcel writes five
 * strings and one int in a fixed order. The Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class SingleTag(
    var select: String = "",
    var sex: String = "",
    var tagId: Int = 0,
    var name: String = "",
    var tagType: String = "",
    var localTitle: String = ""
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. A null string makes !! throw a
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(select)
        parcel.writeString(sex)
        parcel.writeInt(tagId)
        parcel.writeString(name)
        parcel.writeString(tagType)
        parcel.writeString(localTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SingleTag> {
        override fun createFromParcel(parcel: Parcel): SingleTag {
            return SingleTag(parcel)
        }

        override fun newArray(size: Int): Array<SingleTag?> {
            return arrayOfNulls(size)
        }
    }
}
