/*
 * Passes one chat-up message, with its sender's details and tags, between Android components as a
 * Parcelable. writeToParcel and the nested Creator must handle the same fields in the same order,
 * or every later field is read wrongly.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

class ChatUpMsgBean(
    var friendId: String = "",
    var touchValue: String = "",
    var touchType: String = "",
    var userIds: ArrayList<Int> = ArrayList(),
    var nickname: String = "",
    var realPerson: String = "",
    var headPic: String = "",
    var attrList: List<String>? = null,
    var tips: String = "",
    var sendTime: Long = 0L
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(friendId)
        parcel.writeString(touchValue)
        parcel.writeString(touchType)
        // The id list is written as its count and then each id, so the reader knows how many ints
        // follow. An empty list writes only 0.
        parcel.writeInt(userIds.size)
        userIds.forEach {
            parcel.writeInt(it)
        }
        parcel.writeString(nickname)
        parcel.writeString(realPerson)
        parcel.writeString(headPic)
        // A null attrList writes a marker that createStringArrayList turns back into null, so the
        // nullable field survives the round trip.
        parcel.writeStringList(attrList)
        parcel.writeString(tips)
        parcel.writeLong(sendTime)
    }

    class Creator : Parcelable.Creator<ChatUpMsgBean> {
        override fun createFromParcel(parcel: Parcel): ChatUpMsgBean {
            // Each !! holds because every string field is non-null when it is written.
            return ChatUpMsgBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ArrayList<Int>().also {
                    // For example, userIds [3, 7] was written as 2, 3, 7. Reading 2 here repeats
                    // twice to rebuild [3, 7].
                    val arrayListSize = parcel.readInt()
                    repeat(arrayListSize) { _ ->
                        it.add(parcel.readInt())
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ChatUpMsgBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android needs to rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChatUpMsgBean> =
            Creator()
    }
}
