/*
 * Carries one nearby user's fields plus a selected flag and makes them Parcelable; writeToParcel
 * and Creator.createFromParcel must handle the six fields in the same order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class NearbyUserVo(var userId: Long = 0,
                        var headPic: String = "",
                        var nickname: String = "",
                        var nickColor: String = "",
                        var sex: String = "",
                        var selected : Boolean = true) : Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(headPic)
        parcel.writeString(nickname)
        parcel.writeString(nickColor)
        parcel.writeString(sex)
        // Written as 1 or 0; any nonzero int reads back as true.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
       return 0
    }

    class Creator : Parcelable.Creator<NearbyUserVo> {
        override fun createFromParcel(parcel: Parcel): NearbyUserVo {
            // Reads in write order; each !! throws NullPointerException if a string slot held
            // null.
            return NearbyUserVo(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<NearbyUserVo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds the creator through this static CREATOR field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NearbyUserVo> = Creator()
    }


}
