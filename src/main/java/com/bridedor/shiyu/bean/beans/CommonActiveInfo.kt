/*
 * Data class for an active item's title, content, image, button text, show flag and touch
 * type/value, made Parcelable by hand. writeToParcel writes the seven fields in declaration order
 * and Creator reads them back in that same order. Adding or reordering a field means changing both
 * places together.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class CommonActiveInfo (
        var title: String? = null,
        var content: String? = null,
        var image: String? = null,
        var okText: String? = null,
        var showPop: Boolean = false,
        var touchType: String = "",
        var touchValue: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonActiveInfo> = Creator()
    }

    class Creator : Parcelable.Creator<CommonActiveInfo> {
        /**
         * The last two reads use !! because touchType and touchValue are non-null, so a null
         * string there throws.
         */
        override fun createFromParcel(source: Parcel): CommonActiveInfo = CommonActiveInfo(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!
        )

        override fun newArray(size: Int): Array<CommonActiveInfo?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(image)
        dest.writeString(okText)
        // The Boolean travels as an Int (true→1, false→0), and createFromParcel turns it back with
        // readInt() != 0.
        dest.writeInt((if (showPop) 1 else 0))
        dest.writeString(touchType)
        dest.writeString(touchValue)
    }
}
