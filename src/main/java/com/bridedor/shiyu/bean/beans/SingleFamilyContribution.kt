/*
 * Carries a family's contribution total, ranked member list, position and background picture
 * through a Parcel, so writeToParcel and Creator must keep the same field order.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class SingleFamilyContribution(
    var contribution: Long = 0,
    var userRankList: MutableList<FamilyMember> = ArrayList(),
    var position: Int = 0,
    var bgPic: String = ""
) : FamilyInfo() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(contribution)
        // The size goes first so the reader knows how many members to read back; an empty list
        // writes 0, and nothing is read for it.
        out.writeInt(userRankList.size)
        userRankList.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(position)
        out.writeString(bgPic)
    }

    class Creator : Parcelable.Creator<SingleFamilyContribution> {
        override fun createFromParcel(parcel: Parcel): SingleFamilyContribution {
            val contribution = parcel.readLong()
            val size = parcel.readInt()
            val userRankList = ArrayList<FamilyMember>(size)
            // Runs size times (3 gives i = 1, 2, 3), and each call consumes one member's fields
            // from the parcel in sequence.
            for (i in 1..size) {
                userRankList.add(FamilyMember.CREATOR.createFromParcel(parcel))
            }
            val position = parcel.readInt()
            val bgPic = parcel.readString()!!
            return SingleFamilyContribution(contribution, userRankList, position, bgPic)
        }

        override fun newArray(size: Int): Array<SingleFamilyContribution?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleFamilyContribution> = Creator()
    }
}
