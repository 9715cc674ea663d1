/*
 * Moves a user's fields and two lists of dress items through a Parcel. writeToParcel writes the
 * scalars, then each list as a size followed by that many serialized items. createFromParcel must
 * read in exactly that order, or later values are read from the wrong offsets.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class OtherDressBean(
    var userId:Long = 0,
    var nickname:String = "",
    var headPic:String = "",
    var ruleUrl:String = "",
    var count:Int = 0,
    var haveList: MutableList<OrnamentCenterDressItem> = arrayListOf(),
    var expiredList:  MutableList<OrnamentCenterDressItem> = arrayListOf()
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        dest.writeString(nickname)
        dest.writeString(headPic)
        dest.writeString(ruleUrl)
        dest.writeInt(count)

        // The size prefix tells the reader how many items to take; an empty list writes only 0.
        dest.writeInt(haveList.size)
        for (item in haveList) {
            // Java serialization requires OrnamentCenterDressItem, and what it holds, to be
            // Serializable, or writing throws.
            dest.writeSerializable(item)
        }

        dest.writeInt(expiredList.size)
        for (item in expiredList) {
            dest.writeSerializable(item)
        }
    }

    companion object CREATOR : Parcelable.Creator<OtherDressBean> {
        override fun createFromParcel(source: Parcel): OtherDressBean {
            val userId = source.readLong()
            val nickname = source.readString()!!
            val headPic = source.readString()!!
            val ruleUrl = source.readString()!!
            val count = source.readInt()

            val haveListSize = source.readInt()
            // Capacity comes from the size just read; with 2 items the loop reads two
            // serializables before expiredList's size.
            val haveList = ArrayList<OrnamentCenterDressItem>(haveListSize).apply {
                for (i in 0 until haveListSize) {
                    // The cast throws if the stream holds an object of another type at this
                    // position.
                    this.add(source.readSerializable() as OrnamentCenterDressItem)
                }
            }

            val expiredListSize = source.readInt()
            val expiredList = ArrayList<OrnamentCenterDressItem>(expiredListSize).apply {
                for (i in 0 until expiredListSize) {
                    this.add(source.readSerializable() as OrnamentCenterDressItem)
                }
            }
            // Arguments follow constructor order, which matches the write order.
            return OtherDressBean(
                userId,nickname,headPic,ruleUrl,count,haveList,expiredList
            )
        }
        override fun newArray(size: Int): Array<OtherDressBean?> = arrayOfNulls(size)
    }
}
