/*
 * Extension helpers for screens: they build MaterialDialog prompts with one or two buttons,
 * debounce back navigation, test nullable lists and open WebActivity. Every dialog helper follows
 * the same sequence. It configures the dialog, inflates a custom layout, calls show(), and then
 * fills the title, message and buttons it looks up by id. The Activity and Fragment variants
 * differ only in which lifecycle owns the dialog and in null checks. navigateUpSafe keeps one
 * file-level timestamp, so every NavController in the process shares a single debounce window.
 */
package com.welmetec.lordezo.app.ext

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.welmetec.lordezo.R
import com.welmetec.lordezo.ui.activity.WebActivity
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

/**
 * ### 显示单按钮提示弹窗。
 *
 * @param message 提示文本。
 * @param title 标题，默认为“温馨提示”。
 * @param cancelable 是否允许外部点击或返回键取消对话框，默认为 true。
 * @param positiveButtonText 确认按钮的文字，默认为“确定”。
 * @param positiveAction 点击确认按钮后执行的动作，默认为空操作。
 *
 * 此方法利用 `MaterialDialog` 库展示一个包含标题、内容及一个确认按钮的对话框。当用户点击确认按钮时，
 * 对话框会关闭并执行传入的 `positiveAction` 回调函数。
 */
fun AppCompatActivity.showMessageSingleBtn(
    message: String,
    title: String = "温馨提示",
    cancelable: Boolean = true,
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {}
) = with(
    MaterialDialog(this).apply {
        // One flag controls both back-key cancel and tap-outside cancel, so a non-cancelable
        // dialog can be closed only through its button.
        cancelable(cancelable)
        cancelOnTouchOutside(cancelable)
        // Binds the dialog to the activity's lifecycle through the material-dialogs lifecycle
        // extension.
        lifecycleOwner(this@showMessageSingleBtn)
        // The layout must contain views with ids positiveButton, tv_content and tv_title, because
        // they are looked up after show() with non-null types.
        customView(
            viewRes = R.layout.dialog_single_btn, noVerticalPadding = true, dialogWrapContent = true
        )
        maxWidth(R.dimen.dp_280)
        cornerRadius(5f)
    }
) {
    debugMode(false)
    // The custom view is filled in after show(). Texts default to whatever the layout declares
    // until these assignments run.
    show()
    val positiveButton: TextView = getCustomView().findViewById(R.id.positiveButton)
    positiveButton.text = positiveButtonText
    // The dialog is dismissed first and the callback runs afterwards, so positiveAction always
    // executes with this dialog already closed.
    positiveButton.clickNoRepeat {
        dismiss()
        positiveAction.invoke()
    }
    val content: TextView = getCustomView().findViewById(R.id.tv_content)
    content.text = message
    val mTitle: TextView = getCustomView().findViewById(R.id.tv_title)
    mTitle.text = title
}
/**
 * ### 显示单按钮提示弹窗（适用于Fragment）。
 *
 * @param message 提示文本，为空时隐藏。
 * @param title 标题，默认为“温馨提示”。
 * @param cancelable 是否允许外部点击或返回键取消对话框，默认为 true。
 * @param hideTitle 是否隐藏标题。
 * @param hideMessage 是否隐藏提示文本。
 * @param positiveButtonText 确认按钮的文字，默认为“确定”。
 * @param positiveAction 点击确认按钮后执行的动作，默认为空操作。
 *
 * 此方法利用 `MaterialDialog` 库展示一个包含标题、内容及一个确认按钮的对话框。当用户点击确认按钮时，
 * 对话框会关闭并执行传入的 `positiveAction` 回调函数。
 */
fun Fragment.showMessageSingleBtn(
    message: String = "",
    title: String = "温馨提示",
    cancelable: Boolean = true,
    hideTitle: Boolean = false,
    hideMessage: Boolean = false,
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {}
) {
    // Reading viewLifecycleOwner throws IllegalStateException when the fragment has no view. A
    // null here means the call is silently skipped and no dialog is shown.
    var safeLifecycleOwner: LifecycleOwner? = null
    try {
        safeLifecycleOwner = this.viewLifecycleOwner
    } catch (ignored: IllegalStateException) {
        // 视图已销毁时不弹窗
    }

    // 视图生命周期和 Activity 都存在时才弹窗
    if (safeLifecycleOwner != null) {
        // A detached fragment has no activity, so nothing is shown in that case either.
        activity?.let { safeActivity ->
            with(
                MaterialDialog(safeActivity).apply {
                    cancelable(cancelable)
                    cancelOnTouchOutside(cancelable)
                    // Uses the view lifecycle rather than the fragment's own lifecycle, so the
                    // dialog follows the fragment's view.
                    lifecycleOwner(safeLifecycleOwner)
                    customView(viewRes = R.layout.dialog_single_btn, noVerticalPadding = true, dialogWrapContent = true)
                    maxWidth(R.dimen.dp_280)
                    cornerRadius(5f)
                }
            ) {
                debugMode(false)
                show()
                val positiveButton: TextView = getCustomView().findViewById(R.id.positiveButton)
                positiveButton.text = positiveButtonText
                positiveButton.clickNoRepeat {
                    dismiss()
                    positiveAction.invoke()
                }
                val mMessage: TextView = getCustomView().findViewById(R.id.tv_content)
                mMessage.text = message
                val mTitle: TextView = getCustomView().findViewById(R.id.tv_title)
                mTitle.text = title
                // An empty message hides the text even when hideMessage is false. For example,
                // calling with only a title leaves message at "" and collapses tv_content with
                // GONE.
                if (hideMessage || message.isEmpty()) {
                    mMessage.visibility = View.GONE
                }
                // The title is only hidden on request; an empty title string still leaves its view
                // taking space.
                if (hideTitle) {
                    mTitle.visibility = View.GONE
                }
            }
        }
    }
}

/**
 * ### 显示双按钮提示弹窗（适用于Activity）。
 *
 * @param message 提示文本。
 * @param title 标题，默认为“温馨提示”。
 * @param cancelable 是否允许外部点击或返回键取消对话框，默认为 true。
 * @param positiveButtonText 确认按钮的文字，默认为“确定”。
 * @param positiveAction 点击确认按钮后执行的动作，默认为空操作。
 * @param negativeButtonText 取消按钮的文字，默认为“取消”。
 * @param negativeAction 点击取消按钮后执行的动作，默认为空操作。
 *
 * 此方法利用 `MaterialDialog` 库展示一个包含标题、内容及两个按钮（确认和取消）的对话框。
 * 用户点击确认或取消按钮后，对话框会关闭并执行相应的回调函数。
 */
fun AppCompatActivity.showMessageDoubleBtn(
    message: String,
    title: String = "温馨提示",
    cancelable: Boolean = true,
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "取消",
    negativeAction: () -> Unit = {}
) = with(
    MaterialDialog(this).apply {
        cancelable(cancelable)
        cancelOnTouchOutside(cancelable)
        lifecycleOwner(this@showMessageDoubleBtn)
        customView(
            viewRes = R.layout.dialog_double_btn, noVerticalPadding = true, dialogWrapContent = true
        )
        maxWidth(R.dimen.dp_280)
        cornerRadius(5f)
    }
) {
    debugMode(false)
    show()
    val positiveButton: TextView = getCustomView().findViewById(R.id.positiveButton)
    positiveButton.text = positiveButtonText
    positiveButton.clickNoRepeat {
        dismiss()
        positiveAction.invoke()
    }
    // The cancel button follows the same dismiss-then-callback order as the confirm button, and
    // the double-button layout must also provide negativeButton.
    val negativeButton: TextView = getCustomView().findViewById(R.id.negativeButton)
    negativeButton.text = negativeButtonText
    negativeButton.clickNoRepeat {
        dismiss()
        negativeAction.invoke()
    }
    val content: TextView = getCustomView().findViewById(R.id.tv_content)
    content.text = message
    val mTitle: TextView = getCustomView().findViewById(R.id.tv_title)
    mTitle.text = title
}
/**
 * ### 显示双按钮提示弹窗（适用于Fragment）。
 *
 * @param message 提示文本。
 * @param title 标题，默认为“温馨提示”。
 * @param cancelable 是否允许外部点击或返回键取消对话框，默认为 true。
 * @param positiveButtonText 确认按钮的文字，默认为“确定”。
 * @param positiveAction 点击确认按钮后执行的动作，默认为空操作。
 * @param negativeButtonText 取消按钮的文字，默认为“取消”。
 * @param negativeAction 点击取消按钮后执行的动作，默认为空操作。
 *
 * 此方法利用 `MaterialDialog` 库展示一个包含标题、内容及两个按钮（确认和取消）的对话框。
 * 用户点击确认或取消按钮后，对话框会关闭并执行相应的回调函数。
 */
fun Fragment.showMessageDoubleBtn(
    message: String,
    title: String = "温馨提示",
    cancelable: Boolean = true,
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "取消",
    negativeAction: () -> Unit = {}
) {
    // Skipped entirely when the fragment has no activity.
    activity?.let { safeActivity ->
        with(
            MaterialDialog(safeActivity).apply {
                cancelable(cancelable)
                cancelOnTouchOutside(cancelable)
                // The dialog is tied to the fragment's view lifecycle, as in the single-button
                // Fragment variant.
                lifecycleOwner(viewLifecycleOwner)
                customView(viewRes = R.layout.dialog_double_btn, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(R.dimen.dp_280)
                cornerRadius(5f)
            }
        ) {
            debugMode(false)
            show()
            val positiveButton: TextView = getCustomView().findViewById(R.id.positiveButton)
            positiveButton.text = positiveButtonText
            positiveButton.clickNoRepeat {
                dismiss()
                positiveAction.invoke()
            }
            val negativeButton: TextView = getCustomView().findViewById(R.id.negativeButton)
            negativeButton.text = negativeButtonText
            negativeButton.clickNoRepeat {
                dismiss()
                negativeAction.invoke()
            }
            val content: TextView = getCustomView().findViewById(R.id.tv_content)
            content.text = message
            val mTitle: TextView = getCustomView().findViewById(R.id.tv_title)
            mTitle.text = title
        }
    }
}
/**
 * Time of the last accepted navigateUpSafe call in elapsedRealtime milliseconds. It is shared by
 * all NavControllers, and 0 lets the first call through.
 */
private var lastNavigateTime = 0L

/**
 * 安全返回上一页（自动防抖）
 *
 * ### 用法示例
 * ```
 * //fragment中使用
 * findNavController().navigateUpSafe(parentFragmentManager)
 * ```
 * @param fm 传入 FragmentManager，用于 pendingExecute（可选）
 * @param debounceMs 防抖阈值，默认 50ms
 * @return true=成功返回；false=被拦截
 */
fun NavController.navigateUpSafe(
    fm: FragmentManager? = null,
    debounceMs: Long = 50L
): Boolean {
    // elapsedRealtime counts from boot and is unaffected by wall-clock changes, which keeps the
    // interval comparison monotonic.
    val now = SystemClock.elapsedRealtime()
    // Example with the default 50 ms: an accepted call at 1000 blocks a call at 1030, because 30 <
    // 50 returns false. A call at 1060 passes, because 60 is not less than 50.
    if (now - lastNavigateTime < debounceMs) {
        return false
    }
    // The timestamp is stored before navigating, so a navigateUp that fails or returns false still
    // opens a new debounce window.
    lastNavigateTime = now

    // 如果传入 FragmentManager，先尝试 executePendingTransactions
    try {
        // Flushes queued fragment transactions so the back stack is current before popping. Any
        // exception here is swallowed, and navigation is still attempted.
        fm?.executePendingTransactions()
    } catch (e: Exception) {
        // 忽略
    }

    return try {
        // With no current destination there is nothing to pop, so the call reports false. Any of
        // the caught exceptions also yield false instead of propagating.
        if (currentDestination != null) navigateUp() else false
    } catch (e: IndexOutOfBoundsException) {
        false
    } catch (e: IllegalStateException) {
        false
    } catch (e: IllegalArgumentException) {
        false
    } catch (e: UnsupportedOperationException) {
        false
    }
}

/**
 * ### List 非 null 且非空。
 *
 * ### 用法示例
 * ```
 * if (list.isNotNullOrEmpty())
 * ```
 */
fun List<*>?.isNotNullOrEmpty(): Boolean {
    // Short-circuit evaluation keeps isNotEmpty from running on null, and the null check
    // smart-casts the receiver.
    return this != null && this.isNotEmpty()
}
/**
 * ### 启动 WebActivity，传入目标 URL。
 *
 * @param context 当前非null启动上下文参数
 * @param title 页面标题。
 * @param url 目标加载的 URL 链接。
 *
 * 此方法通过 `Intent` 启动名为 `WebActivity` 的活动，同时传递标题和目标访问 URL 至新的活动中。
 */
fun startWebActivity(context: Context, title: String, url: String) {
    // The receiver has to read the URL and title under the exact keys "webUrl" and "webTitle".
    val intent = Intent(context, WebActivity::class.java)
    intent.putExtra("webUrl", url)
    // NEW_TASK is needed when context is not an Activity, such as the application context, because
    // Android rejects starting an activity from a non-activity context without it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.putExtra("webTitle", title)
    context.startActivity(intent)
}
