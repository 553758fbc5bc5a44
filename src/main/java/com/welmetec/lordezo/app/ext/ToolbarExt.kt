/*
 * Funnels a family of toolbar setup helpers, each with its own parameter names, into the private
 * style function. style sets the title, centres it on a MaterialToolbar, colours the title and
 * background from colour resources, and installs a back button when it receives a callback. A
 * colour of 0 means the layout's own value is kept. backDrawable picks the back icon. setRightIcon
 * is separate and replaces the toolbar menu with one icon that is always shown.
 */
package com.welmetec.lordezo.app.ext

import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.appbar.MaterialToolbar
import com.welmetec.lordezo.R

/**
 * 各页面 toolbar 的统一设置：标题用 Toolbar 自带的 title（MaterialToolbar 时居中），颜色均为 R.color 资源，
 * 0 表示沿用布局里的值；有返回回调时显示返回键（默认箭头，按标题颜色着色）。
 */
private fun Toolbar.style(
    title: CharSequence?,
    titleColor: Int,
    backgroundColor: Int,
    backIcon: Int = 0,
    onBack: (() -> Unit)? = null
): Toolbar {
    this.title = title
    (this as? MaterialToolbar)?.isTitleCentered = true
    // tint holds the resolved title colour, or null when titleColor is 0. It is reused for the
    // back icon, so a zero titleColor leaves both the title and the icon uncoloured.
    val tint = if (titleColor != 0) ContextCompat.getColor(context, titleColor) else null
    tint?.let { setTitleTextColor(it) }
    if (backgroundColor != 0) setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
    // A null onBack sets no navigation icon, so any icon from the layout stays.
    if (onBack != null) {
        navigationIcon = backDrawable(backIcon, tint)
        setNavigationOnClickListener { onBack() }
    }
    return this
}

/** 返回键图标：传入的是颜色资源时用默认箭头并着该色 */
private fun Toolbar.backDrawable(backIcon: Int, tint: Int?): Drawable? {
    // getResourceTypeName distinguishes a colour id from a drawable id, so callers may pass
    // either. For example, R.color.black gives the default arrow tinted black, while a drawable id
    // is used as the icon and tinted with the title colour when there is one.
    val isColor = backIcon != 0 && resources.getResourceTypeName(backIcon) == "color"
    val res = if (backIcon == 0 || isColor) androidx.appcompat.R.drawable.abc_ic_ab_back_material else backIcon
    val color = if (isColor) ContextCompat.getColor(context, backIcon) else tint
    // mutate() keeps the tint from reaching other users of the same drawable. If the resource
    // cannot be loaded the function returns null, and the toolbar gets no icon.
    val drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, res)?.mutate() ?: return null)
    color?.let { DrawableCompat.setTint(drawable, it) }
    return drawable
}

/**
 * A non-zero backIconColor overrides titleColor, and a non-zero toolbarBg overrides
 * backgroundColor. leftClick wins over onBackAction, and because onBackAction defaults to an empty
 * lambda the back button is always installed.
 */
fun Toolbar.initClose(
    title: String = "",
    titleColor: Int = R.color.black,
    backgroundColor: Int = 0,
    backImageRes: Int = 0,
    backIconColor: Int = 0,
    toolbarBg: Int = 0,
    leftClick: (() -> Unit)? = null,
    onBackAction: () -> Unit = {}
): Toolbar = style(
    title,
    if (backIconColor != 0) backIconColor else titleColor,
    if (toolbarBg != 0) toolbarBg else backgroundColor,
    backImageRes,
    leftClick ?: onBackAction
)

fun Toolbar.initTitle(
    title: String = "",
    titleColor: Int = R.color.black,
    backgroundColor: Int = 0,
    leftClick: () -> Unit = {}
): Toolbar = style(title, titleColor, backgroundColor, onBack = leftClick)

/**
 * 位置参数形式为 (标题, 副标题, 标题色, 返回图标, 背景色)；命名参数形式见各页面。
 */
fun Toolbar.initToolbar(
    title: String = "",
    subtitle: String? = null,
    titleColor: Int = R.color.black,
    backIcon: Int = 0,
    backgroundColor: Int = 0,
    titleColors: Int = 0,
    backgroundColors: Int = 0,
    leftcolor: Int = 0,
    right_color: Int = 0,
    onMenuItemClick: (() -> Unit)? = null,
    left: (() -> Unit)? = null,
    onBack: () -> Unit = {}
): Toolbar {
    // A null subtitle clears any subtitle from the layout.
    this.subtitle = subtitle
    // The first non-zero of titleColors and leftcolor overrides titleColor, and the first non-zero
    // of backgroundColors and right_color overrides backgroundColor. For example, titleColors = 0
    // and leftcolor = R.color.white give white.
    val color = listOf(titleColors, leftcolor).firstOrNull { it != 0 } ?: titleColor
    val bg = listOf(backgroundColors, right_color).firstOrNull { it != 0 } ?: backgroundColor
    return style(title, color, bg, backIcon, onMenuItemClick ?: left ?: onBack)
}

/**
 * rightBtnResId 是返回键的图标（调用处传的是返回箭头，回调也是返回）。
 */
fun Toolbar.setupToolbar(
    title: String = "",
    titleColor: Int = R.color.black,
    backgroundColor: Int = 0,
    titleStr: String? = null,
    toolbarTitle: String? = null,
    rightBtnResId: Int = 0,
    onBackBtnClick: (() -> Unit)? = null,
    onLeftClick: (() -> Unit)? = null,
    onBack: () -> Unit = {}
): Toolbar = style(
    titleStr ?: toolbarTitle ?: title, titleColor, backgroundColor, rightBtnResId,
    onBackBtnClick ?: onLeftClick ?: onBack
)

fun Toolbar.styleToolbar(
    title: String = "",
    tvTitleColor: Int = R.color.black,
    backColor: Int = 0,
    onBack: () -> Unit = {}
): Toolbar = style(title, tvTitleColor, backColor, onBack = onBack)

/** 只设置居中标题，不显示返回键 */
fun Toolbar.setCenterTitle(title: String, titleColor: Int = R.color.black): Toolbar =
    style(title, titleColor, 0)

/** 右侧图标按钮（菜单项），再次调用时替换图标和动作 */
fun Toolbar.setRightIcon(iconRes: Int, action: () -> Unit): Toolbar {
    // Clearing the menu first is what makes a second call replace the icon instead of adding
    // another. The single listener answers any item, so the item needs no id.
    menu.clear()
    menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "").setIcon(iconRes)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    setOnMenuItemClickListener { action(); true }
    return this
}

fun Toolbar.setRightIconAction(iconRes: Int, action: () -> Unit): Toolbar = setRightIcon(iconRes, action)
