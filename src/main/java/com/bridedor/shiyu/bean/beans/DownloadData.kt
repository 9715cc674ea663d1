/*
 * Download-offer record with app name, logo, link, package and red-packet fields that Android can
 * pass through a Parcel.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class DownloadData(var hasRedPacket:String = "", var redPacketPic: String = "", var money: String = "",  var appName:String = "", var appLogo: String? = "", var downloadUrl: String= "",  var appPackage: String= "tami"):Parcelable {

    /**
     * Writes the seven strings in constructor order, and createFromParcel reads them back in
     * exactly that order, so adding or reordering a field means changing both together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hasRedPacket)
        parcel.writeString(redPacketPic)
        parcel.writeString(money)
        parcel.writeString(appName)
        parcel.writeString(appLogo)
        parcel.writeString(downloadUrl)
        parcel.writeString(appPackage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadData> {
        override fun createFromParcel(p: Parcel): DownloadData {
            // appLogo is the only value read without !!, matching its nullable type; a null in any
            // other slot throws instead of producing an object.
            return DownloadData(
                p.readString()!!,
                p.readString()!!,
                p.readString()!!,
                p.readString()!!,
                p.readString(),
                p.readString()!!,
                p.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DownloadData?>{
            return arrayOfNulls(size)
        }
    }
}
