/*
 * Carries one dress action (action, touch type and value, optional price list) and flattens it
 * into an Android Parcel; it also implements Serializable. writeToParcel and
 * Creator.createFromParcel must keep exactly the same field order, because a Parcel is read back
 * in the order it was written. Each price item writes and reads its own fields inline in the same
 * parcel.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrnamentCenterDressAction(
    var action: String = "",
    var touchType: String = "",
    var touchValue: String = "",
    var priceList: List<OrnamentCenterDressPriceItem>? = null) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(touchType)
        parcel.writeString(touchValue)
        // Presence flag, then size and items
        val priceList = this.priceList
        if (priceList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priceList.size)
            for (item in priceList) {
                // Items have no marker of their own, so the reader must read exactly size items; a
                // list [a, b] writes 1, 2, then a's fields, then b's fields.
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OrnamentCenterDressAction> {
        override fun createFromParcel(parcel: Parcel): OrnamentCenterDressAction {
            // !! throws if a null string is read here; writeToParcel always writes these three
            // strings non-null, so a parcel it wrote never triggers that.
            val action = parcel.readString()!!
            val touchType = parcel.readString()!!
            val touchValue = parcel.readString()!!
            val priceList: ArrayList<OrnamentCenterDressPriceItem>?
            if (parcel.readInt() == 0) {
                priceList = null
            } else {
                val size = parcel.readInt()
                priceList = ArrayList(size)
                for (i in 0 until size) {
                    priceList.add(OrnamentCenterDressPriceItem.CREATOR.createFromParcel(parcel))
                }
            }
            return OrnamentCenterDressAction(action, touchType, touchValue, priceList)
        }

        override fun newArray(size: Int): Array<OrnamentCenterDressAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrnamentCenterDressAction> = Creator()
    }
}
