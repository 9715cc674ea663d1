/*
 * One page of income records with a flag for more pages. It is written to a Parcel as the flag,
 * then a count, then each IncomeDetail in turn.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class IncomeDetailBean(
        var hasMore: String = "", //是否有下一页 0无 1有
        var list: MutableList<IncomeDetail> = mutableListOf()) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hasMore)
        // The count comes before the items so the reader loops exactly that many times. An empty
        // list writes only 0.
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<IncomeDetailBean> {
        override fun createFromParcel(parcel: Parcel): IncomeDetailBean {

            val hasMore = parcel.readString()!!
            val listSize = parcel.readInt()
            val list = mutableListOf<IncomeDetail>()

            // Each item reads its own five strings in sequence, so this loop depends on
            // IncomeDetail's write order and read order staying the same.
            for (index in 0 until listSize) {
                val item = IncomeDetail.CREATOR.createFromParcel(parcel)
                list.add(item)
            }
            return IncomeDetailBean(hasMore, list)
        }

        override fun newArray(size: Int): Array<IncomeDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
