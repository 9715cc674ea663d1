/*
 * Router service contract for reporting statistics events with optional parameters and passing
 * caught throwables on for crash reporting.
 */
package com.bridedor.shiyu.interfaces.routerservice

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 壳工程提供的公共服务（路由 /app/service/AppCommonService）：统计事件与异常上报。
 */
interface AppCommonService : IProvider {
    fun umengEvent(eventId: String, params: Map<String, Any?>? = null)
    fun crashCallBack(throwable: Throwable)
}
