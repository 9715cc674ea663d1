package com.bridedor.shiyu.bean.events

/**
 * 缘分测算结果分数
 */
class PrivateFateResult(
    var finalScore: String
)
