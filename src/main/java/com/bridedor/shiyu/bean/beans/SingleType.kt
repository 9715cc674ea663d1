/*
 * Groups SingleTag items under a type name and parcels them as a count, then each tag, then the
 * name.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class SingleType(
    var tagList: MutableList<SingleTag> = mutableListOf(),
    var typeName: String = ""
) : Parcelable {
    /**
     * Reads the count first, then decodes that many tags from the same parcel through
     * SingleTag.CREATOR. A count of 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<SingleTag>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(SingleTag.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!
    ) {
    }

    /**
     * Writing the size first tells the reader how many tags to decode. For example, two tags write
     * 2, tag, tag, then typeName.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tagList.size)
        tagList.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(typeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SingleType> {
        override fun createFromParcel(parcel: Parcel): SingleType {
            return SingleType(parcel)
        }

        override fun newArray(size: Int): Array<SingleType?> {
            return arrayOfNulls(size)
        }
    }
}
