/*
 * Holds a family's summary fields and copies them through an Android Parcel one field at a time.
 * writeToParcel writes the numbers and strings in a fixed order, and hands the action and each
 * online member to their own writeToParcel. CREATOR.createFromParcel reads them back in exactly
 * that order to build a new instance. Both methods must change together: adding, removing or
 * reordering a field in only one of them misaligns every later read.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * 家族信息
 * @property familyId Long 家族id
 * @property familyDesc String 描述
 * @property familyLevel Int 家族等级
 * @property familyName String 家族名称
 * @property numText String 群成员
 * @property canReceiveRedPacket String 红包
 * @property coverPic String
 * @property memberNum Int 群成员数量
 * @property action FamilyItemBeanAction 菜单操作
 * @property onlineList List<FamilyMember> 在线成员列表
 */
open class FamilyInfo(
    var familyId: Long = 0L,
    var familyName: String="",
    var familyDesc: String="",
    var coverPic: String ="",
    var familyLevel: Int  = 0,
    var memberNum: Int =0,
    var onlineNum: Int = 0,
    var numText: String="",
    var chatMemberNum: Int =0,
    var canReceiveRedPacket: String="",
    var action: FamilyItemBeanAction = FamilyItemBeanAction(),
    var onlineList: MutableList<FamilyMember> = mutableListOf<FamilyMember>(),
    var rankPic: String = "",
    var atMe: String = ""
) : Parcelable{


    companion object CREATOR : Parcelable.Creator<FamilyInfo> {
        override fun createFromParcel(parcel: Parcel): FamilyInfo {
            val familyId = parcel.readLong()
            // The !! assumes each string was written from a non-null property, as writeToParcel
            // does.
            val familyName = parcel.readString()!!
            val familyDesc = parcel.readString()!!
            val coverPic = parcel.readString()!!
            val familyLevel = parcel.readInt()
            val memberNum = parcel.readInt()
            val onlineNum = parcel.readInt()
            val numText = parcel.readString()!!
            val chatMemberNum = parcel.readInt()
            val canReceiveRedPacket = parcel.readString()!!
            // The action is read inline with its own creator, because writeToParcel writes it
            // inline with no marker before it.
            val action = FamilyItemBeanAction.CREATOR.createFromParcel(parcel)
            // 读取集合
            val onlineListSize = parcel.readInt()
            val onlineList = mutableListOf<FamilyMember>()
            // The count written before the members sets how many FamilyMember records are read; a
            // count of 3 reads three members in a row, and 0 leaves the list empty before rankPic
            // is read.
            repeat(onlineListSize) {
                onlineList.add(FamilyMember.CREATOR.createFromParcel(parcel))
            }
            val rankPic = parcel.readString()!!
            val atMe = parcel.readString()!!

            return FamilyInfo(
                familyId, familyName, familyDesc, coverPic, familyLevel,
                memberNum, onlineNum, numText, chatMemberNum,
                canReceiveRedPacket, action, onlineList, rankPic, atMe
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<FamilyInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(familyId)
        parcel.writeString(familyName)
        parcel.writeString(familyDesc)
        parcel.writeString(coverPic)
        parcel.writeInt(familyLevel)
        parcel.writeInt(memberNum)
        parcel.writeInt(onlineNum)
        parcel.writeString(numText)
        parcel.writeInt(chatMemberNum)
        parcel.writeString(canReceiveRedPacket)
        action.writeToParcel(parcel, flags)
        // 写入集合
        parcel.writeInt(onlineList.size)
        // Members follow their count, so the reader knows where the list ends and rankPic begins.
        onlineList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(rankPic)
        parcel.writeString(atMe)
    }
}
