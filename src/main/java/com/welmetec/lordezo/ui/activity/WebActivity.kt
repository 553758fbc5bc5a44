/*
 * Shows a single web page in an AgentWeb view placed inside the webcontent layout. The URL and
 * toolbar title come from intent extras. The toolbar button and the system back key both step back
 * through the page history before finishing the activity. Resume, pause and destroy are forwarded
 * to AgentWeb's web lifecycle.
 */
package com.welmetec.lordezo.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseActivity
import com.welmetec.lordezo.app.ext.hideKeyboard
import com.welmetec.lordezo.app.ext.setupToolbar
import com.welmetec.lordezo.databinding.ActivityWebviewBinding
import com.welmetec.lordezo.viewmodel.state.WebViewModel
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.AgentWeb

class WebActivity : BaseActivity<WebViewModel, ActivityWebviewBinding>() {

    /**
     * This stays null until initView builds it, and every use goes through a null check.
     */
    private var mAgentWeb: AgentWeb? = null
    private var mWebUrl: String = ""
    private var mWebTitle: String = ""

    override fun layoutId(): Int = R.layout.activity_webview

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .transparentStatusBar() //透明状态栏
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(true)
            .titleBar(findViewById<Toolbar>(R.id.toolbar))
            .keyboardEnable(true)
            .init()

        intent?.let {
            // A missing extra becomes an empty string, and that empty string is then passed to
            // go().
            mWebUrl = it.getStringExtra(WEB_URL).orEmpty()
            mWebTitle = it.getStringExtra(WEB_TITLE).orEmpty()
        }

        //loading和错误页面由AgentWeb自己管理
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.webcontent), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(ContextCompat.getColor(this, R.color.color_3EADFF),2)
            .setMainFrameErrorView(R.layout.agentweb_error_page,-1)
            .createAgentWeb()
            .ready()
            .go(mWebUrl)

        // The right button uses the back icon. Tapping it hides the keyboard, then goes back one
        // page or finishes when there is no history.
        findViewById<Toolbar>(R.id.toolbar).setupToolbar(
            title = mWebTitle, rightBtnResId = R.drawable.ic_back_normal_white
        ) {
            hideKeyboard(this@WebActivity)
            // If AgentWeb was never created, the tap does nothing.
            mAgentWeb?.let {
                if (it.webCreator.webView.canGoBack()) {
                    it.webCreator.webView.goBack()
                } else {
                    finish()
                }
            }
        }

        // This repeats the toolbar button's history logic without hiding the keyboard, so changes
        // to one should be mirrored in the other.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    mAgentWeb?.let {
                        if (it.webCreator.webView.canGoBack()) {
                            it.webCreator.webView.goBack()
                        } else {
                            finish()
                        }
                    }
                }
            })
    }

    override fun onResume() {
        // The web view is resumed before the activity's own onResume.
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The web view is torn down before super.onDestroy releases the activity.
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * These are the intent extra keys callers use to launch this activity.
         */
        const val WEB_URL = "webUrl"
        const val WEB_TITLE = "webTitle"
        const val WEB_TYPE = "webType"
    }
}
