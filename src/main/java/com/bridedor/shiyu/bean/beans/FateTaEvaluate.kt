/*
 * Holds an evaluation's description and type and makes it Parcelable; writeToParcel and
 * createFromParcel must handle the two strings in the same order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class FateTaEvaluate(
    var resultDesc: String = "",
    var resultType: String = "",
) : Parcelable {

    override fun describeContents() = 0

    /**
     * resultDesc goes first, then resultType, matching the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultDesc)
        dest.writeString(resultType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FateTaEvaluate> = object : Parcelable.Creator<FateTaEvaluate> {
            // Both fields are non-null Strings, so each readString yields a value here.
            override fun createFromParcel(source: Parcel): FateTaEvaluate = FateTaEvaluate(
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<FateTaEvaluate?> = arrayOfNulls(size)
        }
    }
}
