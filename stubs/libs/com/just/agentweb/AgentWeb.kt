// Stands in for AgentWeb: an android.webkit.WebView in a given parent, with a progress line and a main-frame error page
package com.just.agentweb

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/**
 * Builds a FrameLayout holding a WebView with JavaScript and DOM storage on, plus a thin top
 * ProgressBar shown while progress is under 100, and adds the frame to the builder's parent as
 * soon as createAgentWeb runs. A main-frame load error sets a flag that onPageStarted clears. It
 * also inflates the error layout once, if one was set, and reuses it; onPageFinished shows or
 * hides that page by the flag, and tapping it hides it and reloads.
 */
class AgentWeb private constructor(builder: Builder) {
    val webCreator: WebCreator
    val webLifeCycle: WebLifeCycle
    private val frame = FrameLayout(builder.context)
    private var errorPage: View? = null
    private var failed = false

    init {
        val webView = WebView(builder.context)
        webCreator = WebCreator(webView)
        webLifeCycle = WebLifeCycle(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        frame.addView(webView, FrameLayout.LayoutParams(-1, -1))
        val progress = ProgressBar(builder.context, null, android.R.attr.progressBarStyleHorizontal).apply {
            progressTintList = ColorStateList.valueOf(builder.indicatorColor)
            visibility = View.GONE
        }
        val height = (builder.indicatorHeightDp * builder.context.resources.displayMetrics.density).toInt()
        frame.addView(progress, FrameLayout.LayoutParams(-1, height, Gravity.TOP))
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progress.progress = newProgress
                progress.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                failed = false
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) showError(builder)
            }

            // before API 23 (only main-frame errors come here)
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                showError(builder)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                errorPage?.visibility = if (failed) View.VISIBLE else View.GONE
            }
        }
        builder.parent.addView(frame, builder.layoutParams)
    }

    private fun showError(builder: Builder) {
        failed = true
        if (builder.errorLayout == 0) return
        val page = errorPage ?: LayoutInflater.from(frame.context).inflate(builder.errorLayout, frame, false).also { page ->
            errorPage = page
            frame.addView(page)
            val reload = if (builder.errorClickId == -1) page else page.findViewById(builder.errorClickId) ?: page
            reload.setOnClickListener {
                page.visibility = View.GONE
                webCreator.webView.reload()
            }
        }
        page.visibility = View.VISIBLE
    }

    fun ready(): AgentWeb = this

    fun go(url: String?): AgentWeb = apply { webCreator.webView.loadUrl(url ?: "about:blank") }

    class WebCreator(val webView: WebView)

    class WebLifeCycle(private val webView: WebView) {
        fun onResume() = webView.onResume()

        fun onPause() = webView.onPause()

        fun onDestroy() {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }

    class Builder internal constructor(internal val context: Context) {
        internal lateinit var parent: ViewGroup
        internal lateinit var layoutParams: ViewGroup.LayoutParams
        internal var indicatorColor = 0xFF3EADFF.toInt()
        internal var indicatorHeightDp = 2
        internal var errorLayout = 0
        internal var errorClickId = -1

        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams): Builder = apply {
            this.parent = parent
            this.layoutParams = layoutParams
        }

        fun useDefaultIndicator(color: Int, heightDp: Int): Builder = apply {
            indicatorColor = color
            indicatorHeightDp = heightDp
        }

        /** [clickViewId] -1: a tap anywhere on the error page reloads */
        fun setMainFrameErrorView(layoutRes: Int, clickViewId: Int): Builder = apply {
            errorLayout = layoutRes
            errorClickId = clickViewId
        }

        fun createAgentWeb(): AgentWeb = AgentWeb(this)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)

        @JvmStatic
        fun with(fragment: Fragment): Builder = Builder(fragment.requireActivity())
    }
}
