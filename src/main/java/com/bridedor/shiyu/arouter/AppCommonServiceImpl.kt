/*
 * Implements the routed app common service: init and umengEvent have empty bodies, and
 * crashCallBack passes a caught throwable to Bugly's CrashReport.postCatchedException.
 */
package com.bridedor.shiyu.arouter

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.bridedor.shiyu.interfaces.routerservice.AppCommonService
import com.tencent.bugly.crashreport.CrashReport

/**
 * 统计事件原本交给友盟，本工程没有接入友盟 SDK，事件不外发；异常交给 Bugly 上报。
 */
@Route(path = "/app/service/AppCommonService")
class AppCommonServiceImpl : AppCommonService {
    override fun init(context: Context?) {
    }

    /**
     * The event id and params are ignored.
     */
    override fun umengEvent(eventId: String, params: Map<String, Any?>?) {
    }

    override fun crashCallBack(throwable: Throwable) {
        CrashReport.postCatchedException(throwable)
    }
}
