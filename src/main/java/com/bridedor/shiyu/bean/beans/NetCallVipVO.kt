/*
 * Carries a display string and an optional AwardList list through Android parcels; the private
 * constructor must read fields in exactly the order writeToParcel writes them, or every later
 * field is misread.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class NetCallVipVO(
    var show: String = "",
    var awardList: List<AwardList>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetCallVipVO> = object : Parcelable.Creator<NetCallVipVO> {
            override fun createFromParcel(source: Parcel): NetCallVipVO = NetCallVipVO(source)
            override fun newArray(size: Int): Array<NetCallVipVO?> = arrayOfNulls(size)
        }
    }

    // The list is preceded by a 0/1 null flag and, when present, its size
    private constructor(source: Parcel) : this(
        source.readString()!!,
        if (source.readInt() == 0) {
            null
        } else {
            val size = source.readInt()
            ArrayList<AwardList>(size).apply {
                // Each award is rebuilt through AwardList.CREATOR, so its byte layout must match
                // what AwardList's own writeToParcel writes below.
                repeat(size) { add(AwardList.CREATOR.createFromParcel(source)) }
            }
        }
    )

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(show)
        // Copying the mutable property into a local lets the null check smart-cast it for the size
        // and loop.
        val list = awardList
        if (list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(list.size)
            for (award in list) {
                award.writeToParcel(this, flags)
            }
        }
    }
}
