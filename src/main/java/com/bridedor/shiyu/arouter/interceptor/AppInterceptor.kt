/*
 * Runs as an ARouter interceptor on each navigation. When AppHelper.appFlavor equals "BA", it
 * blocks a fixed set of route paths and passes every other postcard through. The path set is a
 * HashSet, so a path is blocked only on an exact string match with postcard.path.
 */
package com.bridedor.shiyu.arouter.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.logger

/**
 * 用来判断跳转
 */
@Interceptor(priority = 1)
class AppInterceptor : IInterceptor {
    private var mContext: Context? = null
    //BA 渠道下不支持跳转的路径
    private val baInterceptorPaths= hashSetOf(
            "/message/activity/FamilySquareActivity",
            "/core/activity/PublishVideoActivity",
            "/message/activity/GroupConversationActivity",
            "/core/activity/OrnamentCenterActivity",
            "/message/activity/FamilyPagerActivity",
            "/core/activity/FateCalculateActivity",
            "/core/activity/QuickVoiceManagerActivity")
    override fun init(context: Context?) {
        this.mContext = context
    }

    /**
     * Exactly one of onInterrupt or onContinue is called for each postcard. The early return keeps
     * a blocked path from also continuing.
     */
    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        logger("postcard=${postcard.path}")
        //判断渠道
        if(AppHelper.appFlavor=="BA") {
            if (baInterceptorPaths.contains(postcard.path)) {
                callback.onInterrupt(Exception("不支持的跳转"))
                return
            }
        }
        //不拦截
        callback.onContinue(postcard)
    }

}
