/*
 * Serializable ad settings whose fields default to zero or an empty string until assigned.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class LiveAdConfig: Serializable {
    /**
     * 轮播间隔
     */
    var delayTtl: Long = 0

    /**
     * 物料宽
     */
    var maxWidth = 0

    /**
     * 物料高
     */
    var maxHeight = 0

    /**
     * 显示次数类型
     */
    var showTimesType = ""

}
