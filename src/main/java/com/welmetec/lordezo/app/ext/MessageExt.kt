/*
 * Gathers the prompt-dialog and API-error helpers that pages call under many different parameter
 * names. Most of them only rename or reorder arguments and forward them to showMessageSingleBtn,
 * showMessageDoubleBtn or showApiError. showMessageDoubleBtnFragment is the exception: it builds
 * its own two-button MaterialDialog from dialog_double_btn. When a fragment helper receives both
 * msg and message, msg wins, and if both are null the body becomes an empty string.
 */
package com.welmetec.lordezo.app.ext

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.welmetec.lordezo.R
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import me.hgj.jetpackmvvm.network.AppException

/**
 * 各页面调用的提示框与错误提示，按调用处使用的参数名汇总，都交给 showMessageSingleBtn / showApiError。
 */
fun Fragment.showMessageSingleBtnFragment(
    message: String? = "",
    title: String = "温馨提示",
    cancelable: Boolean = true,
    msg: String? = null,
    positiveAction: () -> Unit = {}
) = showMessageSingleBtn(
    message = msg ?: message.orEmpty(), title = title, cancelable = cancelable, positiveAction = positiveAction
)

/**
 * Uses every default: the default title, a cancelable dialog and a confirm action that does
 * nothing. A null message becomes an empty body.
 */
fun Fragment.showMessage(message: String?) = showMessageSingleBtnFragment(message)

/**
 * 双按钮提示框（右侧为确认）。rightRed 时确认按钮为红色；message 为空时不显示正文。
 * 确认回调可用 positiveAction / rightBtnAction / onRightClick / rightCallBack 任一名称传入。
 */
fun Fragment.showMessageDoubleBtnFragment(
    message: String? = "",
    title: String = "温馨提示",
    cancelable: Boolean = true,
    msg: String? = null,
    positiveText: String = "确定",
    negativeText: String = "取消",
    rightString: String? = null,
    rightRed: Boolean = false,
    positiveAction: (() -> Unit)? = null,
    negativeAction: () -> Unit = {},
    rightBtnAction: (() -> Unit)? = null,
    onRightClick: (() -> Unit)? = null,
    rightCallBack: (() -> Unit)? = null
) {
    // 视图已销毁或未附着时不弹窗
    val owner: LifecycleOwner = try { viewLifecycleOwner } catch (e: IllegalStateException) { return }
    // The host activity serves as the dialog's context and for the red colour lookup, so a
    // fragment without one returns before anything is shown.
    val safeActivity = activity ?: return
    val content = msg ?: message.orEmpty()
    // The first non-null of the four confirm callbacks wins, in this order, and any later ones are
    // ignored. If none is passed, the confirm button only dismisses the dialog.
    val confirm = positiveAction ?: rightBtnAction ?: onRightClick ?: rightCallBack ?: {}
    // All options are set inside apply before show() is called. lifecycleOwner binds the dialog to
    // the fragment view's lifecycle owner captured above.
    with(MaterialDialog(safeActivity).apply {
        cancelable(cancelable)
        cancelOnTouchOutside(cancelable)
        lifecycleOwner(owner)
        customView(viewRes = R.layout.dialog_double_btn, noVerticalPadding = true, dialogWrapContent = true)
        maxWidth(R.dimen.dp_280)
        cornerRadius(5f)
    }) {
        debugMode(false)
        show()
        val positiveButton: TextView = getCustomView().findViewById(R.id.positiveButton)
        // When rightString is given it replaces positiveText as the label of the confirm button.
        positiveButton.text = rightString ?: positiveText
        if (rightRed) positiveButton.setTextColor(ContextCompat.getColor(safeActivity, R.color.colorRedPrompt))
        // Each button dismisses the dialog first and then runs its callback, so anything the
        // callback opens appears after this dialog has closed.
        positiveButton.clickNoRepeat {
            dismiss()
            confirm()
        }
        val negativeButton: TextView = getCustomView().findViewById(R.id.negativeButton)
        negativeButton.text = negativeText
        negativeButton.clickNoRepeat {
            dismiss()
            negativeAction()
        }
        val tvContent: TextView = getCustomView().findViewById(R.id.tv_content)
        tvContent.text = content
        // An empty body is hidden, not left as a blank gap under the title.
        if (content.isEmpty()) tvContent.visibility = View.GONE
        getCustomView().findViewById<TextView>(R.id.tv_title).text = title
    }
}

/**
 * Maps the left and right names onto the negative and positive ones. Unlike the fragment helpers,
 * it defaults to a dialog that cannot be cancelled.
 */
fun AppCompatActivity.showMessageDoubleBtnActivity(
    message: String,
    btnLeftText: String = "取消",
    onCancel: () -> Unit = {},
    btnRightText: String = "确定",
    onConfirm: () -> Unit = {},
    cancelable: Boolean = false
) = showMessageDoubleBtn(
    message = message, cancelable = cancelable,
    positiveButtonText = btnRightText, positiveAction = onConfirm,
    negativeButtonText = btnLeftText, negativeAction = onCancel
)

fun Fragment.showFragmentApiError(e: AppException, cancelable: Boolean = true, actions: () -> Unit = {}) =
    showApiError(e, cancelable, actions)

@JvmName("showFragmentApiErrorIn")
fun showFragmentApiError(fragment: Fragment, e: AppException, cancelable: Boolean = true, actions: () -> Unit = {}) =
    fragment.showApiError(e, cancelable, actions)

/**
 * Same behaviour as showFragmentApiError, under the name some callers use.
 */
fun Fragment.handleFragmentApiError(e: AppException, cancelable: Boolean = true, actions: () -> Unit = {}) =
    showApiError(e, cancelable, actions)

fun Fragment.showAppException(e: AppException) = showApiError(e)

/** 非 LoadSir 的错误提示：弹出接口错误 */
fun Fragment.showError(e: AppException) = showApiError(e)

fun AppCompatActivity.showActivityApiError(e: AppException, cancelable: Boolean = true, actions: () -> Unit = {}) =
    showApiError(e, cancelable, actions)

@JvmName("showActivityApiErrorIn")
fun showActivityApiError(activity: AppCompatActivity, e: AppException, cancelable: Boolean = true, actions: () -> Unit = {}) =
    activity.showApiError(e, cancelable, actions)

/** 在 Fragment 中以其 Activity 弹出 */
fun Fragment.showActivityApiError(e: AppException) {
    (activity as? AppCompatActivity)?.showApiError(e)
}
