/*
 * Mutable data holder serialized through java.io.Serializable, unlike the Parcelable beans; every
 * property has a default value.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Generated equals, hashCode and copy cover all fourteen constructor properties.
 */
data class SingleCallRecord(
    var callLogType:String = "",
    var callType:String = "",
    var createTime:String = "",
    var duration:Int = 0,//通话时长
    var friendHeadPic:String = "",
    var headFrame:String = "",
    var friendId:Long = 0L,
    var friendName:String = "",
    var hasCaller:String = "",
    var intimateLevel:Int = 0,
    var intimateLevelPic:String = "",
    var onlineStatus:String = "",
    var tip:String = "",
    var vipType:String = "",
):Serializable
