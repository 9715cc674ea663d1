/*
 * Holds one history record as six strings and parcels them in declaration order. createFromParcel
 * passes its reads to the constructor by position, so reordering either side would swap fields.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class WithDrawHistoryBean(
    var typeText: String = "",
    var money: String = "",
    var realMoney: String = "",
    var statusText: String = "",
    var tax: String = "",
    var time: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeText)
        parcel.writeString(money)
        parcel.writeString(realMoney)
        parcel.writeString(statusText)
        parcel.writeString(tax)
        parcel.writeString(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WithDrawHistoryBean> {
        /**
         * Arguments are evaluated left to right, so the nth read fills the nth constructor
         * parameter. The !! relies on writeToParcel never writing null.
         */
        override fun createFromParcel(parcel: Parcel): WithDrawHistoryBean {
            return WithDrawHistoryBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WithDrawHistoryBean?> {
            return arrayOfNulls(size)
        }
    }

}
