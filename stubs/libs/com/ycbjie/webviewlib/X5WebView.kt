// Stand-in for the web view library (com.ycbjie.webviewlib): only the members this app calls.
package com.ycbjie.webviewlib

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** The platform WebView with JavaScript on, whose clients forward progress, title and errors. */
class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    val x5WebChromeClient = X5WebChromeClient()
    val x5WebViewClient = X5WebViewClient()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webChromeClient = x5WebChromeClient
        webViewClient = x5WebViewClient
    }
}

/** Progress goes to startProgress; at 100 the bar is hidden. */
class X5WebChromeClient : WebChromeClient() {
    private var listener: InterWebListener? = null

    fun setWebListener(listener: InterWebListener) {
        this.listener = listener
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        listener?.startProgress(newProgress)
        if (newProgress >= 100) listener?.hindProgressBar()
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        listener?.showTitle(title)
    }
}

/** A failed main page is reported with the platform's error code. */
class X5WebViewClient : WebViewClient() {
    private var listener: InterWebListener? = null

    fun setWebListener(listener: InterWebListener) {
        this.listener = listener
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) listener?.showErrorView(error.errorCode)
    }
}
