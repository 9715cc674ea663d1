/*
 * Parcelable data class that carries a family id and announcement text across an Android Parcel.
 * The parcel constructor reads the fields back in the same order that writeToParcel writes them.
 */
package com.bridedor.shiyu.bean.forms

import android.os.Parcel
import android.os.Parcelable

data class EditAnnouncementForm(
    var familyId: Long = 0,
    var announcement: String = ""
) :
    Parcelable {
    /**
     * Reads the long before the string; changing the order here or in writeToParcel alone would
     * misread the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(familyId)
        parcel.writeString(announcement)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery can find it as a static field.
     */
    companion object CREATOR : Parcelable.Creator<EditAnnouncementForm> {
        override fun createFromParcel(parcel: Parcel): EditAnnouncementForm {
            return EditAnnouncementForm(parcel)
        }

        override fun newArray(size: Int): Array<EditAnnouncementForm?> {
            return arrayOfNulls(size)
        }
    }
}
