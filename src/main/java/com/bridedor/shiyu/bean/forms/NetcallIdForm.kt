package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 通话 id
 */
data class NetcallIdForm(
    var callId: Long = 0
) : Serializable
