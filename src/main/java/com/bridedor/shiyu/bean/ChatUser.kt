/*
 * Serves as a user profile that Room stores per viewing account, and that Parcel carries between
 * components. writeToParcel writes every constructor field, including the @Ignore ones, in
 * declaration order. CREATOR reads them back in that same order as positional constructor
 * arguments. Adding, removing or reordering a field means changing both methods together, or the
 * values shift into the wrong parameters.
 */
package com.bridedor.shiyu.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import com.bridedor.shiyu.bean.beans.ExtraAttribute
import com.bridedor.shiyu.utils.SessionUtils

/**
 * 聊天用户信息：服务端返回的用户资料，同时是本地 ChatUser 表的一行（userId + mineUserId 为主键）。
 * 标了 @Ignore 的字段不入库。Parcel 按字段顺序写读，增删字段需两边同步。
 */
@Entity(primaryKeys = ["userId", "mineUserId"])
data class ChatUser(
    var userId: Long = 0L,
    var headPic: String = "",
    var nickname: String = "",
    var sex: String = "",
    var userType: String = "",
    var age: Int = 0,
    var city: String = "",
    var headFrame: String = "",
    var mySign: String = "",
    var nickColor: String = "",
    var imUserId: String = "",
    var mineUserId: Long = SessionUtils.getUserId(),
    var intimateLevel: Int = 0,
    var intimateLevelPic: String = "",
    var intimateNum: Int = 0,
    var meetStatus: String = "",
    var stranger: Boolean = false,
    var backPic: String = "",
    @Ignore var vipType: String = "",
    @Ignore var privilegeIcon: String = "",
    @Ignore var userLevelPic: String = "",
    @Ignore var charmLevelPic: String = "",
    @Ignore var realName: Boolean = false,
    @Ignore var realPerson: Boolean = false,
    @Ignore var strangerToOther: String = "",
    @Ignore var extraAttribute: ExtraAttribute? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(headPic)
        parcel.writeString(nickname)
        parcel.writeString(sex)
        parcel.writeString(userType)
        parcel.writeInt(age)
        parcel.writeString(city)
        parcel.writeString(headFrame)
        parcel.writeString(mySign)
        parcel.writeString(nickColor)
        parcel.writeString(imUserId)
        parcel.writeLong(mineUserId)
        parcel.writeInt(intimateLevel)
        parcel.writeString(intimateLevelPic)
        parcel.writeInt(intimateNum)
        parcel.writeString(meetStatus)
        // Booleans travel as ints: 1 for true, 0 for false; the reader treats any non-zero as
        // true.
        parcel.writeInt(if (stranger) 1 else 0)
        parcel.writeString(backPic)
        parcel.writeString(vipType)
        parcel.writeString(privilegeIcon)
        parcel.writeString(userLevelPic)
        parcel.writeString(charmLevelPic)
        parcel.writeInt(if (realName) 1 else 0)
        parcel.writeInt(if (realPerson) 1 else 0)
        parcel.writeString(strangerToOther)
        // The value may be null; readParcelable on the other side then returns null.
        parcel.writeParcelable(extraAttribute, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatUser> = object : Parcelable.Creator<ChatUser> {
            // Arguments are positional and must follow the write order exactly; each string read
            // falls back to "" so the non-null fields are never null.
            override fun createFromParcel(parcel: Parcel) = ChatUser(
                parcel.readLong(), parcel.readString() ?: "", parcel.readString() ?: "",
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt(),
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readLong(),
                parcel.readInt(), parcel.readString() ?: "", parcel.readInt(),
                parcel.readString() ?: "", parcel.readInt() != 0, parcel.readString() ?: "",
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
                parcel.readString() ?: "", parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString() ?: "",
                parcel.readParcelable(ExtraAttribute::class.java.classLoader)
            )

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<ChatUser?> = arrayOfNulls(size)
        }
    }
}
