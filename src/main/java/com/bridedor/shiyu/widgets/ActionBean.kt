package com.bridedor.shiyu.widgets

/**
 * 网页通过 JS 调起的 App 操作：action 为操作名，param 为参数（JSON 对象）。
 */
data class ActionBean(
    var action: String? = null,
    var param: HashMap<String, Any?>? = null
)
