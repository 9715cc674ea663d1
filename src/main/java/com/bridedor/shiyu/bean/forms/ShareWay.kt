package com.bridedor.shiyu.bean.forms

/**
 * Declaration order fixes each ordinal; reordering constants changes their ordinal values.
 */
enum class ShareWay {
    WXFriends,     // 微信好友
    WXTimeline,    // 微信朋友圈
    QQFriends,     // QQ好友
    QQZone,        // QQ空间
    WXMini,        // 小程序
}
