/*
 * Thin wrappers over fastjson that turn objects into JSON text and read text back as typed
 * objects, lists or untyped maps.
 */
package com.bridedor.shiyu.utils

import com.alibaba.fastjson.JSON
import java.lang.reflect.Type

/**
 * JSON 序列化 / 反序列化（fastjson）。空串得到 null；格式错误时抛出异常。
 */
object JsonUtil {

    fun serializeAsString(obj: Any?): String = JSON.toJSONString(obj)

    fun <T> deserializeAsObject(json: String?, clazz: Class<T>): T = JSON.parseObject(json, clazz)

    fun <T> deserializeAsObject(json: String?, type: Type): T = JSON.parseObject<T>(json, type)

    fun <T> deserializeAsObjectList(json: String?, clazz: Class<T>): List<T>? {
        // Null and empty input both return null here before fastjson is called; toJsonMap does the
        // same.
        if (json.isNullOrEmpty()) return null
        return JSON.parseArray(json, clazz)
    }

    fun toJsonMap(json: String?): Map<String, Any?>? {
        if (json.isNullOrEmpty()) return null
        return JSON.parseObject(json)
    }
}
