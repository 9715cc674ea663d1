/*
 * Router service contract for WeChat and Weibo features: sharing a ShareObject, WeChat pay from an
 * OrderInfo, WeChat sign-in and an install check, and handing Weibo's result intent back. Callers
 * obtain the implementation through ARouter.
 */
package com.bridedor.shiyu.interfaces.routerservice

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider
import com.bridedor.shiyu.bean.beans.OrderInfo
import com.bridedor.shiyu.bean.beans.ShareObject

/**
 * 第三方登录、分享、支付（路由 /app/service/LoginAndShareService）。
 */
interface LoginAndShareService : IProvider {
    fun weiXinShare(context: Activity, shareObj: ShareObject)
    fun weiBoShare(context: Activity, shareObj: ShareObject)
    fun weiXinPay(activity: Activity, orderInfo: OrderInfo)
    fun weiBoShareResult(data: Intent)
    fun checkWeixinInstalled(activity: Activity): Boolean
    fun weiXinAuth(activity: Activity)
}
