/*
 * Supplies the loading-state layout that showLoading displays.
 */
package com.welmetec.lordezo.app.loadCallBack

import android.content.Context
import android.view.View
import com.welmetec.lordezo.R
import com.kingja.loadsir.callback.Callback

/**
 * 加载中页面；点击不触发重新加载
 */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_callback_loading

    /**
     * Returning true consumes a tap on this view, so the reload passed to bindLoadSir does not run
     * while loading is shown.
     */
    override fun onReloadEvent(context: Context, view: View): Boolean = true
}
