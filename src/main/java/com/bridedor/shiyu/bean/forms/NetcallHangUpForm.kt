package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 挂断通话，duration 为通话时长
 */
data class NetcallHangUpForm(
    var callId: Long = 0,
    var duration: Long = 0
) : Serializable
