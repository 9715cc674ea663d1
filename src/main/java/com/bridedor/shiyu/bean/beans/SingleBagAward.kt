/*
 * Describes one bag award with a name, picture, price and rebate beans, and parcels these as two
 * strings followed by two ints.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class SingleBagAward(
    var awardName: String = "",
    var awardPic: String = "",
    var price: Int = 0,
    var rebateBeans: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is strings first, then price, then rebateBeans; createFromParcel reads them back in
     * this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(awardName)
        out.writeString(awardPic)
        out.writeInt(price)
        out.writeInt(rebateBeans)
    }

    class Creator : Parcelable.Creator<SingleBagAward> {
        override fun createFromParcel(parcel: Parcel): SingleBagAward {
            // Arguments are read in positional order, so swapping the two readInt calls would
            // silently swap price and rebateBeans.
            return SingleBagAward(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SingleBagAward?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleBagAward> = Creator()
    }
}
