/*
 * Data class of applyPic, audit reason and status, and three int ids.
 */
package com.bridedor.shiyu.bean.beans

data class AuthPic(
    var applyPic: String = "",
    var auditReason: String = "",
    var auditStatus: String = "",
    var logId: Int = 0,
    var tagId: Int = 0,
    var deleteLogId: Int = 0
)
