/*
 * Data class made Parcelable by hand: writeToParcel writes its twelve fields one after another,
 * and the nested Creator reads them back by position. The parcel carries no field names, so
 * writeToParcel and createFromParcel must agree on field order and type.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class GuardInfoBean(
        var userId: Long = 0,
        var nickname: String = "",
        var needNum: Int = 0,
        var headPic: String = "",
        var action: String = "",
        var needBeans: Long = 0,
        var giftPic: String = "",
        var targetUserId: Long = 0,
        var targetUserName: String = "",
        var targetUserPic: String = "",
        var unitDays: Int = 0,
        var hideGuard: String = ""
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match the constructor argument order in createFromParcel exactly. Swapping
     * two writes of the same type would silently swap their values, and a type mismatch would
     * misread every field after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(userId)
        out.writeString(nickname)
        out.writeInt(needNum)
        out.writeString(headPic)
        out.writeString(action)
        out.writeLong(needBeans)
        out.writeString(giftPic)
        out.writeLong(targetUserId)
        out.writeString(targetUserName)
        out.writeString(targetUserPic)
        out.writeInt(unitDays)
        out.writeString(hideGuard)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuardInfoBean> = Creator()
    }

    class Creator : Parcelable.Creator<GuardInfoBean> {
        /**
         * Reads values by position into the primary constructor. Each !! throws if a null string
         * comes back, which writeToParcel never writes because its String fields are non-null.
         */
        override fun createFromParcel(parcel: Parcel) =
                GuardInfoBean(
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!
                )

        override fun newArray(size: Int)= arrayOfNulls<GuardInfoBean>(size)
    }
}
