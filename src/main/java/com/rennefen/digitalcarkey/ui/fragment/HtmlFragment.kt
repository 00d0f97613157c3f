/*
 * Loads the URL passed in the arguments under "url" into a WebView, and shows a toolbar only when
 * the "title" argument is non-empty. Its navigation action finishes the host activity. A
 * WebChromeClient moves the progress bar as the page loads and hides it at 100. Page requests go
 * through HtmlWebViewClient, which only delegates to the default WebViewClient behaviour.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.net.http.SslError
import androidx.appcompat.widget.Toolbar
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.databinding.FragmentWebBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class HtmlFragment : BaseFragment<BaseViewModel, FragmentWebBinding>() {
    override fun layoutId(): Int {
        return R.layout.fragment_web
    }

    var url: String?=null
    var title: String?=null
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.apply {
            title = getString("title")
            url = getString("url")
        }

        // A null or empty title hides the toolbar, and any other value shows it.
        mDatabind.root.findViewById<Toolbar>(R.id.toolbar).let {
            if (!title.isNullOrEmpty()) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE

            }
        }
        // An empty but non-null title still sets up the toolbar, even though the step above has
        // hidden it.
        title?.let {
            setupToolbar(it) { toolbar ->
                activity?.finish()
            }
        }

        // The maximum of 100 matches the 0 to 100 range that onProgressChanged reports, so
        // newProgress can be assigned directly.
        mDatabind.progressBar?.max = 100
        val webSettings = mDatabind.webView.settings
        webSettings.javaScriptEnabled = true //允许js代码
        webSettings.useWideViewPort = true  //将图片调整到适合webview的大小
        webSettings.loadWithOverviewMode = true  // 缩放至屏幕的大小
        webSettings.builtInZoomControls = true  //设置显示缩放按钮
        webSettings.displayZoomControls = false  //隐藏原生的缩放控件
        // With no cache, each load fetches the page from the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        webSettings.blockNetworkImage = false
        webSettings.allowFileAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.setSupportZoom(true)

        mDatabind.webView.webViewClient = HtmlWebViewClient()
        //重写WebChromeClient
        mDatabind.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Once the bar is hidden at 100 it is never made visible again, so reloads in this
                // WebView show no progress.
                if (newProgress == 100) {
                    mDatabind.progressBar?.visibility = View.GONE
                } else {
                    mDatabind.progressBar?.progress = newProgress
                }

            }
        }
        url?.apply {
            // The bar starts at 10 so it shows some progress before the first callback. A null url
            // loads nothing and leaves the bar at its default.
            mDatabind.progressBar?.progress=10
            mDatabind.webView.loadUrl(this)
        }
    }

    /**
     * Both overrides return the superclass behaviour, so this client acts like a plain
     * WebViewClient.
     */
    class HtmlWebViewClient : WebViewClient() {
        //证书错误时取消加载
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // The default returns false, so the WebView loads each navigated URL itself instead of
            // handing it to another app.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
