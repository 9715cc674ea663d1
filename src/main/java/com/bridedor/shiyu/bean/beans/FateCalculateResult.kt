/*
 * Holds the result of a fate calculation and carries it through an Android Parcel: a shared
 * evaluation list, an evaluation list for the other person, the user, an optional friend, love
 * text and a marriage index. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order, so the two must change together.
 * Each list is written as its size followed by its items.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable
import com.bridedor.shiyu.bean.ChatUser

data class FateCalculateResult(
    var commonList: List<FateTaEvaluate> = emptyList(),
    var user: ChatUser = ChatUser(),
    var loveText: String = "",
    var marriageIndex: String = "",
    var friendUser: ChatUser? = null,
    var taEvaluateList: List<FateTaEvaluate> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commonList.size)
        for (item in commonList) {
            item.writeToParcel(parcel, flags)
        }
        user.writeToParcel(parcel, flags)
        parcel.writeString(loveText)
        parcel.writeString(marriageIndex)
        // A 0 or 1 flag comes before the friend. With 0, no ChatUser data follows, which matches
        // the check the reader makes.
        if (friendUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            friendUser!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(taEvaluateList.size)
        for (item in taEvaluateList) {
            item.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<FateCalculateResult> {
        override fun createFromParcel(parcel: Parcel): FateCalculateResult {
            return FateCalculateResult(
                (0 until parcel.readInt()).map {
                    FateTaEvaluate.CREATOR.createFromParcel(parcel)
                }.toList(),
                ChatUser.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ChatUser.CREATOR.createFromParcel(parcel)
                },
                (0 until parcel.readInt()).map {
                    FateTaEvaluate.CREATOR.createFromParcel(parcel)
                }.toList(),
            )
        }

        override fun newArray(size: Int): Array<FateCalculateResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FateCalculateResult> = Creator()
    }
}
