/*
 * Groups one call's deduction: beans, ticket seconds, ticket count and ticket user ids.
 */
package com.bridedor.shiyu.bean.beans

data class NetCallDeductBeansDetail(
    var totalBeans: Long = 0, // 扣除钻石
    var ticketTtl:Long = 0,  // 扣除的秒数
    var ticketCount:Int = 0,     // 统计了多少张卡
    var userIds:LongArray = LongArray(0) // Ticket的用户Id列表
)
