package com.bridedor.shiyu.bean.events

//stranger 是否切换成陌生人消息tab
// onlyRefreshUnReadCount  代表只需要刷新未读数（图标红点）
class EventMessageBean(
        var targetId: String = "",
        var stranger: Boolean = false,
        var onlyRefreshUnReadCount: Boolean = false
)
