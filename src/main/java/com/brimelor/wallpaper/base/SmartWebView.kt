/*
 * Wraps a WebView, inflated from a layout, inside a RelativeLayout, applies fixed settings and
 * clients, and turns the back key into history navigation. The init block must inflate first,
 * because setupWebView works on the webView that inflateLayout finds and skips everything if it is
 * still null. Back presses reach handleBackKey through an unhandled-key listener on API 28 and
 * above, or a plain key listener below that. The key is consumed only while the page can go back.
 * The public methods forward to webView and do nothing when it is null.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.utils.R
import kotlin.jvm.JvmOverloads
import unnamed.AppConfig

/**
 * @Desc: webview 基础配置封装
 * 1、返回键处理：可后退时拦截返回键并后退
 * 2、公共配置项
 * 3、创建公共webviewClient
 * 4、创建公共WebChromeClient
 */
class SmartWebView<E> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {
    /**
     * Assigned only in inflateLayout; it stays null if the layout has no view with id wb, and then
     * every forwarding method does nothing.
     */
    var webView: WebView? = null
    private fun initKeyListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }

    private fun handleBackKey(event: KeyEvent?): Boolean {
        return event?.run {
            if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                // Both the down and the up event are consumed, but navigation happens only on the
                // up event, so one key press goes back exactly one page.
                if (action == KeyEvent.ACTION_UP) goBack()
                // 拦截事件，返回 true
                true
            } else {
                // 分发事件，返回 false
                false
            }
        } ?: false
    }

    private fun createChromeClient(): WebChromeClient {
        return WebChromeClient()
    }

    private fun createWebViewClient(): WebViewClient {
        return WebViewClient()
    }

    init {
        inflateLayout()
        setupWebView()
        initKeyListener()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.run {
            webViewClient = createWebViewClient()
            webChromeClient = createChromeClient()
            settings.configureSettings()
            // This static switch affects every WebView in the process, not only this one, and
            // follows the debug flag.
            WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug)
        }

    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
        webView = findViewById(R.id.wb)
    }

    private fun WebSettings.configureSettings() {
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        // Together with overview mode, this lays the page out at its own viewport width and then
        // zooms out to fit it on screen.
        useWideViewPort = true
        loadWithOverviewMode = true
        setSupportZoom(true)
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        builtInZoomControls = true
        displayZoomControls = false
        loadsImagesAutomatically = true
        // LOAD_DEFAULT uses cached resources while they are valid and otherwise loads them from
        // the network.
        cacheMode = WebSettings.LOAD_DEFAULT
        setSupportMultipleWindows(false)
    }

    // 9.0 以下原生键盘监听
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }

    // 9.0 及以上原生键盘监听
    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }

    fun loadUrl(url: String) {
        webView?.run {
            loadUrl(url)
        }
    }

    @SuppressLint("JavascriptInterface")
    fun <T> addJavascriptInterface(any: Any,nameSpace:String) {
        webView?.run {
             // Exposes the given object to page JavaScript under nameSpace; the call is dropped if
             // there is no webView.
             addJavascriptInterface(any,nameSpace)
        }
    }

    fun goBack() {
        webView?.run {
            goBack()
        }
    }

    fun canGoBack(): Boolean {
        return webView?.canGoBack() ?: false
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * 清理缓存
     */
    fun clearViewCache() = viewCache.clear()

    fun getCachedView(resId: Int): View? {
        // Same lookup cache as in the loading dialog: hits come from viewCache, and only found
        // views are stored until clearViewCache.
        return viewCache[resId] ?: this.findViewById<View>(resId)?.apply { viewCache[resId] = this }
    }
}
