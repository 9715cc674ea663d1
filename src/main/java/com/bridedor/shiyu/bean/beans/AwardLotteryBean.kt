/*
 * Parcelable product name, picture, link and a list of user ids. The three strings go first, then
 * the id count, then each id as an int, and createFromParcel reads them in the same order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class AwardLotteryBean(
    var prodName: String = "",
    var prodPic: String = "",
    var touchUrl: String = "",
    var userIds: List<Int> = emptyList()
) : Parcelable {

    // 伴生对象实现 Parcelable 接口
    companion object CREATOR : Parcelable.Creator<AwardLotteryBean> {
        // 从 Parcel 中创建 AwardLotteryBean 对象
        override fun createFromParcel(parcel: Parcel): AwardLotteryBean {
            val prodName = parcel.readString()!!
            val prodPic = parcel.readString()!!
            val touchUrl = parcel.readString()!!
            // This is the size prefix from writeToParcel; for example, ids [7, 9] were written as
            // 2, 7, 9, so two ints are read here.
            val userIdsSize = parcel.readInt()
            // This produces a MutableList, even though the property is typed as a read-only List.
            val userIds = MutableList(userIdsSize) { parcel.readInt() }
            return AwardLotteryBean(prodName, prodPic, touchUrl, userIds)
        }

        // 创建一个 AwardLotteryBean 类型的数组
        override fun newArray(size: Int): Array<AwardLotteryBean?> {
            return arrayOfNulls(size)
        }
    }

    // 实现 Parcelable 接口的方法
    override fun describeContents(): Int = 0

    // 将 AwardLotteryBean 对象的数据写入 Parcel
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(prodName)
        dest.writeString(prodPic)
        dest.writeString(touchUrl)
        dest.writeInt(userIds.size)
        userIds.forEach { dest.writeInt(it) }
    }



}
