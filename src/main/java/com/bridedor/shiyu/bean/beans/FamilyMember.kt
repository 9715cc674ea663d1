/*
 * Models one member of a family room for two uses: a tree node in an adapter, and a Parcelable
 * that can be passed through a Parcel. Identity rests only on userId, because equals and hashCode
 * ignore every other field. writeToParcel and CREATOR.createFromParcel share one positional
 * format. Booleans are stored as ints, and roomIds is stored as a count followed by that many
 * longs, so both sides must change together.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.node.BaseNode
import java.util.ArrayList

/**
 * 家族房间人信息
 */
data class FamilyMember(
    var age: Int = 0,

    var familyRole: String = "",

    var familyRolePic: String = "",

    var familyRoleType: String = "",

    var headPic: String = "",

    var headFrame: String = "",

    var nickname: String = "",

    var sex: String = "",

    var userId: Long = 0L,

    var userLevel: Int = -1,

    var charmLevel: Int = -1,
    var onlineStatus: String = "",
    var onlineStatusText: String = "",
    /**
     * 停留秒数
     */
    var seconds: Long = 0L,
    /**
     * 贡献值
     */
    var contribution: String = "",
    var micNo: Int = 0,
    /**
     * 是否加锁
     */
    var lock: Boolean = false,

    var roomIds: ArrayList<Long> = arrayListOf(),

    var speak: Boolean = false,

    var mute: Boolean = false,

    var muteOther: Boolean = false,

    var score: Long = 0L,

    var type: String = "",

    var select: Boolean = false,

    var roleLevel: Int = 0,

    var canManager: Boolean = false

) : BaseNode(), Parcelable {

    /**
     * A new empty list is returned on each read, so the node never has children, and anything
     * added to the returned list is discarded.
     */
    override val childNode: MutableList<BaseNode>?
        get() = ArrayList()

    override fun toString(): String {
        return "FamilyMember(nickname='$nickname', userId=$userId)"
    }

    /**
     * This replaces the data-class equality over all constructor fields, so two snapshots of the
     * same user with different mic, mute or level values compare equal. Lookups such as indexOf,
     * contains or remove therefore match by user alone.
     */
    override fun equals(other: Any?): Boolean {
        return other is FamilyMember && userId == other.userId
    }

    /**
     * Hashing only userId keeps this consistent with equals, so equal members always land in the
     * same hash bucket.
     */
    override fun hashCode(): Int {
        return userId.hashCode()
    }
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order is the format: createFromParcel reads values back by position only. Adding,
     * removing or reordering a field here without the same change there shifts every later read
     * onto the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(age)
        out.writeString(familyRole)
        out.writeString(familyRolePic)
        out.writeString(familyRoleType)
        out.writeString(headPic)
        out.writeString(headFrame)
        out.writeString(nickname)
        out.writeString(sex)
        out.writeLong(userId)
        out.writeInt(userLevel)
        out.writeInt(charmLevel)
        out.writeString(onlineStatus)
        out.writeString(onlineStatusText)
        out.writeLong(seconds)
        out.writeString(contribution)
        out.writeInt(micNo)
        // Each Boolean is written as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (lock) 1 else 0)
        // The length prefix tells the reader how many longs follow; for example, roomIds [5, 9]
        // writes 2, then 5, then 9.
        out.writeInt(roomIds.size)
        roomIds.forEach {
            out.writeLong(it)
        }
        out.writeInt(if (speak) 1 else 0)
        out.writeInt(if (mute) 1 else 0)
        out.writeInt(if (muteOther) 1 else 0)
        out.writeLong(score)
        out.writeString(type)
        out.writeInt(if (select) 1 else 0)
        out.writeInt(roleLevel)
        out.writeInt(if (canManager) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyMember> =
            object : Parcelable.Creator<FamilyMember> {
                override fun createFromParcel(parcel: Parcel): FamilyMember {
                    val age = parcel.readInt()
                    // The String properties are non-null, so parcels from writeToParcel never hold
                    // null here. A parcel carrying null at this position makes the !! throw
                    // NullPointerException.
                    val familyRole = parcel.readString()!!
                    val familyRolePic = parcel.readString()!!
                    val familyRoleType = parcel.readString()!!
                    val headPic = parcel.readString()!!
                    val headFrame = parcel.readString()!!
                    val nickname = parcel.readString()!!
                    val sex = parcel.readString()!!
                    val userId = parcel.readLong()
                    val userLevel = parcel.readInt()
                    val charmLevel = parcel.readInt()
                    val onlineStatus = parcel.readString()!!
                    val onlineStatusText = parcel.readString()!!
                    val seconds = parcel.readLong()
                    val contribution = parcel.readString()!!
                    val micNo = parcel.readInt()
                    val lock = parcel.readInt() != 0
                    // The count presizes the list and bounds the loop; with a count of 0 the loop
                    // never runs and roomIds stays empty.
                    val size = parcel.readInt()
                    val roomIds = ArrayList<Long>(size)
                    for (i in 0 until size) {
                        roomIds.add(parcel.readLong())
                    }
                    val speak = parcel.readInt() != 0
                    val mute = parcel.readInt() != 0
                    val muteOther = parcel.readInt() != 0
                    val score = parcel.readLong()
                    val type = parcel.readString()!!
                    val select = parcel.readInt() != 0
                    val roleLevel = parcel.readInt()
                    val canManager = parcel.readInt() != 0
                    // Arguments are positional, so they must follow the constructor's declaration
                    // order exactly.
                    return FamilyMember(
                        age, familyRole, familyRolePic, familyRoleType, headPic,
                        headFrame, nickname, sex, userId, userLevel, charmLevel,
                        onlineStatus, onlineStatusText, seconds, contribution,
                        micNo, lock, roomIds, speak, mute, muteOther, score, type, select, roleLevel, canManager
                    )
                }
                override fun newArray(size: Int): Array<FamilyMember?> = arrayOfNulls(size)
            }
    }
}
