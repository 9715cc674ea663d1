package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 网页端参数
 */
data class OpenInstallParamsBean(
    /**
     * 渠道编号
     */
    var h5ChannelCode: String? = null,

    /**
     * 节目编号
     */
    var h5SID: String? = null,

    var h5PID: String? = null,
): Serializable
