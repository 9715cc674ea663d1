package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 融云 token
 */
data class RongTokenInfo(
    var imToken: String = ""
) : Serializable
