/*
 * Wraps the WeChat SDK for login, sharing and payment. Each action first goes through api(), which
 * returns the app's IWXAPI only when WeChat is installed and shows a tip otherwise. The action
 * then builds the matching request and sends it with sendReq.
 */
package com.bridedor.shiyu.support

import android.app.Activity
import android.content.Context
import com.bridedor.shiyu.app.YeLiaoApp
import com.bridedor.shiyu.bean.beans.OrderInfo
import com.bridedor.shiyu.bean.beans.ShareObject
import com.bridedor.shiyu.constant.WeiXinShareType
import com.bridedor.shiyu.utils.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * 微信登录、分享、支付：请求经 YeLiaoApp.getWxApi() 交给微信客户端，结果回到 wxapi 下的页面。
 * 没有安装微信时提示并不发请求。
 */
object WXApiManager {

    /** 是否装了微信；[showTips] 为 true 时没装会提示 */
    fun checkWXInstalled(context: Context, showTips: Boolean): Boolean {
        // A null IWXAPI counts as not installed.
        val installed = YeLiaoApp.getWxApi()?.isWXAppInstalled == true
        if (!installed && showTips) ToastUtils.show("您还没有安装微信，请先安装微信客户端")
        return installed
    }

    private fun api(context: Context): IWXAPI? =
        if (checkWXInstalled(context, true)) YeLiaoApp.getWxApi() else null

    /** 微信授权登录 */
    fun doLogin(activity: Activity) {
        val api = api(activity) ?: return
        api.sendReq(SendAuth.Req().apply {
            // state travels with the request and comes back in the auth response, so the receiving
            // page can match it.
            scope = "snsapi_userinfo"
            state = "wechat_login"
        })
    }

    /** 分享给微信好友：文本或网页 */
    fun doShare(context: Context, shareObj: ShareObject) {
        val api = api(context) ?: return
        // Text shares use shareContent as both the text and the description; every other type
        // becomes a webpage with URL, title and description.
        val message = if (shareObj.shareType == WeiXinShareType.WXText) {
            WXMediaMessage(WXTextObject(shareObj.shareContent)).apply { description = shareObj.shareContent }
        } else {
            WXMediaMessage(WXWebpageObject(shareObj.shareUrl)).apply {
                title = shareObj.shareTitle
                description = shareObj.shareContent
            }
        }
        api.sendReq(SendMessageToWX.Req().apply {
            // A millisecond timestamp keeps the transaction id distinct between shares.
            transaction = "share${System.currentTimeMillis()}"
            this.message = message
            // WXSceneSession sends to a chat with a friend, not to Moments.
            scene = SendMessageToWX.Req.WXSceneSession
        })
    }

    /** 微信支付：订单由服务端签好 */
    fun doPay(activity: Activity, orderInfo: OrderInfo) {
        val api = api(activity) ?: return
        api.sendReq(PayReq().apply {
            appId = orderInfo.appid
            partnerId = orderInfo.partnerid
            prepayId = orderInfo.prepayid
            nonceStr = orderInfo.noncestr
            timeStamp = orderInfo.timestamp
            // package is a Kotlin keyword, hence the backticks.
            packageValue = orderInfo.`package`
            sign = orderInfo.sign
        })
    }
}
