/*
 * Supplies the error-state layout, whose tv_callback_error text showError fills in.
 */
package com.welmetec.lordezo.app.loadCallBack

import com.welmetec.lordezo.R
import com.kingja.loadsir.callback.Callback

/**
 * 加载失败页面；点击重新加载
 */
class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_callback_error
}
