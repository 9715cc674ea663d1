/*
 * Parcelable gift offer holding an optional Awards list, price strings, payment types, a template
 * id and ttl. The Parcel constructor must read fields in the exact order writeToParcel writes
 * them, and CREATOR rebuilds instances from a parcel.
 */
package com.bridedor.shiyu.bean.forms

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class GiftMineBean(
        var awards: MutableList<Awards>? = null,/* 当前数量*/
        var current: String = "",/* 原价*/
        var original: String = "",/* 支持的支付方式*/
        var payTypes: String = "",/* 充值模板*/
        var rechargeTplId: Int = 0,
        var ttl: Long = 0
) : Parcelable {
    /**
     * Reads a flag int, then for a list the size and that many Awards; the !! reads throw if a
     * string was null.
     */
    constructor(parcel: Parcel) : this(
            // 0 = null list, otherwise the size follows, then each element
            if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { parcelableCreator<Awards>().createFromParcel(parcel) },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val awards = awards
        if (awards == null) {
            // Null list: only 0 is written, and the reader skips the size.
            parcel.writeInt(0)
        } else {
            // E.g. two awards write 1, then 2, then both payloads in order.
            parcel.writeInt(1)
            parcel.writeInt(awards.size)
            for (award in awards) {
                award.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(current)
        parcel.writeString(original)
        parcel.writeString(payTypes)
        parcel.writeInt(rechargeTplId)
        parcel.writeLong(ttl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftMineBean> {
        override fun createFromParcel(parcel: Parcel): GiftMineBean {
            return GiftMineBean(parcel)
        }

        override fun newArray(size: Int): Array<GiftMineBean?> {
            return arrayOfNulls(size)
        }
    }
}
