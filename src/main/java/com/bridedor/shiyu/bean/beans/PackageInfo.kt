/*
 * Carries three lists of PackageBean and writes them to a Parcel as three blocks: gifts, then
 * ornaments, then goods, each a count followed by that many items. Creator reads the blocks back
 * in the same order. Changing the order in only one of the two methods would misalign every later
 * read.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class PackageInfo(var giftList: List<PackageBean> = ArrayList(), var ornamentList: List<PackageBean> = ArrayList(), var goodsList: List<PackageBean> = ArrayList()) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so createFromParcel knows how many items to read; an empty list
        // writes just 0.
        dest.writeInt(this.giftList.size)
        this.giftList.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(this.ornamentList.size)
        this.ornamentList.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(this.goodsList.size)
        this.goodsList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<PackageInfo> {
        override fun createFromParcel(source: Parcel): PackageInfo {
            val giftLength = source.readInt()//gifts
            val giftList = ArrayList<PackageBean>(giftLength)
            for (i in 0 until giftLength) {
                // Each item must be read back by consuming exactly what PackageBean.writeToParcel
                // wrote, or the next count is read from the wrong position.
                giftList.add(parcelableCreator<PackageBean>().createFromParcel(source))
            }

            val ornamentLength = source.readInt()//ornaments
            val ornamentList = ArrayList<PackageBean>(ornamentLength)
            for (i in 0 until ornamentLength) {
                ornamentList.add(parcelableCreator<PackageBean>().createFromParcel(source))
            }

            val goodsLength = source.readInt()//goods
            val goodsList = ArrayList<PackageBean>(goodsLength)
            for (i in 0 until goodsLength) {
                goodsList.add(parcelableCreator<PackageBean>().createFromParcel(source))
            }

            return PackageInfo(giftList, ornamentList, goodsList)
        }

        override fun newArray(size: Int): Array<PackageInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageInfo> = Creator()
    }
}
