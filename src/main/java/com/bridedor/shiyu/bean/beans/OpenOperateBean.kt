/*
 * Serializable pair of an operation name and optional key-value parameters.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable
import java.util.HashMap

data class OpenOperateBean(
    var operate: String,
    var params: HashMap<String, Any> ? = null
):Serializable
