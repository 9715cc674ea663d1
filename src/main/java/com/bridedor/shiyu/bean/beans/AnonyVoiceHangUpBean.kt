/*
 * Serializable pair of call id and user id, both defaulting to zero.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class AnonyVoiceHangUpBean(
    var callId: Long = 0,   // 通话id
    var userId: Long = 0    // 用户id
) : Serializable
