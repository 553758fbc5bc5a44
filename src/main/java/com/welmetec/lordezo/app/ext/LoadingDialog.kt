package com.welmetec.lordezo.app.ext

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.util.ThemeColors

/**
 * 公共加载对话框（基于 MaterialDialog + 自定义视图）。
 */

private var loadingDialog: MaterialDialog? = null

/**
 * 显示加载对话框（Activity 版本）。
 * 可通过返回键关闭，点击外部不关闭；lifecycleOwner 随 Activity 生命周期管理对话框。
 * @param message 加载中显示的提示文本
 */
fun AppCompatActivity.showLoadingExt(message: String) {
    if (!isFinishing) {
        // One dialog is shared by every Activity and Fragment. It is built only when none exists,
        // so the message and tint are set at creation; a later call while it exists shows it again
        // unchanged. Once dismissed (also by its host's pause or destroy) it is let go, so the next
        // show builds one for its own host.
        if (loadingDialog == null) {
            loadingDialog = MaterialDialog(this).apply {
                cancelable(true)
                cancelOnTouchOutside(false)
                cornerRadius(12f)
                customView(R.layout.layout_custom_progress_dialog_view)
                lifecycleOwner(this@showLoadingExt)
                onDismiss { if (loadingDialog === it) loadingDialog = null }
            }
            loadingDialog?.getCustomView()?.apply {
                findViewById<TextView>(R.id.loading_tips).text = message
                // 按当前主题着色 ProgressBar
                findViewById<ProgressBar>(R.id.progressBar).indeterminateTintList =
                    ThemeColors.getPrimaryColorStateList(this@showLoadingExt)
            }
        }
        loadingDialog?.show()
    }
}

/**
 * 显示加载对话框（Fragment 版本）。
 * 使用宿主 activity 作为 context，以 Fragment 作为 lifecycleOwner。
 * @param message 加载中显示的提示文本
 */
fun Fragment.showLoadingExt(message: String) {
    // activity is null when the fragment is not attached, and then nothing is shown.
    val activity = this@showLoadingExt.activity
    if (activity != null && !activity.isFinishing) {
        if (loadingDialog == null) {
            loadingDialog = MaterialDialog(activity).apply {
                cancelable(true)
                cancelOnTouchOutside(false)
                cornerRadius(12f)
                customView(R.layout.layout_custom_progress_dialog_view)
                lifecycleOwner(this@showLoadingExt)
                onDismiss { if (loadingDialog === it) loadingDialog = null }
            }
            loadingDialog?.getCustomView()?.apply {
                findViewById<TextView>(R.id.loading_tips).text = message
                findViewById<ProgressBar>(R.id.progressBar).indeterminateTintList =
                    ThemeColors.getPrimaryColorStateList(activity)
            }
        }
        loadingDialog?.show()
    }
}

/**
 * 关闭 Activity 版本加载对话框并释放引用。
 */
fun Activity.dismissLoadingExt() {
    // This dismisses whichever host built the shared dialog. Clearing the reference makes the next
    // show build a fresh dialog for its own host.
    loadingDialog?.dismiss()
    loadingDialog = null
}

/**
 * 关闭 Fragment 版本加载对话框并释放引用。
 */
fun Fragment.dismissLoadingExt() {
    loadingDialog?.dismiss()
    loadingDialog = null
}

fun showLoading(activity: AppCompatActivity, message: String) = activity.showLoadingExt(message)

fun dismissActivityLoading(activity: Activity) = activity.dismissLoadingExt()

fun showFragmentLoading(fragment: Fragment, message: String) = fragment.showLoadingExt(message)

fun dismissFragmentLoading(fragment: Fragment) = fragment.dismissLoadingExt()
