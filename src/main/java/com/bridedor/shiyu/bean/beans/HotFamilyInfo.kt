/*
 * Extends FamilyInfo with heat data, a list of members to show and a background picture, and
 * writes all of it to a Parcel. writeToParcel writes the inherited family fields first and then
 * its own fields, with the member list written as a count followed by each member. CREATOR reads
 * the data back in the same order: it rebuilds a temporary FamilyInfo and copies its fields onto
 * the new object. Equality and hashing use only familyId.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

data class HotFamilyInfo(var heatScore: Long = 0,
                         var heatIconNum: Int = 0,//heat_score字段在前端展示的热土图标数
                         var sameProvince: String = "",//是否为同城市热土
                         var showList: MutableList<FamilyMember> = mutableListOf<FamilyMember>(),
                         var bgPic: String = ""//背景图
) : FamilyInfo() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The family fields come first, as FamilyInfo writes them.
        super.writeToParcel(parcel, flags)
        parcel.writeLong(heatScore)
        parcel.writeInt(heatIconNum)
        parcel.writeString(sameProvince)
        // The size goes before the members so createFromParcel knows how many FamilyMember entries
        // to read. An empty list writes only 0.
        parcel.writeInt(showList.size)
        showList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(bgPic)
    }

    // 以家族 id 判断是否为同一家族
    override fun equals(other: Any?): Boolean {
        // Two instances with the same familyId but different heat data compare equal, so sets and
        // list lookups treat them as one family.
        return other is HotFamilyInfo && familyId == other.familyId
    }

    /**
     * Hashes only familyId so that it matches equals.
     */
    override fun hashCode(): Int {
        return familyId.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<HotFamilyInfo> {
        override fun createFromParcel(parcel: Parcel): HotFamilyInfo {
            // Reads the FamilyInfo fields first, matching super.writeToParcel. Reading in any
            // other order would put every later field out of place.
            val family = FamilyInfo.CREATOR.createFromParcel(parcel)
            var heatScore: Long = parcel.readLong()
            var heatIconNum: Int = parcel.readInt()
            var sameProvince: String = parcel.readString()!!
            var showListSize = parcel.readInt()
            var showList = mutableListOf<FamilyMember>()
            for (i in 0 until showListSize) {
                showList.add(FamilyMember.CREATOR.createFromParcel(parcel))
            }
            var bgPic = parcel.readString()!!
            return HotFamilyInfo(heatScore, heatIconNum, sameProvince, showList, bgPic).apply {
                // The data-class constructor takes only the heat fields, so the base fields are
                // copied one by one. A FamilyInfo field left out of this list would not be
                // restored.
                familyId = family.familyId; familyName = family.familyName; familyDesc = family.familyDesc
                coverPic = family.coverPic; familyLevel = family.familyLevel; memberNum = family.memberNum
                onlineNum = family.onlineNum; numText = family.numText; chatMemberNum = family.chatMemberNum
                canReceiveRedPacket = family.canReceiveRedPacket; action = family.action
                onlineList = family.onlineList; rankPic = family.rankPic; atMe = family.atMe
            }
        }

        override fun newArray(size: Int): Array<HotFamilyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
