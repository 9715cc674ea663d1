package com.bridedor.shiyu.bean.beans

// pk信息变化
class PKScoreChangeEvent(
    var pkInfo: PKInfoBean? = null,
    var programIds: List<Long>? = null // 收到哪个用户发来的点赞
)
