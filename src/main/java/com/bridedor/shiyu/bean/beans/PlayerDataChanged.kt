/*
 * Serializable data class carrying one count, starting at zero.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class PlayerDataChanged(
        var danmuCardNum: Int      = 0 // 弹幕卡数量
) : Serializable
