/*
 * Wraps LoadSir so that a page can register a view once and then switch it between loading, empty
 * and error states. Each state is drawn by one of the three callback classes, and a tap on the
 * empty or error view runs the reload passed to bindLoadSir.
 */
package com.welmetec.lordezo.app.ext

import android.view.View
import android.widget.TextView
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.loadCallBack.EmptyCallback
import com.welmetec.lordezo.app.loadCallBack.ErrorCallback
import com.welmetec.lordezo.app.loadCallBack.LoadingCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

/**
 * 给View绑定LoadSir，点击错误/空页面时执行 reload
 */
fun View.bindLoadSir(reload: () -> Unit): LoadService<Any> = LoadSir.getDefault().register(this, reload)

fun showLoading(loadsir: LoadService<*>) = loadsir.showCallback(LoadingCallback::class.java)

fun showEmpty(loadsir: LoadService<*>) = loadsir.showCallback(EmptyCallback::class.java)

/**
 * 显示错误页面，message 为空时保留布局中的默认文字
 */
fun showError(loadsir: LoadService<*>, message: String) {
    // The message is written into the error layout through setCallBack, and then that layout is
    // shown. The lookup is null-safe, so a layout without tv_callback_error keeps its own text.
    loadsir.setCallBack(ErrorCallback::class.java) { _, view ->
        if (message.isNotEmpty()) view.findViewById<TextView>(R.id.tv_callback_error)?.text = message
    }
    loadsir.showCallback(ErrorCallback::class.java)
}
