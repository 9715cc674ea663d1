/*
 * Holds money amounts as strings, an int tplId and a yhSelect flag, and round-trips them through a
 * Parcel in declaration order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class WithDrawBean(var money : String = ""
                            ,var quick : String = ""
                            ,var realMoney : String = ""
                            ,var tplId : Int = 0
                            ,var paymentMoney : String = ""
                            ,var yhSelect : Boolean = false):Parcelable{
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(money)
        writeString(quick)
        writeString(realMoney)
        writeInt(tplId)
        writeString(paymentMoney)
        // The Boolean is written as 1 or 0; createFromParcel maps any nonzero value back to true.
        writeInt(if(yhSelect) 1 else 0)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WithDrawBean> =
            object : Parcelable.Creator<WithDrawBean> {
                override fun createFromParcel(source: Parcel): WithDrawBean   = source.run {
                    // Reads follow the write order: the first readInt fills tplId and the last
                    // fills yhSelect.
                    WithDrawBean(
                        readString()!!,readString()!!,readString()!!,readInt(),
                        readString()!!,readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<WithDrawBean?> = arrayOfNulls(size)
            }
    }


}
