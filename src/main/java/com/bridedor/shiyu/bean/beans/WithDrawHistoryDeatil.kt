/*
 * Moves one page of withdrawal history, a hasMore string and a list of WithDrawHistoryBean
 * entries, through Android Parcels. writeToParcel emits hasMore, then the list size, then each
 * bean inline. The Parcel constructor, called via CREATOR, reads them back in that same order, so
 * both sides must change together.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class WithDrawHistoryDeatil(
    var hasMore: String = "",
    var list: MutableList<WithDrawHistoryBean> = ArrayList()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ArrayList<WithDrawHistoryBean>().apply {
            // The size written first bounds the loop. For example, 3 reads back three beans, and 0
            // gives an empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(WithDrawHistoryBean.CREATOR.createFromParcel(parcel))
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hasMore)
        parcel.writeInt(list.size)
        for (bean in list) {
            bean.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WithDrawHistoryDeatil> {
        override fun createFromParcel(parcel: Parcel): WithDrawHistoryDeatil {
            return WithDrawHistoryDeatil(parcel)
        }

        override fun newArray(size: Int): Array<WithDrawHistoryDeatil?> {
            return arrayOfNulls(size)
        }
    }
}
