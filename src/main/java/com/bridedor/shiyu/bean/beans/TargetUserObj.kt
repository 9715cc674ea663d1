/*
 * Carries another user's profile and chat-pricing fields and makes them Parcelable so they can
 * travel in an Intent or Bundle. writeToParcel flattens the constructor properties in declaration
 * order. Creator.createFromParcel rebuilds an object by reading them back in exactly that order
 * and passing them to the primary constructor. The static CREATOR field is what the Android
 * framework uses to find that Creator. tipsInfo is left out, so a copy rebuilt from a parcel has
 * it null.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable
import com.bridedor.shiyu.bean.TplBean

class TargetUserObj(
    var headPic: String = "",
    var headFrame: String = "",
    var nickname: String = "",
    var nickColor: String = "",
    var intimateLevel: Int = 0,
    var intimateLevelPic: String = "",
    var age: Int = 0,
    var city: String = "",
    var meetStatus: String = "",
    var sex: String = "",
    var userId: Long = 0L,
    var fee: Long = 0L,
    var presentCash: String = "",
    var freeChatUp: Boolean = false,
    var receivedCash: String = "",
    var localPic: String = "",
    var stranger: String = "",
    var userType: String = "",
    var strangerToOther: String = "",
    var showMsgFee: String = "",
    var useChatTicket: String = "",
    var expiredText: String = "",
    var vipType: String = "",
    var showText: String = "",
    var showTextDisplay: String = ""
): Parcelable {
    // Not written to the parcel
    var tipsInfo: TplBean? = null

    /**
     * The write order and types here must match the reads in Creator.createFromParcel one for one;
     * adding, removing or reordering a field on only one side shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headPic)
        parcel.writeString(headFrame)
        parcel.writeString(nickname)
        parcel.writeString(nickColor)
        parcel.writeInt(intimateLevel)
        parcel.writeString(intimateLevelPic)
        parcel.writeInt(age)
        parcel.writeString(city)
        parcel.writeString(meetStatus)
        parcel.writeString(sex)
        parcel.writeLong(userId)
        parcel.writeLong(fee)
        parcel.writeString(presentCash)
        // Stored as an int, 1 for true and 0 for false, and read back with any nonzero value
        // meaning true.
        parcel.writeInt(if (freeChatUp) 1 else 0)
        parcel.writeString(receivedCash)
        parcel.writeString(localPic)
        parcel.writeString(stranger)
        parcel.writeString(userType)
        parcel.writeString(strangerToOther)
        parcel.writeString(showMsgFee)
        parcel.writeString(useChatTicket)
        parcel.writeString(expiredText)
        parcel.writeString(vipType)
        parcel.writeString(showText)
        parcel.writeString(showTextDisplay)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TargetUserObj> {
        /**
         * Arguments are positional, so each read fills the constructor parameter at the same
         * position; if a null string is read back, the !! assertion throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): TargetUserObj {
            return TargetUserObj(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TargetUserObj?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TargetUserObj> = Creator()
    }

}
