/*
 * Packs the price data for a network call (beans, call type, two URLs, ads, price list, showBeauty
 * and VIP info) into an Android Parcel and rebuilds it from one. The Parcel stores no field names,
 * so writeToParcel and the Parcel constructor must read and write the same fields in the same
 * order with the same markers. The platform rebuilds the object through CREATOR.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * 描述：网络电话价格
 *
 * @property adList 广告列表
 */
data class NetCallPriceInfo(
    var beans: Long = 0,
    var callType: String = "",
    var platformRuleUrl: String = "",
    var preventFraudUrl: String = "",
    var adList: List<AdInfoBean>? = null,
    var priceList: List<NetCallPrice> = emptyList(),
    var showBeauty: String = "true",
    var netCallVipVO: NetCallVipVO? = null
) : Parcelable {
    /**
     * Reads the four leading fields in write order. adList and priceList get placeholder values
     * here, and the body below fills them from the Parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        null,
        mutableListOf()
    ) {
        // A leading 0 means adList was null when written, so it stays null. Any other value is
        // followed by a count and that many AdInfoBean records.
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            adList = ArrayList<AdInfoBean>(size).apply {
                for (i in 0 until size) {
                    add(AdInfoBean.CREATOR.createFromParcel(parcel))
                }
            }
        }
        // priceList has a count but no null marker, so an empty list round-trips as a count of 0.
        val priceSize = parcel.readInt()
        priceList = ArrayList<NetCallPrice>(priceSize).apply {
            for (i in 0 until priceSize) {
                add(parcelableCreator<NetCallPrice>().createFromParcel(parcel))
            }
        }
        showBeauty = parcel.readString()!!
        // Uses the same marker scheme as adList: 1 followed by the record, or a lone 0 for null.
        netCallVipVO = if (parcel.readInt() != 0) {
            NetCallVipVO.CREATOR.createFromParcel(parcel)
        } else {
            null
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(beans)
        parcel.writeString(callType)
        parcel.writeString(platformRuleUrl)
        parcel.writeString(preventFraudUrl)
        // For example, two ads are written as 1, 2 and then both records, while a null list is
        // written as a single 0.
        adList.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { bean -> bean.writeToParcel(parcel, flags) }
            }
        }
        parcel.writeInt(priceList.size)
        priceList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(showBeauty)

        netCallVipVO.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * newArray returns an array of the requested size with every slot set to null.
     */
    companion object CREATOR : Parcelable.Creator<NetCallPriceInfo> {
        override fun createFromParcel(parcel: Parcel): NetCallPriceInfo {
            return NetCallPriceInfo(parcel)
        }

        override fun newArray(size: Int): Array<NetCallPriceInfo?> {
            return arrayOfNulls(size)
        }
    }


}
