package com.bridedor.shiyu.basic

/**
 * 无业务数据的返回；少数接口附带几个可选字段。
 */
class VoidResult(
    var tax: String = "",
    var hasRedPacket: String = "",
    var content: String = "",
    var headPic: String = "",
    var pic: String = "",
)
