/*
 * Carries a credit score and its explanation as strings, written to and rebuilt from an Android
 * Parcel.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class CreditScoreBean(var creditScore: String = "", var creditExplain: String = ""): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(creditScore)
        parcel.writeString(creditExplain)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CreditScoreBean> {
        override fun createFromParcel(parcel: Parcel): CreditScoreBean {
            // Reads the strings in the order writeToParcel wrote them; the !! throws if either
            // read returns null.
            return CreditScoreBean(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CreditScoreBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditScoreBean> = Creator()
    }
}
