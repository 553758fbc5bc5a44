/*
 * Supplies the empty-state layout that showEmpty displays through LoadSir.
 */
package com.welmetec.lordezo.app.loadCallBack

import com.welmetec.lordezo.R
import com.kingja.loadsir.callback.Callback

/**
 * 空数据页面；点击重新加载
 */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_callback_empty
}
