/*
 * Carries tag counts and a list of tag types between Android components through hand-written
 * Parcelable code. writeToParcel writes the two counts, then the list size, then each SingleType
 * in turn. Creator reads the same fields in that same order, so any change to one side must be
 * matched on the other.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class TagListBean(
    var totalCount: Int = 0,
    var chooseCount: Int = 0,
    var typeList: MutableList<SingleType> = mutableListOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalCount)
        parcel.writeInt(chooseCount)
        parcel.writeInt(typeList.size)
        typeList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TagListBean> {
        override fun createFromParcel(parcel: Parcel): TagListBean {
            val totalCount = parcel.readInt()
            val chooseCount = parcel.readInt()
            val size = parcel.readInt()
            // The size read back decides how many SingleType entries are read, so a size of 0
            // gives an empty list.
            val typeList = ArrayList<SingleType>(size)
            repeat(size) {
                typeList.add(SingleType.CREATOR.createFromParcel(parcel))
            }
            return TagListBean(totalCount, chooseCount, typeList)
        }

        override fun newArray(size: Int): Array<TagListBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagListBean> = Creator()
    }

}
