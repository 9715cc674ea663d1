/*
 * Carries a gift bag's prices, picture, award list and received value through Android parcels.
 * writeToParcel writes the fields in a fixed order, with the award count ahead of the awards.
 * Creator reads them back in that same order to rebuild the bag.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class SingleGiftBag(
    var bagName: String = "",
    var currentPrice: String = "",
    var originalPrice: String = "",
    var rebatePic: String = "",
    var recom: String = "",
    var rechargeTplId: Int = 0,
    var awardList: MutableList<SingleBagAward> = mutableListOf(),
    var received: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bagName)
        parcel.writeString(currentPrice)
        parcel.writeString(originalPrice)
        parcel.writeString(rebatePic)
        parcel.writeString(recom)
        parcel.writeInt(rechargeTplId)
        // The count tells createFromParcel how many awards to read: two awards write 2, then each
        // award's own fields.
        parcel.writeInt(awardList.size)
        for (award in awardList) {
            award.writeToParcel(parcel, flags)
        }
        parcel.writeString(received)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SingleGiftBag> {
        override fun createFromParcel(parcel: Parcel): SingleGiftBag {
            // Reads must mirror writeToParcel's order exactly, because swapping any two shifts
            // every later field.
            val bagName = parcel.readString()!!
            val currentPrice = parcel.readString()!!
            val originalPrice = parcel.readString()!!
            val rebatePic = parcel.readString()!!
            val recom = parcel.readString()!!
            val rechargeTplId = parcel.readInt()
            val size = parcel.readInt()
            val awardList = ArrayList<SingleBagAward>(size)
            for (i in 0 until size) {
                awardList.add(SingleBagAward.CREATOR.createFromParcel(parcel))
            }
            val received = parcel.readString()!!
            return SingleGiftBag(bagName, currentPrice, originalPrice, rebatePic, recom, rechargeTplId, awardList, received)
        }

        override fun newArray(size: Int): Array<SingleGiftBag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleGiftBag> = Creator()
    }
}
