package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 呼叫成功后的数据实体类
 */
class AnonyVoiceSuccess(
    var callId: Long = 0,  // 通话id
    var duration: Long = 0, // 可通话时长
    var userData: HashMap<String, AnonyUserInfo> = HashMap(),  // 用户数据信息
    var channelId: String = "",  // sdk频道id
    var userIds: MutableList<Long> = mutableListOf()  // 用户ids
) : Serializable
