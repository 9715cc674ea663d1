/*
 * Lets a VIP privilege entry be passed through an Android Parcel: writeToParcel writes the fields
 * in a fixed order, and Creator reads them back in that same order to rebuild the object through
 * the primary constructor.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class VipPrivilege(
    var icon:String = "",
    var detailIcon:String = "",
    var svgInfo:SvgaInfo ?= null,
    var orderNum:Int = 0,
    var remark:String = "",
    var title:String = "",
    var type:String = "",
    var simpleRemark:String = ""
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcels carry no field names, so any change to this write order must be matched in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(icon)
            writeString(detailIcon)
            // presence flag for the optional svgInfo
            if (svgInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // svgInfo is written inline right after its flag, so its data sits between
                // detailIcon and orderNum.
                svgInfo!!.writeToParcel(this, flags)
            }

            writeInt(orderNum)
            writeString(remark)
            writeString(title)
            writeString(type)
            writeString(simpleRemark)
        }
    }

    class Creator : Parcelable.Creator<VipPrivilege> {
        override fun createFromParcel(parcel: Parcel): VipPrivilege {
            // Arguments follow constructor order, which matches the write order, and the string
            // reads use !! because only non-null strings are written.
            return VipPrivilege(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) { null } else { parcelableCreator<SvgaInfo>().createFromParcel(parcel) },
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<VipPrivilege?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipPrivilege> = Creator()
    }
}
