/*
 * Holds one price option of a dress action and writes it to a Parcel as a long, two strings and an
 * int, which Creator reads back in that same order; OrnamentCenterDressAction reads these items
 * inline from its own parcel.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrnamentCenterDressPriceItem(
    var tplId: Long = 0L,
    var price: String = "",
    var priceDesc: String = "",
    var isCancel: Boolean = false
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(tplId)
        parcel.writeString(price)
        parcel.writeString(priceDesc)
        // The flag travels as an int, 1 for true and 0 for false, and createFromParcel treats any
        // nonzero value as true.
        parcel.writeInt(if(isCancel) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OrnamentCenterDressPriceItem> {
        override fun createFromParcel(parcel: Parcel): OrnamentCenterDressPriceItem {
            return OrnamentCenterDressPriceItem(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OrnamentCenterDressPriceItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrnamentCenterDressPriceItem> = Creator()
    }
}
