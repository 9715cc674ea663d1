/*
 * Holds an ExtData block, a more-available flag and a list of WholikeBean entries, and flattens
 * them into a Parcel and back. Writing and reading must keep one order: ExtData, the flag as an
 * int, the list size, then each entry.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class WhoLikeMeInfo(var extData: ExtData = ExtData()
                        , var hasMore: Boolean = false
                        , var list: MutableList<WholikeBean> = mutableListOf()):Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WhoLikeMeInfo> =
            object : Parcelable.Creator<WhoLikeMeInfo> {
                override fun createFromParcel(source: Parcel): WhoLikeMeInfo {
                    return WhoLikeMeInfo(
                        ExtData.CREATOR.createFromParcel(source),source.readInt() != 0,ArrayList<WholikeBean> ().apply {
                            // The size read here decides how many entries follow, so it must match
                            // the count written in writeToParcel.
                            repeat(source.readInt()) {
                                add(WholikeBean.CREATOR.createFromParcel(source))
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<WhoLikeMeInfo?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        extData.writeToParcel(dest, flags)
        // The flag travels as 1 or 0; createFromParcel treats any nonzero int as true.
        writeInt(if (hasMore) 1 else 0)
        writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
    }


}
