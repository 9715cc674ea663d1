/*
 * Holds a key, display name and value that can be passed through a Parcel and listed in a picker
 * wheel, where the name is the shown label.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData

data class BasicStatusBean(
    var itemKey: String = "",
    var itemName: String = "",
    var itemValue: String = ""
) : Parcelable, IPickerViewData {

    /**
     * Writes the three strings in the same order that Creator reads them back, so changing the
     * order on either side swaps the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemKey)
        parcel.writeString(itemName)
        parcel.writeString(itemValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getPickerViewText(): String {
        return itemName
    }

    class Creator : Parcelable.Creator<BasicStatusBean> {
        override fun createFromParcel(parcel: Parcel): BasicStatusBean {
            return BasicStatusBean(
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String
            )
        }

        override fun newArray(size: Int): Array<BasicStatusBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicStatusBean> = Creator()
    }

}
