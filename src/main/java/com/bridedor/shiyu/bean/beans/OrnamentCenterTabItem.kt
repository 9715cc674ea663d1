/*
 * Tab item made of a code and a description, which travels through a Parcel as two strings.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class OrnamentCenterTabItem(
    var code:String = "",
    var desc:String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(desc)
    }

    companion object CREATOR : Parcelable.Creator<OrnamentCenterTabItem> {
        /**
         * Reads in the order writeToParcel writes, code then desc; a null string read here throws.
         */
        override fun createFromParcel(source: Parcel): OrnamentCenterTabItem = OrnamentCenterTabItem(
            source.readString()!!,source.readString()!!
        )

        override fun newArray(size: Int): Array<OrnamentCenterTabItem?> = arrayOfNulls(size)
    }
}
