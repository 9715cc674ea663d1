/*
 * Holds one list entry of five strings and a Long id, and writes it to a Parcel and reads it back
 * in one fixed field order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class WholikeBean(
        var friend: String = "",
        var friendId: Long = 0L,
        var headPic: String = "",
        var info: String = "",
        var onlineStatus: String = "",
        var blur: String = "False"):Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WholikeBean> = object : Parcelable.Creator<WholikeBean> {
                override fun createFromParcel(source: Parcel) = source.run {
                    // Arguments are positional and must match the write order exactly; each !!
                    // throws if a string comes back null, and friendId is the only readLong.
                    WholikeBean(
                        readString()!!,readLong(),readString()!!,readString()!!,
                        readString()!!,readString()!!
                    )
                }


                override fun newArray(size: Int): Array<WholikeBean?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run{
        writeString(friend)
        writeLong(friendId)
        writeString(headPic)
        writeString(info)
        writeString(onlineStatus)
        writeString(blur)
    }


}
