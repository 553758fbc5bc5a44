/*
 * Shows a web page inside a fragment, using a URL and title passed in its arguments, with AgentWeb
 * hosted in the layout's web container. The toolbar back action and the system back key share one
 * rule: step back through the page history first, and leave the screen only when there is none.
 * The AgentWeb instance is built in initView, and the lifecycle overrides forward resume, pause
 * and destroy to it.
 */
package com.welmetec.lordezo.ui.fragment.web

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.initToolbar
import com.welmetec.lordezo.databinding.ActivityWebviewBinding
import com.welmetec.lordezo.viewmodel.state.WebViewModel
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.AgentWeb

import me.hgj.jetpackmvvm.base.getAppContext
import me.hgj.jetpackmvvm.ext.nav

/**
 * @Description    webView
 */
class CommonWebViewFragment : BaseFragment<WebViewModel, ActivityWebviewBinding>() {

    /**
     * Argument keys that callers use to pass the page URL and the toolbar title.
     */
    companion object {
        const val WEB_URL = "webUrl"
        const val WEB_TITLE = "webTitle"
    }

    /**
     * Stays null until initView builds it, so the back handlers and lifecycle calls use safe calls
     * and do nothing before then.
     */
    private var mAgentWeb: AgentWeb? = null
    private var mWebUrl: String? = ""
    private var mWebTitle: String? = ""

    override fun layoutId(): Int = R.layout.activity_webview

    override fun initView(savedInstanceState: Bundle?) {
        //初始化传过来的 bundle
        arguments?.also {
            mWebUrl = it.getString(WEB_URL)
            mWebTitle = it.getString(WEB_TITLE)
        }
        //初始化 toolbar
        requireView().findViewById<Toolbar>(R.id.toolbar).initToolbar(
            title = mWebTitle!!,
            titleColor = R.color.black,
            backgroundColor = R.color.white,
            onMenuItemClick = {
                //监听actipnbar的返回按钮，如果网页可以返回，则返回上一页。
                mAgentWeb?.apply {
                    // Example: after one link is followed, canGoBack is true and goBack returns to
                    // the first page; on that first page, navigateUp leaves the fragment.
                    if (webCreator.webView.canGoBack()) {
                        webCreator.webView.goBack()
                    } else {
                        nav().navigateUp()
                    }
                }
            })

        //初始化 agentWeb
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                requireView().findViewById<ViewGroup>(R.id.webcontent),
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            .useDefaultIndicator(ContextCompat.getColor(getAppContext(), R.color.color_3EADFF), 2)
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .createAgentWeb()
            .ready()
            .go(mWebUrl)

        // Bound to this fragment's lifecycle, so it is removed on destroy. Because it is enabled
        // from the start, it takes every back press while active, and the default back behaviour
        // does not run.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    //监听回退键
                    mAgentWeb?.apply {
                        if (webCreator.webView.canGoBack()) {
                            webCreator.webView.goBack()
                        } else {
                            nav().navigateUp()
                        }
                    }
                }
            })
    }

    override fun initImmersionBar() {
        // The toolbar is passed to titleBar so it is laid out clear of the transparent status bar.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .titleBar(view?.findViewById(R.id.toolbar))
            .init()
    }

    //生命周期管理
    override fun onResume() {
        // The web view is resumed before the fragment's own onResume runs.
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }
}
