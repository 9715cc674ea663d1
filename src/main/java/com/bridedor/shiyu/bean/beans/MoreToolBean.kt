/*
 * Three message counters that Android can pass through a Parcel, written and read as three ints in
 * the same fixed order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class MoreToolBean(
        var announcementMessageNum: Int = 0,
        var atMessageNum: Int = 0,
        var totalMessageNum: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match createFromParcel: announcement, at, then total.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(announcementMessageNum)
        out.writeInt(atMessageNum)
        out.writeInt(totalMessageNum)
    }

    class Creator : Parcelable.Creator<MoreToolBean> {
        override fun createFromParcel(parcel: Parcel): MoreToolBean {
            // Values are read back in constructor order, so the write order above must stay the
            // same.
            return MoreToolBean(parcel.readInt(),parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<MoreToolBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoreToolBean> = Creator()
    }
}
