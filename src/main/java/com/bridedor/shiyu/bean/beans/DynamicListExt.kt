package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * @param follow 是否已关注
 */
data class DynamicListExt(var follow: Boolean =false) : Serializable
