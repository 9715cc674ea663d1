/*
 * Makes six string fields Parcelable by hand: writeToParcel writes them in declaration order, and
 * the nested Creator, published as CREATOR, reads them back in that same order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

class LoveRedPacket(
    var title: String = "",
    var userHeadPic: String = "",
    var friendHeadPic: String = "",
    var userClock: String = "",
    var friendClock: String = "",
    var status: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, or two field values would
     * silently swap.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(userHeadPic)
        parcel.writeString(friendHeadPic)
        parcel.writeString(userClock)
        parcel.writeString(friendClock)
        parcel.writeString(status)
    }

    class Creator : Parcelable.Creator<LoveRedPacket> {
        /**
         * Each readString is asserted non-null, so a null string in the parcel throws instead of
         * building the object.
         */
        override fun createFromParcel(parcel: Parcel): LoveRedPacket {
            return LoveRedPacket(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LoveRedPacket?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, where Android's Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoveRedPacket> = Creator()
    }
}
