package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 分页偏移
 */
data class OffsetForm(
    var offset: Int = 0
) : Serializable
