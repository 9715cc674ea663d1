/*
 * A single income record made of five text fields, which is written to and read from a Parcel as
 * five strings.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class IncomeDetail(
        var cash: String = "",//获得的现金
        var timeStr: String = "",//时间
        var title: String = "",//标题
        var platformBeansText: String = "",
        var platformBeans: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the argument order in createFromParcel, which reads the strings
     * by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cash)
        parcel.writeString(timeStr)
        parcel.writeString(title)
        parcel.writeString(platformBeansText)
        parcel.writeString(platformBeans)
    }

    companion object CREATOR : Parcelable.Creator<IncomeDetail> {
        override fun createFromParcel(parcel: Parcel): IncomeDetail {
            // Each read uses !!, which throws on a null string. writeToParcel only writes the
            // non-null String fields.
            return IncomeDetail(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IncomeDetail?> {
            return arrayOfNulls(size)
        }
    }
}
