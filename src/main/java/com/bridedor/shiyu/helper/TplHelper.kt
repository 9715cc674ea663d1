/*
 * Parses a message's JSON content into a TplBean through JsonUtil.
 */
package com.bridedor.shiyu.helper

import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.utils.JsonUtil

object TplHelper {

    /** 消息内容（JSON）解析为模板文本 */
    fun decodeMessageContent(json: String): TplBean = JsonUtil.deserializeAsObject(json, TplBean::class.java)
}
