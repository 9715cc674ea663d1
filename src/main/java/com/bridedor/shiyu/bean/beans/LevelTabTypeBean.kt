/*
 * Parcelable tab description with two strings and two ints, written and read in the same order:
 * type, title, icon, bgPic.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class LevelTabTypeBean(
    var type:String = "",
    var title:String = "",
    var icon:Int =0,
    var bgPic:Int =0
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeInt(icon)
        parcel.writeInt(bgPic)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LevelTabTypeBean> {
        override fun createFromParcel(parcel: Parcel): LevelTabTypeBean {
            return LevelTabTypeBean(parcel)
        }

        override fun newArray(size: Int): Array<LevelTabTypeBean?> {
            return arrayOfNulls(size)
        }
    }
}
