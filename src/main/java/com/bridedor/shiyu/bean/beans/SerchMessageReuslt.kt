/*
 * Carries a uid and two timestamps across Android Parcels: writeToParcel writes them in a fixed
 * order, and CREATOR reads them back by position.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class SerchMessageReuslt(
  var uid       : Int   = -1,
  var reTime    : Long  = 0,
  var sendTime  : Long  = 0
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(uid)
    parcel.writeLong(reTime)
    parcel.writeLong(sendTime)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<SerchMessageReuslt> {
      // Reads must follow the write order (int uid, then reTime, then sendTime), because swapping
      // the two longs would silently exchange them.
      override fun createFromParcel(parcel: Parcel):    SerchMessageReuslt =
        SerchMessageReuslt(parcel.readInt(), parcel.readLong(), parcel.readLong())

      override fun newArray(size: Int): Array<SerchMessageReuslt?> = arrayOfNulls(size)

    }
  }
}
