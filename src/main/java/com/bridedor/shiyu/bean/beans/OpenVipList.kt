/*
 * Guard dialog configuration: a reward list plus text and tap-target strings, made Parcelable by
 * hand. writeToParcel and CREATOR must keep the same field order, because the parcel stores values
 * by position.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class OpenVipList(
    /**
     * 守护奖励
     */
    var awardList: MutableList<AwardList> = mutableListOf(),
    /**
     * 开通按钮下方提示语文案
     */
    var tips: String = "",
    /**
     * 守护顶部的标题
     */
    var title: String = "",
    /**
     * 1-特权，2-普通，3-续费
     */
    var popupStyleType: String = "",
    /**
     * 开通按钮下方文字点击文案，为空隐藏
     */
    var touchName: String = "",
    /**
     * 开通按钮下方文字点击类型(1 节目, 2 直播间, 3 商城)
     */
    var touchType: String = "",
    /**
     * 开通按钮下方文字点击类型值(说明 touchType=1 的时候是节目 id, touchType=2的时候是直播间 id, touchType=3的时候是地址)
     */
    var touchValue: String = "",
    /**
     * 底部的文案
     */
    var noText: String = "",
    /**
     * 当前开通守护信息提示（本期 popupStyleType=3 才有）
     */
    var msgType: String = "",
    /**
     * 守护副标题
     */
    var subTitle: String = "",
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many AwardList entries follow.
        parcel.writeInt(awardList.size)
        for (it in awardList){
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(tips)
        parcel.writeString(title)
        parcel.writeString(popupStyleType)
        parcel.writeString(touchName)
        parcel.writeString(touchType)
        parcel.writeString(touchValue)
        parcel.writeString(noText)
        parcel.writeString(msgType)
        parcel.writeString(subTitle)
    }

    companion object CREATOR : Parcelable.Creator<OpenVipList> {
        override fun createFromParcel(parcel: Parcel): OpenVipList {
            // Reads the count, then builds that many AwardList items in order; a count of zero
            // gives an empty list.
            val awardList = MutableList(parcel.readInt()){
                AwardList.CREATOR.createFromParcel(parcel)
            }
            // Strings are read in the order they were written and passed by position;
            // writeToParcel writes only non-null strings, so the !! reads hold for parcels it
            // produced.
            return OpenVipList(
                awardList,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        /**
         * Returns a null-filled array, as the Parcelable.Creator contract requires.
         */
        override fun newArray(size: Int): Array<OpenVipList?> {
            return arrayOfNulls(size)
        }
    }
}
