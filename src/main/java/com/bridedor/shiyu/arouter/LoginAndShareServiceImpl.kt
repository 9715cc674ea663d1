/*
 * Routes WeChat share, pay, login and install-check requests from the LoginAndShareService
 * interface to WXApiManager. The Weibo methods and init have empty bodies, so calling them has no
 * effect.
 */
package com.bridedor.shiyu.arouter

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import android.content.Intent

import com.bridedor.shiyu.bean.beans.OrderInfo
import com.bridedor.shiyu.bean.beans.ShareObject
import com.bridedor.shiyu.interfaces.routerservice.LoginAndShareService
import com.bridedor.shiyu.support.WXApiManager

@Route(path = "/app/service/LoginAndShareService")
class LoginAndShareServiceImpl :LoginAndShareService{
    override fun init(context: Context?) {

    }

    /**
     * Each WeChat method forwards its arguments straight to WXApiManager with no checks of its
     * own.
     */
    override fun weiXinShare(context: Activity, shareObj: ShareObject) {
        WXApiManager.doShare(context,shareObj)
    }

    override fun weiBoShare(context: Activity, shareObj: ShareObject) {
    }

    override fun weiXinPay(activity: Activity, orderInfo: OrderInfo) {
        WXApiManager.doPay(activity, orderInfo);
    }

    override fun weiBoShareResult(data: Intent) {
    }

    /**
     * Passes false as the second argument to WXApiManager.checkWXInstalled and returns its result
     * unchanged.
     */
    override fun checkWeixinInstalled(activity: Activity): Boolean {
        return WXApiManager.checkWXInstalled(activity, false)
    }

    override fun weiXinAuth(activity: Activity) {
        WXApiManager.doLogin(activity)
    }
}
