/*
 * One message's sender, send time, content type and content value; every field is mutable and
 * required.
 */
package com.bridedor.shiyu.bean.beans

data class ReportMessageInfo(
    var sendUserId: Long,
    var nickName: String,
    var headPic: String,
    var self: String,
    var sendTime: String,
    var chatContentType: String,
    var contentValue: String
)
