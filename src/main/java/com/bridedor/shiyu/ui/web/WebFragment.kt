/*
 * Shows a web page in a centered dialog and lets that page ask the app to run actions through a
 * JavaScript bridge. newInstance puts the URL in the fragment arguments, and initViews reads it
 * into mUrl, configures the WebView, exposes this fragment to scripts as "android" and loads the
 * page. perFormAppAction parses the JSON it receives into an ActionBean and runs it on the UI
 * thread, but only when the current page's host matches mUrl's host. The back key is consumed,
 * while a touch outside still cancels the dialog.
 */
package com.bridedor.shiyu.ui.web

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.widgets.ActionBean

class WebFragment : BaseDialogFragment() {
    override fun reCoverView() {

    }

    override fun getLayoutId() = R.layout.fragment_web
    override fun initViews() {
        // A missing argument becomes an empty string; mUrl must be set here before any bridge call
        // compares hosts.
        mUrl = arguments?.getString(Url, "") ?: ""
        requireView().findViewById<WebView>(R.id.webview).settings.also {
            it.javaScriptCanOpenWindowsAutomatically = true
            it.setSupportZoom(true)
            it.defaultTextEncodingName = "UTF-8"
            it.useWideViewPort = true
            it.loadWithOverviewMode = true
            it.domStorageEnabled = true
            it.cacheMode = WebSettings.LOAD_NO_CACHE
            it.javaScriptEnabled = true
        }
        // Page scripts reach the method below as window.android.perFormAppAction(json); only
        // methods marked @JavascriptInterface are callable.
        requireView().findViewById<WebView>(R.id.webview).addJavascriptInterface(this, "android")
        requireView().findViewById<WebView>(R.id.webview).loadUrl(mUrl)


        requireView().findViewById<ImageView>(R.id.iv_close).onClickNew { dismiss() }

    }

    @JavascriptInterface
    fun perFormAppAction(actionBean: String): Boolean {
        logger.info("调用外部操作成功+++++action:${actionBean} ")
        // The result is true as soon as parsing succeeds, before the host check runs, so true does
        // not mean the action ran; a parse error returns false.
        return try {
            val path =
                JsonUtil.deserializeAsObject(actionBean, ActionBean::class.java) as ActionBean
            val webView = requireView().findViewById<WebView>(R.id.webview)
            val activity = requireActivity()
            // Only a page on the host this dialog opened may run app actions.
            webView.post {
                // A null page URL gives a null host, so it never matches a non-empty mUrl host.
                if (Uri.parse(webView.url ?: "").host == Uri.parse(mUrl).host) AppHelper.doWebAction(path, activity)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    companion object {
        const val Url = "url"
        /**
         * The URL travels in the arguments Bundle so it survives the fragment being recreated.
         */
        fun newInstance(url: String): WebFragment {
            val fragment = WebFragment()
            fragment.arguments = Bundle().apply { putString(Url, url) }
            return fragment
        }
    }

    lateinit var mUrl: String
    private fun setWindowConfig() {
        setDialogSize(Gravity.CENTER, -1, top = 20)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // Swallow the back key so it does not close the dialog
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }
    }

    override fun configDialog() {
        setWindowConfig()
    }

    override fun order() = 1
    override fun needEnterAnimation() = false
}
