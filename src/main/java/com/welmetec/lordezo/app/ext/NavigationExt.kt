/*
 * Bottom-navigation helpers: one forwards each selected item id to a callback, and the other
 * disables long-press on chosen items.
 */
package com.welmetec.lordezo.app.ext

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx

/**
 * 底部导航：选中某项时把它的 itemId 交给 action
 */
fun BottomNavigationViewEx.initNavigation(action: (Int) -> Unit): BottomNavigationViewEx = apply {
    // Returning true accepts every selection, so the tapped item is always shown as selected.
    setOnItemSelectedListener {
        action(it.itemId)
        true
    }
}

/**
 * 拦截这些菜单项的长按（不弹出提示）
 */
fun BottomNavigationViewEx.interceptLongClick(vararg ids: Int) {
    for (index in 0 until menu.size()) {
        if (menu.getItem(index).itemId in ids) {
            // A long-click listener that returns true consumes the press.
            getBottomNavigationItemView(index).setOnLongClickListener { true }
        }
    }
}
