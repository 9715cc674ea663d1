/*
 * Extends ProgramIdForm with consumption details; fromBag must be passed in, while count and
 * giftId default to -1.
 */
package com.bridedor.shiyu.bean.forms

class ConsumeForm(
        programId: Long,
        var count: Int = -1,// 消费数量
        var giftId: Int = -1,// 礼物编号
        var fromBag: String,// 来源
        var prodType: String = "",// 消费类型
        var shareUserId: String = ""// 分享人ID
) : ProgramIdForm(programId)
