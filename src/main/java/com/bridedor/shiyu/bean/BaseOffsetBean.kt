/*
 * Holds a page's items and offset, both mutable and defaulting to 0 and empty.
 */
package com.bridedor.shiyu.bean

import java.io.Serializable

/**
 * 按 offset 分页的列表数据
 */
open class BaseOffsetBean<T> : Serializable {
    var offset: Int = 0
    var list: MutableList<T> = mutableListOf()
}
