package com.bridedor.shiyu.basic

import com.alibaba.fastjson.annotation.JSONField
import java.lang.reflect.Type

/**
 * 服务端统一返回的外层结构：code 为 200 表示成功，data 为业务数据，message 为提示文字。
 */
class Root<T> {
    var code: Int = 0
    var message: String? = null
    var data: T? = null

    // 旧接口读 msg
    val msg: String? @JSONField(serialize = false) get() = message

    // 由转换器写入，data 的实际类型
    @JSONField(serialize = false, deserialize = false)
    var typeParameter: Type? = null
}
