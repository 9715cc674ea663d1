/*
 * Data class for a comma-joined tag ID string, made Parcelable by hand; the parcel carries only
 * tagIds.
 */
package com.bridedor.shiyu.bean.forms

import android.os.Parcel
import android.os.Parcelable

data class TagsForm(
        var tagIds :String = ""     //多个标签逗号相连"204,304"
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tagIds)
    }

    /**
     * Named CREATOR so Android finds the Parcelable creator through the static field it requires.
     */
    companion object CREATOR : Parcelable.Creator<TagsForm> {
        override fun createFromParcel(parcel: Parcel): TagsForm {
            // Reads back the one string that writeToParcel wrote.
            return TagsForm(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TagsForm?> {
            return arrayOfNulls(size)
        }
    }

}
