/*
 * Carries a tab's typeName and typeCode and parcels them as two strings in that order, which
 * Creator reads back in the same order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * @ClassName PagerTab
 * @Description 导航条标题
 */

data class PagerTab(var typeName: String = "", var typeCode: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(typeName)
        dest.writeString(typeCode)
    }

    class Creator : Parcelable.Creator<PagerTab> {
        override fun createFromParcel(source: Parcel): PagerTab {
            // The !! throws if either string comes back null; writeToParcel only writes the
            // non-null properties.
            return PagerTab(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<PagerTab?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PagerTab> = Creator()
    }
}
