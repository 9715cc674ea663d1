package com.bridedor.shiyu.bean.beans

/**
 * 取消呼叫
 */
class AnonyVoiceCancelBean(
    var inviteUserId: Long = 0
)
