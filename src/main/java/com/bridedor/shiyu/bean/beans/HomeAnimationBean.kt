/*
 * Carries a home animation type and its target fragment position across Android parcels;
 * writeToParcel and CREATOR must stay in step, writing and reading webpType then fragmentIndex.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * 首页动画
 */
data class HomeAnimationBean(
    var webpType: String = "",  //动画类型
    var fragmentIndex: Int = -1//动画作用位置
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(webpType)
        parcel.writeInt(fragmentIndex)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeAnimationBean> {
            override fun createFromParcel(parcel: Parcel): HomeAnimationBean {
                // Field order mirrors writeToParcel; webpType is always written non-null, so
                // readString()!! succeeds on parcels made there.
                return HomeAnimationBean(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<HomeAnimationBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
