/*
 * Wraps one picture id so it can travel between Android components inside a Parcel.
 */
package com.bridedor.shiyu.bean.forms

import android.os.Parcel
import android.os.Parcelable

data class ReplyNewIdForm(var picId: Int = 0):Parcelable{

    companion object CREATOR : Parcelable.Creator<ReplyNewIdForm> {
        override fun createFromParcel(parcel: Parcel): ReplyNewIdForm {
            return ReplyNewIdForm(parcel)
        }

        override fun newArray(size: Int): Array<ReplyNewIdForm?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads back the single int that writeToParcel writes, so any added field must be written and
     * read in the same order.
     */
    private constructor(parcel: Parcel) : this() {
        picId= parcel.readInt()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(picId)
    }

    override fun describeContents(): Int = 0

}
