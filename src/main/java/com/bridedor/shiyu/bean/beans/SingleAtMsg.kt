/*
 * Carries one message that mentions a user, along with family and friend details, and passes it
 * between Android components as a Parcelable that writes and reads its fields in one fixed order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class SingleAtMsg(
    var atFriend: String = "",
    var atTaNickName: String = "",
    var atTaUserId: Long = 0,
    var content: String = "",
    var createTime: String = "",
    var familyId: Long = 0,
    var friendHeadPic: String = "",
    var friendId: Long = 0,
    var friendNickName: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel data has no field names, so this order must match the argument order in
     * createFromParcel exactly; a reorder or new field must change both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(atFriend)
        out.writeString(atTaNickName)
        out.writeLong(atTaUserId)
        out.writeString(content)
        out.writeString(createTime)
        out.writeLong(familyId)
        out.writeString(friendHeadPic)
        out.writeLong(friendId)
        out.writeString(friendNickName)
    }

    class Creator : Parcelable.Creator<SingleAtMsg> {
        override fun createFromParcel(parcel: Parcel): SingleAtMsg {
            // Each readString result is forced non-null with !!, so a parcel that holds a null
            // string throws a NullPointerException here.
            return SingleAtMsg(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SingleAtMsg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleAtMsg> = Creator()
    }
}
