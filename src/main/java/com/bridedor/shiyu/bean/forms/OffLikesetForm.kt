package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 谁喜欢我分页
 */
data class OffLikesetForm(
    var offset: Int = 0
) : Serializable
