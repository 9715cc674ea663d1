/*
 * Bundles a chosen count, a total count and a list of HobbyTag items, and writes them to a Parcel
 * field by field. The CREATOR reads them back in exactly the order they were written, so any new
 * field must be added at the same point in both methods.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class SelTagInfo(var chooseCount: Int = 0, var totalCount: Int = 0, var tagList :List<HobbyTag> = arrayListOf()) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chooseCount)
        parcel.writeInt(totalCount)
        // The size lets the reader preallocate the list and loop exactly that many times. An empty
        // list writes 0 and reads back as empty.
        parcel.writeInt(tagList.size)
        for (tag in tagList) {
            tag.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelTagInfo> {
        override fun createFromParcel(parcel: Parcel): SelTagInfo {
            val chooseCount = parcel.readInt()
            val totalCount = parcel.readInt()
            val size = parcel.readInt()
            val tagList = ArrayList<HobbyTag>(size)
            repeat(size) {
                // Each call must consume exactly the bytes that HobbyTag.writeToParcel produced,
                // or the later tags are misread.
                tagList.add(HobbyTag.CREATOR.createFromParcel(parcel))
            }
            return SelTagInfo(chooseCount, totalCount, tagList)
        }

        override fun newArray(size: Int): Array<SelTagInfo?> {
            return arrayOfNulls(size)
        }
    }
}
