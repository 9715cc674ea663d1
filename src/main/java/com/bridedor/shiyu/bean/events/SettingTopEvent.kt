package com.bridedor.shiyu.bean.events

/**
 * 会话置顶/取消置顶
 */
class SettingTopEvent(
    var istop: Boolean,
    var tid: Long
)
