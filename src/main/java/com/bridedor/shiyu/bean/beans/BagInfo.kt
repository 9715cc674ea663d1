/*
 * Holds a bag's ttl, purchase records, gift bags, pay types and rule URL, and copies them to and
 * from an Android Parcel by hand through writeToParcel and the nested Creator.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class BagInfo(
    var ttl: Int = 0,
    var buyRecord: MutableList<SingleBuyRecord> = mutableListOf(),
    var bagList: MutableList<SingleGiftBag> = mutableListOf(),
    var payTypes: String = "",
    var ruleUrl: String = ""
) : Parcelable {
    /**
     * Values are written in exactly the order that createFromParcel reads them back, so changing
     * the order on one side alone corrupts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(ttl)
        // Each list is preceded by its size so the reader knows how many elements to rebuild; for
        // example, two records write 2 and then both records.
        writeInt(buyRecord.size)
        buyRecord.forEach { it.writeToParcel(parcel, flags) }
        writeInt(bagList.size)
        bagList.forEach { it.writeToParcel(parcel, flags) }
        writeString(payTypes)
        writeString(ruleUrl)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<BagInfo> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            BagInfo(
                readInt(),
                MutableList(readInt()) { parcelableCreator<SingleBuyRecord>().createFromParcel(parcel) },
                MutableList(readInt()) { SingleGiftBag.CREATOR.createFromParcel(parcel) },
                readString()!!,
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<BagInfo?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BagInfo> = Creator()
    }

}
