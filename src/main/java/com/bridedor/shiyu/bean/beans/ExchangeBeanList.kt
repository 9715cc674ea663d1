/*
 * Carries a cash string and a list of ExchangeBean items through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must stay mirror images, field for field and in the same order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class ExchangeBeanList(var cash: String = "",
                            var exchangeList: List<ExchangeBean> = ArrayList()) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cash)
        // Size first, then each element written in place without a null marker
        parcel.writeInt(exchangeList.size)
        for (bean in exchangeList) {
            bean.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ExchangeBeanList> {
        override fun createFromParcel(parcel: Parcel): ExchangeBeanList {
            val cash = parcel.readString()!!
            val size = parcel.readInt()
            val list = ArrayList<ExchangeBean>(size)
            for (i in 0 until size) {
                // Each element is rebuilt straight from the stream, so it consumes exactly what
                // bean.writeToParcel wrote. An empty list writes size 0 and reads back as an empty
                // ArrayList.
                list.add(ExchangeBean.CREATOR.createFromParcel(parcel))
            }
            return ExchangeBeanList(cash, list)
        }

        override fun newArray(size: Int): Array<ExchangeBeanList?> {
            return arrayOfNulls(size)
        }
    }
}
