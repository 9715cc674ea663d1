/*
 * Wraps WebView so a page can call into the app through a JavaScript bridge only while its origin
 * matches the host last recorded by loadUrl. Each loadUrl records that origin in trustedHost. The
 * bridge parses the JSON into an ActionBean and compares the current page's origin with
 * trustedHost on the UI thread before handing the action to the listener. Non-http links go to
 * onUrlAction. File choosing keeps one pending ValueCallback, which uploadCallback or clear
 * completes.
 */
package com.bridedor.shiyu.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bridedor.shiyu.utils.JsonUtil

/**
 * App 内网页容器：开启 JS，网页通过 window.android.perFormAppAction(json) 调起 App 操作，
 * 非 http(s) 链接交给 onUrlAction，文件选择交给 WebViewFileListener。
 */
@SuppressLint("SetJavaScriptEnabled")
class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    private var listener: WebViewAdapter? = null
    private var fileListener: WebViewFileListener? = null
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private var trustedHost: String? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(JsBridge(), "android")
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // A URL starting with "http" stays in the WebView; any other scheme is passed to
                // the listener and the navigation is cancelled, even when no listener is set.
                if (url.startsWith("http")) return false
                listener?.onUrlAction(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                listener?.onLoadComplete()
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                if (title != null) listener?.titleChange(title)
            }

            override fun onShowFileChooser(
                view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams
            ): Boolean {
                // With no file listener, returning false lets WebView cancel the chooser itself.
                val l = fileListener ?: return false
                // Any earlier pending callback is answered with null first, since WebView expects
                // each chooser callback to be completed before another chooser opens.
                clear()
                fileCallback = callback
                // Only the first accepted MIME type is forwarded; with none, an empty string is
                // passed.
                l.openAndCheckFile(params.acceptTypes.firstOrNull().orEmpty())
                return true
            }
        }
    }

    override fun loadUrl(url: String) {
        // The host is recorded before loading, so the bridge checks against the requested page
        // even before it finishes.
        rememberHost(url)
        super.loadUrl(url)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        rememberHost(url)
        super.loadUrl(url, additionalHttpHeaders)
    }

    private fun originOf(url: String?): String? {
        val uri = Uri.parse(url ?: return null)
        return when (uri.scheme) { "http", "https" -> uri.host; "file" -> "file"; else -> null }
    }

    private fun rememberHost(url: String) {
        // A URL with no origin, such as a javascript: load, keeps the previous trustedHost instead
        // of clearing it.
        originOf(url)?.let { trustedHost = it }
    }

    fun setWebViewListener(listener: WebViewAdapter?) {
        this.listener = listener
    }

    fun setWebViewFileListener(listener: WebViewFileListener?) {
        fileListener = listener
    }

    /** 把选好的文件交给网页 */
    fun uploadCallback(uri: Uri) {
        fileCallback?.onReceiveValue(arrayOf(uri))
        // The field is cleared after delivery so the callback is completed once; a second call
        // does nothing.
        fileCallback = null
    }

    /** 放弃本次文件选择 */
    fun clear() {
        fileCallback?.onReceiveValue(null)
        fileCallback = null
    }

    private inner class JsBridge {
        @JavascriptInterface
        fun perFormAppAction(json: String?) {
            // Null or malformed JSON is dropped without reaching the listener.
            val bean = try {
                JsonUtil.deserializeAsObject(json, ActionBean::class.java)
            } catch (e: Exception) {
                null
            } ?: return
            // JavascriptInterface methods run on a WebView background thread, while url must be
            // read on the UI thread, so the check and the dispatch are posted there.
            post {
                // A script run through loadUrl("javascript:...") leaves the page where it was.
                val current = this@BaseWebView.url
                val origin = if (current?.startsWith("javascript:") == true) trustedHost else originOf(current)
                // Nothing is dispatched until a loadUrl has recorded a host, so content shown
                // without loadUrl, e.g. through loadData, never reaches the listener.
                if (trustedHost != null && origin == trustedHost) listener?.perFormAppAction(bean)
            }
        }
    }
}
