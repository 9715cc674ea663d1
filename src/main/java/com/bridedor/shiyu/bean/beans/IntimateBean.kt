package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * 亲密度变化：userIds 中的用户与当前用户的亲密等级和亲密值。Parcel 按字段顺序写读。
 */
data class IntimateBean(
    var intimateLevel: Int = 0,
    var intimateLevelPic: String = "",
    var intimateNum: Int = 0,
    var userIds: List<Long> = ArrayList()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(intimateLevel)
        parcel.writeString(intimateLevelPic)
        parcel.writeInt(intimateNum)
        parcel.writeLongArray(userIds.toLongArray())
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntimateBean> = object : Parcelable.Creator<IntimateBean> {
            override fun createFromParcel(parcel: Parcel) = IntimateBean(
                parcel.readInt(), parcel.readString() ?: "", parcel.readInt(),
                parcel.createLongArray()?.toList() ?: ArrayList()
            )

            override fun newArray(size: Int): Array<IntimateBean?> = arrayOfNulls(size)
        }
    }
}
