package com.bridedor.shiyu.widgets

/**
 * 网页请求选择文件时回调；选好后调用 BaseWebView.uploadCallback(uri)，放弃则调用 clear()。
 */
interface WebViewFileListener {
    /** accept：网页 input 的 accept，如 image 或 video 类型 */
    fun openAndCheckFile(accept: String)
}
