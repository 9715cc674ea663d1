/*
 * Holds one mutable field that defaults to an empty string.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 账号安全信息
 */
class UserSecurityInfo : Serializable {
    var mobile: String = "" // 绑定的手机号，未绑定为空
}
