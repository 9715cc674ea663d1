/*
 * Makes a four-field data class Parcelable by hand: writeToParcel writes two ints and two strings
 * in a fixed order, and the nested Creator reads them back.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

/*
* 兑换爱心
*/
data class ExchangeBean(
    var beans: Int=0,
    var beansTypeDesc: String = "",
    var money:String ="",
    var tplId: Int =0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(beans)
        out.writeString(beansTypeDesc)
        out.writeString(money)
        out.writeInt(tplId)
    }

    class Creator : Parcelable.Creator<ExchangeBean> {
        override fun createFromParcel(parcel: Parcel): ExchangeBean {
            // Reads must follow the write order; the !! throws if either string comes back null.
            return ExchangeBean(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ExchangeBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExchangeBean> = Creator()
    }
}
