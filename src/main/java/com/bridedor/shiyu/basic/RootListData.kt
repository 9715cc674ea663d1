/*
 * Holds one page of a list; pull starts from the constructor's clear value and is exposed as a
 * property and a function.
 */
package com.bridedor.shiyu.basic

/**
 * 分页列表：clear/pull 为 true 表示这是刷新得到的第一页，应替换旧列表。
 */
open class RootListData<T>(
    clear: Boolean = false,
    var list: MutableList<T> = mutableListOf(),
    var hasMore: Boolean = false,
) {
    var pull: Boolean = clear

    /**
     * The JvmName keeps this getter from clashing with isPull().
     */
    val isPull: Boolean @JvmName("isPullValue") get() = pull

    fun isPull(): Boolean = pull
}
