/*
 * Wraps a list of ExchangeHistoryBean for parceling. It writes a count and then each row's fields
 * back to back, so createFromParcel can rebuild the list in order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class ExchangeHistoryDetail(var list : List<ExchangeHistoryBean> = ArrayList()): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Size first, then each element written in place without a null marker
        parcel.writeInt(list.size)
        for (bean in list) {
            bean.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ExchangeHistoryDetail> {
        override fun createFromParcel(parcel: Parcel): ExchangeHistoryDetail {
            val size = parcel.readInt()
            val list = ArrayList<ExchangeHistoryBean>(size)
            for (i in 0 until size) {
                // Reuses the row CREATOR directly, matching writes that carry no per-item marker.
                // For example, a size of 2 reads two groups of one int plus three strings.
                list.add(ExchangeHistoryBean.CREATOR.createFromParcel(parcel))
            }
            return ExchangeHistoryDetail(list)
        }

        override fun newArray(size: Int): Array<ExchangeHistoryDetail?> {
            return arrayOfNulls(size)
        }
    }
}
