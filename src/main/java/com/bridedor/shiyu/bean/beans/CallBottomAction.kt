/*
 * Carries a code, an image int and a title, and makes them Parcelable through a hand-written
 * Creator.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

class CallBottomAction(var code:String,var image:Int,var title:String):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeInt(image)
        out.writeString(title)
    }
    class Creator : Parcelable.Creator<CallBottomAction>{
        override fun newArray(size: Int): Array<out CallBottomAction?>? = arrayOfNulls(size)

        /**
         * Reads in the order that writeToParcel writes (string, int, string), so the two must
         * change together. A null string comes back as empty.
         */
        override fun createFromParcel(parcel: Parcel): CallBottomAction {
            return CallBottomAction(parcel.readString() ?: "",parcel.readInt(),parcel.readString() ?: "")
        }

    }
    companion object {
        /**
         * Exposed as a static CREATOR field, which Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CallBottomAction> = Creator()
    }

}
