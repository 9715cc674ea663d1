/*
 * Holds one mic-seat management option and makes it Parcelable so it can be written to and rebuilt
 * from an Android Parcel. The Parcel constructor reads fields in the same order that writeToParcel
 * writes them, and the time list goes as a count followed by each FamilyOperationTime's own
 * fields.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * 房间麦位管理详情数据类
 */
data class FamilyOperateBean(
    var operated: Boolean = false,
    var operationName: String = "",
    var operationTime: List<FamilyOperationTime> = listOf(),
    var operationType: String = "",
    var seconds: Long = 0
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        mutableListOf<FamilyOperationTime>().apply {
            // Reads the count that writeToParcel wrote; a count of zero gives an empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(FamilyOperationTime.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean goes as 1 or 0 because the read side tests readInt() != 0.
        parcel.writeInt(if (operated) 1 else 0)
        parcel.writeString(operationName)
        parcel.writeInt(operationTime.size)
        operationTime.forEach {
            it.writeToParcel(parcel,flags)
        }
        parcel.writeString(operationType)
        parcel.writeLong(seconds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FamilyOperateBean> {
        override fun createFromParcel(parcel: Parcel): FamilyOperateBean {
            return FamilyOperateBean(parcel)
        }

        override fun newArray(size: Int): Array<FamilyOperateBean?> {
            return arrayOfNulls(size)
        }
    }
}
