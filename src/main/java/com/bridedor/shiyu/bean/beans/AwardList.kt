/*
 * Parcelable record of an award's picture, name and count, all kept as strings.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

// 数据类
data class AwardList(
    var awardPic: String = "",
    var awardName: String = "",
    var awardCount: String = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AwardList> {
        /**
         * Reads the three strings in the order writeToParcel writes them; a null read makes the
         * non-null assertion throw.
         */
        override fun createFromParcel(parcel: Parcel): AwardList {
            return AwardList(
                awardPic = parcel.readString()!!,
                awardName = parcel.readString()!!,
                awardCount = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AwardList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must stay picture, name, count to match createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(awardPic)
        parcel.writeString(awardName)
        parcel.writeString(awardCount)
    }
}
