/*
 * Holds one exchange history row (bean count, type text, cash, creation time) and flattens it into
 * a Parcel as one int followed by three strings.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class ExchangeHistoryBean(var beans: Int = 0,
                               var beansTypeDesc: String = "",
                               var cash: String = "",
                               var createTime: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(beans)
        parcel.writeString(beansTypeDesc)
        parcel.writeString(cash)
        parcel.writeString(createTime)
    }

    companion object CREATOR : Parcelable.Creator<ExchangeHistoryBean> {
        override fun createFromParcel(parcel: Parcel): ExchangeHistoryBean {
            // Arguments are read in the order writeToParcel wrote them, so reordering either side
            // shifts every field. A null string in the stream makes !! throw.
            return ExchangeHistoryBean(parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ExchangeHistoryBean?> {
            return arrayOfNulls(size)
        }
    }
}
