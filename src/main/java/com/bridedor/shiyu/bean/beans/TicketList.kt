/*
 * Carries one ticket entry and implements Parcelable by hand: writeToParcel writes five fields in
 * a fixed order, and createFromParcel reads them back in that same order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class TicketList(
    var bagId: String = "",
    var ticketName: String = "",
    var money: String = "",
    var expireSeconds: Long = 0L,
    var select: Boolean = false
): Parcelable {
    companion object CREATOR : Parcelable.Creator<TicketList> {
        override fun createFromParcel(parcel: Parcel): TicketList {
            // Reads must follow writeToParcel's order exactly, or values land in the wrong fields
            // or types mismatch.
            return TicketList(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TicketList?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bagId)
        dest.writeString(ticketName)
        dest.writeString(money)
        dest.writeLong(expireSeconds)
        // select is written as the int 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if(select) 1 else 0)
    }
}
