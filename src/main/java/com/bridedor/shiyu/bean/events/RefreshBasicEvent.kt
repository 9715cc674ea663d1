package com.bridedor.shiyu.bean.events

/**
 * 缘分测算结果页关闭：share 为 true 时 imagePath 为保存的结果图
 */
class RefreshBasicEvent(
    var refresh: Boolean,
    var imagePath: String?,
    var toResult: Boolean,
    var share: Boolean
)
