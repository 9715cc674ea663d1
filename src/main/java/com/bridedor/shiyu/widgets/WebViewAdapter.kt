package com.bridedor.shiyu.widgets

/**
 * BaseWebView 的回调，除 perFormAppAction 外按需重写。
 */
abstract class WebViewAdapter {

    /** 网页调起的 App 操作（主线程） */
    abstract fun perFormAppAction(actionBean: ActionBean)

    /** 页面加载完成 */
    open fun onLoadComplete() {}

    /** 网页跳转到非 http(s) 地址（App 内协议） */
    open fun onUrlAction(url: String) {}

    /** 网页标题变化 */
    open fun titleChange(title: String) {}
}
