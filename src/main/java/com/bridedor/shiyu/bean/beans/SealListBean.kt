/*
 * Carries a list of SingleSeal items plus a rule URL and writes them to a Parcel by hand: the
 * count goes first, then each seal, then the URL. The CREATOR reads them back in that same order,
 * so the two methods must change together.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SealListBean(var list: List<SingleSeal> = arrayListOf(),var ruleUrl :String = "") :Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many seals to read before the URL. For
        // example, two seals are written as 2, seal, seal, URL.
        parcel.writeInt(list.size)
        for (seal in list) {
            seal.writeToParcel(parcel, flags)
        }
        parcel.writeString(ruleUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SealListBean> {
        override fun createFromParcel(parcel: Parcel): SealListBean {
            val size = parcel.readInt()
            val list = ArrayList<SingleSeal>(size)
            repeat(size) {
                // Gets SingleSeal's creator through kotlinx.parcelize, so each read must match
                // what SingleSeal.writeToParcel wrote.
                list.add(parcelableCreator<SingleSeal>().createFromParcel(parcel))
            }
            // The URL is read only after all seals, and the !! throws if that slot holds a null
            // string.
            return SealListBean(list, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SealListBean?> {
            return arrayOfNulls(size)
        }
    }

}
