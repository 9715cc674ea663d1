/*
 * Holds one sign-in state and parcels it by hand for Android. The private constructor reads values
 * in exactly the order writeToParcel writes them. Booleans travel as ints, and each list travels
 * as a count followed by its items.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SignInInfo(
    var nowDayIndex: Int = 1,
    var nowDaySigned: Boolean = false,
    var showPopup: Boolean = false,
    var signDetailList: List<SignDetailItem> = emptyList(),
    var signRemind: Boolean = false,
    var taskInfo: String = "",
    var tips: String = "",
    var touchType: String = "",
    var touchValue: String = "",
    var daysNum: Int = 0,
    var inSignInAwardAct: Boolean = false,
    var isShare: Boolean = false,
    var nowDayDoubleSigned: Boolean = false,
    var codeId: String = "",
    var vipAwardList: List<VipAwardList> = emptyList()
) : Parcelable {
    /**
     * Every read must match its write in writeToParcel by position, so reordering, adding or
     * removing a field on only one side shifts all later values.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        mutableListOf<SignDetailItem>().apply {
            // The count read first decides how many items follow; a count of 0 gives an empty
            // list.
            repeat(parcel.readInt()) {
                add(SignDetailItem.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        mutableListOf<VipAwardList>().apply {
            repeat(parcel.readInt()) {
                // VipAwardList items are rebuilt through the parcelize-generated creator.
                add(parcelableCreator<VipAwardList>().createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(nowDayIndex)
        // A boolean is written as 1 or 0, and any nonzero int reads back as true.
        parcel.writeInt(if (nowDaySigned) 1 else 0)
        parcel.writeInt(if (showPopup) 1 else 0)
        // With three items this writes 3, and then the three items in list order.
        parcel.writeInt(signDetailList.size)
        signDetailList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (signRemind) 1 else 0)
        parcel.writeString(taskInfo)
        parcel.writeString(tips)
        parcel.writeString(touchType)
        parcel.writeString(touchValue)
        parcel.writeInt(daysNum)
        parcel.writeInt(if (inSignInAwardAct) 1 else 0)
        parcel.writeInt(if (isShare) 1 else 0)
        parcel.writeInt(if (nowDayDoubleSigned) 1 else 0)
        parcel.writeString(codeId)
        parcel.writeInt(vipAwardList.size)
        vipAwardList.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SignInInfo> {
        override fun createFromParcel(parcel: Parcel): SignInInfo = SignInInfo(parcel)
        override fun newArray(size: Int): Array<SignInInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignInInfo> = Creator()
    }
}
