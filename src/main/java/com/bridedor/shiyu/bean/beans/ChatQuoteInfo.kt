/*
 * Parcelable quote record: writeToParcel writes six fields in a fixed order and Creator reads them
 * back in that order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class ChatQuoteInfo(
    var quoteType: String = "",
    var postId: Long = 0,
    var postType: String = "",
    var content: String = "",
    var pic: String = "",
    var userId: Long = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatQuoteInfo> = Creator()
    }

    class Creator : Parcelable.Creator<ChatQuoteInfo> {
        override fun createFromParcel(parcel: Parcel): ChatQuoteInfo {
            // Arguments follow the write order. A null string read from the parcel throws
            // NullPointerException.
            return ChatQuoteInfo(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ChatQuoteInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(quoteType)
        parcel.writeLong(postId)
        parcel.writeString(postType)
        parcel.writeString(content)
        parcel.writeString(pic)
        parcel.writeLong(userId)
    }
}
