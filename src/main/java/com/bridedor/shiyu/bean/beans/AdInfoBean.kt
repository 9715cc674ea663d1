/*
 * Describes one ad item as four strings and parcels them as a fixed sequence. writeToParcel and
 * createFromParcel must stay in the same order: resType, resUrl, touchType, touchValue.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * 广告：resType 为 BannerResType，点击按 touchType/touchValue 跳转。Parcel 按字段顺序写读。
 */
data class AdInfoBean(
    var resType: String = "",
    var resUrl: String = "",
    var touchType: String = "",
    var touchValue: String = ""
) : Parcelable {
    /**
     * The order here must match createFromParcel below field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resType)
        parcel.writeString(resUrl)
        parcel.writeString(touchType)
        parcel.writeString(touchValue)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdInfoBean> = object : Parcelable.Creator<AdInfoBean> {
            // Strings are read back positionally, and a null read becomes "".
            override fun createFromParcel(parcel: Parcel) = AdInfoBean(
                parcel.readString() ?: "", parcel.readString() ?: "",
                parcel.readString() ?: "", parcel.readString() ?: ""
            )

            override fun newArray(size: Int): Array<AdInfoBean?> = arrayOfNulls(size)
        }
    }
}
