/*
 * Holds greeting counts and a real-person flag, and is Parcelable so Android can pass it between
 * components.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class GreetHomeInfo(
    var realPerson: Boolean=false,
    var wordsNum: Int=0,
    var voiceNum: Int=0,
    var picNum: Int=0
):Parcelable{
    /**
     * Reads in the same order that writeToParcel writes, and any nonzero int restores realPerson
     * as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()!=0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(realPerson) 1 else 0)
        parcel.writeInt(wordsNum)
        parcel.writeInt(voiceNum)
        parcel.writeInt(picNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for Android to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GreetHomeInfo> {
        override fun createFromParcel(parcel: Parcel): GreetHomeInfo {
            return GreetHomeInfo(parcel)
        }

        override fun newArray(size: Int): Array<GreetHomeInfo?> {
            return arrayOfNulls(size)
        }
    }

}
