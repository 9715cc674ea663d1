/*
 * Carries a popup's award list plus its text and action strings across Android Parcels.
 * writeToParcel writes the item count, then each item through its own writeToParcel, then nine
 * strings in a fixed order. createFromParcel reads them back in exactly that order, so any field
 * that is added, removed or reordered must change both methods together.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

// 定义 AwardDetailList 类并实现 Parcelable 接口
data class AwardDetailList(
    var awardList: List<CommonAwardItem> = emptyList(),
    var tips: String = "",
    var title: String = "",
    var popupStyleType: String = "",
    var touchName: String = "",
    var touchType: String = "",
    var touchValue: String = "",
    var noText: String = "",
    var msgType: String = "",
    var subTitle: String = ""
) : Parcelable {

    // 实现 Parcelable 接口中的 CREATOR
    companion object CREATOR : Parcelable.Creator<AwardDetailList> {
        override fun createFromParcel(parcel: Parcel): AwardDetailList {
            // This is the count prefix from writeToParcel; for example, 2 means two item blocks
            // follow before the strings start.
            val awardListSize = parcel.readInt()
            // Each item is rebuilt by CommonAwardItem's creator at the parcel's current position,
            // so that read must consume exactly what the item's writeToParcel wrote, or every
            // later string is read from the wrong place.
            val awardList = List(awardListSize) { CommonAwardItem.CREATOR.createFromParcel(parcel) }
            // The non-null assertion throws if a null string is read; writeToParcel writes only
            // these non-null properties, so a parcel it produced contains none.
            val tips = parcel.readString()!!
            val title = parcel.readString()!!
            val popupStyleType = parcel.readString()!!
            val touchName = parcel.readString()!!
            val touchType = parcel.readString()!!
            val touchValue = parcel.readString()!!
            val noText = parcel.readString()!!
            val msgType = parcel.readString()!!
            val subTitle = parcel.readString()!!
            return AwardDetailList(
                awardList = awardList,
                tips = tips,
                title = title,
                popupStyleType = popupStyleType,
                touchName = touchName,
                touchType = touchType,
                touchValue = touchValue,
                noText = noText,
                msgType = msgType,
                subTitle = subTitle
            )
        }

        override fun newArray(size: Int): Array<AwardDetailList?> {
            return arrayOfNulls(size)
        }
    }

    // 实现 Parcelable 接口中的 describeContents 方法
    override fun describeContents(): Int {
        return 0
    }

    // 实现 Parcelable 接口中的 writeToParcel 方法
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(awardList.size)
        awardList.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(tips)
        dest.writeString(title)
        dest.writeString(popupStyleType)
        dest.writeString(touchName)
        dest.writeString(touchType)
        dest.writeString(touchValue)
        dest.writeString(noText)
        dest.writeString(msgType)
        dest.writeString(subTitle)
    }

}
