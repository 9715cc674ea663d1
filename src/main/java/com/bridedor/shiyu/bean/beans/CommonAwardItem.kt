/*
 * Data class for an award's picture, name, count and picture resource id, made Parcelable by hand.
 * writeToParcel writes three strings then one Int, and Creator reads them back in that same order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class CommonAwardItem (
        var awardPic: String = "",
        var awardName: String = "",
        var awardCount: String = "",
        var awardPicRes: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonAwardItem> = Creator()
    }

    class Creator : Parcelable.Creator<CommonAwardItem> {
        /**
         * The !! holds for parcels from writeToParcel, since the three String fields are non-null
         * and never written as null.
         */
        override fun createFromParcel(source: Parcel): CommonAwardItem = CommonAwardItem(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt()
        )

        override fun newArray(size: Int): Array<CommonAwardItem?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(awardPic)
    dest.writeString(awardName)
    dest.writeString(awardCount)
    // awardPicRes goes last as an Int, which matches the final readInt() in createFromParcel.
    dest.writeInt(awardPicRes)
    }
}
