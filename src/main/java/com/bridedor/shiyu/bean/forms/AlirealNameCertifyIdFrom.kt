package com.bridedor.shiyu.bean.forms

/**
 * 实名认证id
 */
data class AlirealNameCertifyIdFrom(
        var realName: String,
        var certNum: String,
        var metaInfo: String
)
