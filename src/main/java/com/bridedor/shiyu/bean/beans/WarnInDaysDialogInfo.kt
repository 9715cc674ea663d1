/*
 * Carries the text of a notice dialog (title, body, acknowledge button and link text) through a
 * Parcel, so writeToParcel and CREATOR must keep the same four-string order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

class WarnInDaysDialogInfo(
    var title: String = "温馨提示",
    var content: String = "",
    var knowText: String = "我知道了",
    var checkText: String = "" //点击跳转
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WarnInDaysDialogInfo> {
            // Reads the strings in the order writeToParcel wrote them; each !! throws if that
            // string was written as null.
            override fun createFromParcel(parcel: Parcel): WarnInDaysDialogInfo {
                return WarnInDaysDialogInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<WarnInDaysDialogInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(knowText)
        parcel.writeString(checkText)
    }

    override fun describeContents(): Int {
        // No file descriptors are held, so no content flags are reported.
        return 0
    }

}
