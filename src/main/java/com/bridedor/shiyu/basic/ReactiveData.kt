/*
 * Holds a request result: state, data and an optional error, plus list flags set after
 * construction.
 */
package com.bridedor.shiyu.basic

/**
 * 界面观察的请求结果：状态、数据与业务错误。
 */
data class ReactiveData<T>(
    val state: NetStateType = NetStateType.SUCCESS,
    val data: T? = null,
    val error: ResponseError? = null,
) {
    constructor(data: T) : this(NetStateType.SUCCESS, data)

    // 列表请求失败时：true 为刷新失败，false 为加载更多失败
    var isRefresh = false

    // 列表结果的请求方式（INIT / REFRESH / LOAD_MORE）
    var queryType: QueryType? = null

    val isSuccess: Boolean @JvmName("isSuccessValue") get() = state == NetStateType.SUCCESS

    fun isSuccess(): Boolean = isSuccess

    /**
     * Throws a NullPointerException when data is null, so call it only on a success that carries
     * data.
     */
    fun requireT(): T = data!!

    /**
     * Declared in the class body, so equals ignores it, and copy() yields an instance whose isNew
     * is true again.
     */
    private var handled = false

    /** 第一次读取为 true，之后为 false：LiveData 重新分发的旧结果不再处理 */
    val isNew: Boolean get() = !handled.also { handled = true }

    /** 数据（data 的简写） */
    val t: T? get() = data
}
