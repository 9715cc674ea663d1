/*
 * Makes a seal status update form Parcelable by writing its int id and two strings in a fixed
 * order that CREATOR reads back into a new instance.
 */
package com.bridedor.shiyu.bean.forms

import android.os.Parcel
import android.os.Parcelable

data class UpdateSealStatusForm(var sealId: Int = 0, var show: String = "", var showType: String = "") :
    Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match the read order in createFromParcel.
        parcel.writeInt(sealId)
        parcel.writeString(show)
        parcel.writeString(showType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateSealStatusForm> =
            object : Parcelable.Creator<UpdateSealStatusForm> {
                override fun createFromParcel(parcel: Parcel): UpdateSealStatusForm {
                    // Reads the int and then both strings, and a null string throws here.
                    return UpdateSealStatusForm(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<UpdateSealStatusForm?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
