/*
 * Holds a navigation target (content, type, title, theme, theme color and room id) and makes it
 * Parcelable by hand so it can pass between Android components. writeToParcel writes five strings
 * and then a long, and Creator reads them back in that same order, so the two must be changed
 * together.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * 跳转界面和类型
 * 字段格式
 *
 *      actionContent           String  跳转内容
 *      actionType              String  跳转类型
 *      familyId                Long    跳转的房间id
 *      title                   String  标题
 *      theme                   String  房间主题
 *      themeColor              String  主题色
 *
 */
data class FamilyItemBeanAction(
    var actionContent : String = "",
    var actionType : String = "",
    var title : String = "",
    var theme : String = "",
    var themeColor: String = "",
    var familyId: Long = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the parcel format; reordering or adding a field without
     * matching createFromParcel scrambles values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionContent)
        parcel.writeString(actionType)
        parcel.writeString(title)
        parcel.writeString(theme)
        parcel.writeString(themeColor)
        parcel.writeLong(familyId)
    }

    class Creator : Parcelable.Creator<FamilyItemBeanAction> {
        override fun createFromParcel(parcel: Parcel): FamilyItemBeanAction {
            // Arguments are positional and follow the write order; !! throws if the parcel yields
            // a null string at that slot.
            return FamilyItemBeanAction(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<FamilyItemBeanAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyItemBeanAction> = Creator()
    }
}
