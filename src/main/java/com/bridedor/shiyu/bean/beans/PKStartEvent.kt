package com.bridedor.shiyu.bean.beans

// pk开始
class PKStartEvent(
    var pkInfo: PKInfoBean? = null,
    var programIds: List<Long>? = null // 收到(pk开始消息)哪个用户(的房间)发来的点赞
)
