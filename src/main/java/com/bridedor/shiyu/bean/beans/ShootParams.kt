/*
 * Two location strings in a Serializable class, both starting as empty strings.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class ShootParams :Serializable {
    var location = ""  // 城市
    var targetLocation = ""  // 详细地址（对应一起拍发布状态页中的“目标地址”）
}
