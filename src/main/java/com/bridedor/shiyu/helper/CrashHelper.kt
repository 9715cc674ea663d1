/*
 * Three reportCrash overloads wrap a description, a throwable or both in
 * UnExpectedCrashExceptionForhuanqueApp and hand it to crashCallBack on the router-provided
 * AppCommonService; if the route does not resolve to that service, the report is silently dropped.
 */
package com.bridedor.shiyu.helper

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.interfaces.routerservice.AppCommonService

fun reportCrash(extraDescription: String,thr :Throwable){

    (ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService)?.crashCallBack(
        UnExpectedCrashExceptionForhuanqueApp(extraDescription,thr)
    )

}

fun reportCrash(thr :Throwable){

    (ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService)?.crashCallBack(
        UnExpectedCrashExceptionForhuanqueApp(thr)
    )

}

fun reportCrash(extraDescription: String){

    (ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService)?.crashCallBack(
        UnExpectedCrashExceptionForhuanqueApp(extraDescription)
    )

}
