/*
 * Several names for one routine that gives a RecyclerView its layout manager and adapter and
 * returns the same list for chaining, plus three entry points that all end in
 * hideKeyboard(Activity?).
 */
package com.welmetec.lordezo.app.ext

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 绑定 RecyclerView 的 LayoutManager 和 Adapter，返回列表本身（SwipeRecyclerView 同样适用）。
 */
fun <T : RecyclerView> T.init(layoutManger: RecyclerView.LayoutManager, bindAdapter: RecyclerView.Adapter<*>): T {
    layoutManager = layoutManger
    adapter = bindAdapter
    return this
}

fun <T : RecyclerView> T.initList(layoutManger: RecyclerView.LayoutManager, bindAdapter: RecyclerView.Adapter<*>): T =
    init(layoutManger, bindAdapter)

fun <T : RecyclerView> T.setupRecyclerView(layoutManger: RecyclerView.LayoutManager, bindAdapter: RecyclerView.Adapter<*>): T =
    init(layoutManger, bindAdapter)

fun <T : RecyclerView> T.initRecyclerView(layoutManger: RecyclerView.LayoutManager, bindAdapter: RecyclerView.Adapter<*>): T =
    init(layoutManger, bindAdapter)

/** 收起软键盘 */
fun hideKeyboard(activity: Activity?) {
    if (activity == null) return
    // The focused view is preferred, with the window's decor view as the fallback; either one
    // supplies the window token that hideSoftInputFromWindow needs. A null activity, or no view at
    // all, leaves the keyboard as it is.
    val view = activity.currentFocus ?: activity.window?.decorView ?: return
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun Activity?.hideKeyboard() = hideKeyboard(this)

fun hideSoftKeyboard(activity: Activity?) = hideKeyboard(activity)
