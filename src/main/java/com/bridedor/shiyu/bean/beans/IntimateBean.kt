/*
 * Moves intimacy data through a Parcel by hand: createFromParcel passes what it reads positionally
 * to the constructor, so it must stay in lockstep with writeToParcel, and any added or reordered
 * field needs changing in both places.
 */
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
    var userIds: List<Long> = ArrayList(),
    var nextIntimateLevel: Int = 0,   // 下一级（已满级时等于 intimateLevel）
    var nextIntimateNum: Int = 0,     // 升到下一级所需亲密值
    var days: Int = 0                 // 相识天数
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(intimateLevel)
        parcel.writeString(intimateLevelPic)
        parcel.writeInt(intimateNum)
        // The list is flattened to a LongArray; a null array read back becomes an empty list.
        parcel.writeLongArray(userIds.toLongArray())
        parcel.writeInt(nextIntimateLevel)
        parcel.writeInt(nextIntimateNum)
        parcel.writeInt(days)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntimateBean> = object : Parcelable.Creator<IntimateBean> {
            // A null string read back becomes an empty string.
            override fun createFromParcel(parcel: Parcel) = IntimateBean(
                parcel.readInt(), parcel.readString() ?: "", parcel.readInt(),
                parcel.createLongArray()?.toList() ?: ArrayList(),
                parcel.readInt(), parcel.readInt(), parcel.readInt()
            )

            override fun newArray(size: Int): Array<IntimateBean?> = arrayOfNulls(size)
        }
    }
}
