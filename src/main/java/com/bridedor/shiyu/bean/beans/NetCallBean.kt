/*
 * Carries the state of one voice or video call and lets it cross Android process or component
 * boundaries as a Parcelable. writeToParcel and createFromParcel form a fixed-order pair: each
 * field is written and read at the same position. Nested ChatUser, RelationInfo and AdInfoBean
 * objects are written inline through their own writeToParcel and read back through their CREATORs.
 * extraAttribute alone may be null, so it is preceded by a presence flag.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcel
import android.os.Parcelable

import com.bridedor.shiyu.bean.ChatUser
import kotlinx.parcelize.parcelableCreator

class NetCallBean (
    var callId: Long = 0,//通话id
    var callerInfo: ChatUser = ChatUser(),//主叫信息
    var receiverInfo: ChatUser = ChatUser(),//被叫信息
    var relationInfo: RelationInfo = RelationInfo(),//关系信息
    var channelId: String = "",//classic rtc的频道id
    var token: String = "",//calssic rtc token
    var freeTime: Boolean = false,//true：免费通话
    var beans: Long = 0,//一分钟扣费数额
    var unconfirmed: Boolean = false,//true：通话消息没有回执
    var canceled: String = "",//Caller取消、Callee不在线、Timeout等
    var ticketCnt: Int = 0,//通话特权卡张数，主叫才有
    var callType: String = "",//通话类型：Video-视频，Audio-音频
    var realName: Boolean = false,//true：通话需要先实名认证，主被叫都有
    var interval: Long = -1,//计费开始的时间
    var cancelTime: Long = 0,//创建取消定时器的时间
    var discountName: String = "",//折扣名称
    var adList: List<AdInfoBean> = ArrayList(),//视频通话贴片广告列表
    var freeTimeLength: Long = 0,//本次需要多少可抵扣秒数
    var freeText: String = "",//限时特权提示
    var optionalUid: Int = 0, // 替补被叫uid， 0为没有替补被叫
    var autoHangUpSeconds: Int = 5, //对方无人接听时 自动挂断倒计时秒数
    var showWarnTip: String = "",
    var extraAttribute: ExtraAttribute? = ExtraAttribute(),
    var awardTotalSeconds: Long = 0, //通话分钟数累计
    var awardSurplusSeconds: Long = 0, //通话奖励通话分钟数
):Parcelable{

    /**
     * Any field added or reordered here must move to the same slot in createFromParcel, or every
     * later read will pick up the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(callId)
        callerInfo.writeToParcel(parcel, flags)
        receiverInfo.writeToParcel(parcel, flags)
        relationInfo.writeToParcel(parcel, flags)
        parcel.writeString(channelId)
        parcel.writeString(token)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader turns them back with
        // != 0.
        parcel.writeInt(if (freeTime) 1 else 0)
        parcel.writeLong(beans)
        parcel.writeInt(if (unconfirmed) 1 else 0)
        parcel.writeString(canceled)
        parcel.writeInt(ticketCnt)
        parcel.writeString(callType)
        parcel.writeInt(if (realName) 1 else 0)
        parcel.writeLong(interval)
        parcel.writeLong(cancelTime)
        parcel.writeString(discountName)
        // size first, then each ad written inline
        parcel.writeInt(adList.size)
        // An empty list writes only the count 0, and the reader's MutableList(0) then reads no
        // entries.
        for (bean in adList) {
            bean.writeToParcel(parcel, flags)
        }
        parcel.writeLong(freeTimeLength)
        parcel.writeString(freeText)
        parcel.writeInt(optionalUid)
        parcel.writeInt(autoHangUpSeconds)
        parcel.writeString(showWarnTip)
        // Copying the var into a local lets the null check smart-cast it. A null value writes just
        // 0, which the reader maps back to null without calling the creator.
        val extraAttribute = this.extraAttribute
        if (extraAttribute == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            extraAttribute.writeToParcel(parcel, flags)
        }
        parcel.writeLong(awardTotalSeconds)
        parcel.writeLong(awardSurplusSeconds)
    }

    /**
     * Returning 0 marks the contents as holding no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, so naming the companion this way exposes it.
     */
    companion object CREATOR : Parcelable.Creator<NetCallBean> {
        override fun createFromParcel(parcel: Parcel): NetCallBean {
            // Arguments are positional and follow the constructor's order, which is also the write
            // order. The string fields are non-null, so the !! holds for parcels produced by
            // writeToParcel.
            return NetCallBean(
                parcel.readLong(),
                ChatUser.CREATOR.createFromParcel(parcel),
                ChatUser.CREATOR.createFromParcel(parcel),
                RelationInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                MutableList(parcel.readInt()) { AdInfoBean.CREATOR.createFromParcel(parcel) },
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcelableCreator<ExtraAttribute>().createFromParcel(parcel),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        /**
         * Slots start as null and are filled by the framework.
         */
        override fun newArray(size: Int): Array<NetCallBean?> {
            return arrayOfNulls(size)
        }
    }
}
