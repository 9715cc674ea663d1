/*
 * Makes a video-call invite Parcelable so it can pass through a Parcel. writeToParcel writes the
 * fields in a fixed order, and Creator.createFromParcel reads them back in exactly that order, so
 * adding or reordering a field means changing both sides together. userIds carries its own
 * presence flag so that null survives the round trip. attrList relies on writeStringList and
 * createStringArrayList to do the same.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class InviteVideoCallEvent(
    var friendId: Long = 0L,
    var price: String = "",
    var userIds: List<Long>? = null,
    var attrList: List<String>? = null,
    var nickname: String = "",
    var realPerson: String = "",
    var headPic: String = "",
    var tips: String = "",
    var freeTime: Boolean = false,
    var sendTime: Long = 0
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(friendId)
        parcel.writeString(price)
        // A leading flag marks whether userIds is present
        if (userIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the longs so the reader knows how many to read; for example,
            // [5, 9] is written as 1, 2, 5, 9.
            parcel.writeInt(userIds?.size ?: 0)
            userIds?.forEach {
                parcel.writeLong(it)
            }
        }
        parcel.writeStringList(attrList)
        parcel.writeString(nickname)
        parcel.writeString(realPerson)
        parcel.writeString(headPic)
        parcel.writeString(tips)
        // The Boolean is stored as an int, 1 or 0, and the reader treats any non-zero value as
        // true.
        parcel.writeInt(if (freeTime) 1 else 0)
        parcel.writeLong(sendTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InviteVideoCallEvent> = Creator()
    }

    class Creator : Parcelable.Creator<InviteVideoCallEvent> {

        override fun createFromParcel(parcel: Parcel): InviteVideoCallEvent {
            val friendId = parcel.readLong()
            // Each !! assumes the writer stored a non-null String here; a parcel holding null at
            // this position throws instead.
            val price = parcel.readString()!!
            var userIds: ArrayList<Long>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                userIds = ArrayList(size)
                for (i in 0 until size) {
                    userIds.add(parcel.readLong())
                }
            }
            val attrList = parcel.createStringArrayList()
            val nickname = parcel.readString()!!
            val realPerson = parcel.readString()!!
            val headPic = parcel.readString()!!
            val tips = parcel.readString()!!
            val freeTime = parcel.readInt() != 0
            val sendTime = parcel.readLong()
            return InviteVideoCallEvent(
                friendId,
                price,
                userIds,
                attrList,
                nickname,
                realPerson,
                headPic,
                tips,
                freeTime,
                sendTime
            )
        }

        override fun newArray(size: Int): Array<InviteVideoCallEvent?> {
            return arrayOfNulls(size)
        }
    }


}
