package com.bridedor.shiyu.bean.events

/**
 * 粉丝数与访客数
 */
class VisitorEvent(
    var fansCnt: Int,
    var visitCnt: Int
)
