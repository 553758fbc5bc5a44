/*
 * Turns an AppException into text and a dialog for the user. isNetworkClass groups five Error
 * codes. For that group, userMsg keeps the short reason from the message and adds a line asking
 * the user to contact customer service; for any other error it shows the message unchanged. Both
 * showApiError variants use that text. The network group gets a two-button dialog, and other
 * errors get a single-button dialog.
 */
package com.welmetec.lordezo.app.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welmetec.lordezo.app.util.CustomerServiceUtil
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.Error

/**
 * 是否属于网络类错误（解析、网络、SSL、超时、未知）。
 */
fun AppException.isNetworkClass(): Boolean {
    return errCode == Error.PARSE_ERROR.getKey()
            || errCode == Error.NETWORK_ERROR.getKey()
            || errCode == Error.SSL_ERROR.getKey()
            || errCode == Error.TIMEOUT_ERROR.getKey()
            || errCode == Error.UNKNOWN.getKey()
}

/**
 * 统一映射：网络错误 → "{reason}，请联系客服解决"
 * @return 用于对用户展示的提示文案
 */
fun AppException.userMsg(): String {
    return if (isNetworkClass()) {
        // Keeps the text before the first full-width comma, or the whole message if there is no
        // such comma. If the result is empty, as when the message starts with that comma, it falls
        // back to "网络错误".
        val reason = errorMsg.substringBefore("，").ifEmpty { "网络错误" }
        "$reason，请联系客服解决"
    } else {
        errorMsg
    }
}

/**
 * Alias that gives the same result as userMsg.
 */
fun AppException.userMessage(): String = userMsg()

/**
 * Fragment 内展示 API 错误对话框：网络错误走"联系客服/知道了"双按钮，其他错误走单按钮。
 * @param e AppException 异常实例
 * @param cancelable 是否可取消
 * @param positiveAction 点击确定后附加的后续回调（可选）
 */
fun Fragment.showApiError(
    e: AppException,
    cancelable: Boolean = true,
    positiveAction: (() -> Unit) = {}
) {
    // Both buttons run the caller's positiveAction. The "联系客服" button first opens the chat with
    // the host activity.
    if (e.isNetworkClass()) {
        // 网络错误：联系客服 + 知道了
        showMessageDoubleBtnFragment(
            msg = e.userMsg(),
            cancelable = cancelable,
            positiveText = "联系客服",
            negativeText = "知道了",
            positiveAction = {
                CustomerServiceUtil.openCustomerServiceChat(activity)
                positiveAction()
            },
            negativeAction = positiveAction
        )
    } else {
        // 其他错误：单按钮
        showMessageSingleBtnFragment(
            msg = e.userMsg(),
            cancelable = cancelable,
            positiveAction = positiveAction
        )
    }
}

/**
 * Activity 内展示 API 错误对话框：网络错误走"联系客服/知道了"双按钮，其他错误走单按钮。
 * @param e AppException 异常实例
 * @param cancelable 是否可取消
 * @param positiveAction 点击确定后附加的后续回调（可选）
 */
fun AppCompatActivity.showApiError(
    e: AppException,
    cancelable: Boolean = true,
    positiveAction: (() -> Unit) = {}
) {
    // Same split as the Fragment version, but the chat gets this Activity.
    if (e.isNetworkClass()) {
        // 网络错误：联系客服 + 知道了
        showMessageDoubleBtn(
            message = e.userMsg(),
            cancelable = cancelable,
            positiveButtonText = "联系客服",
            negativeButtonText = "知道了",
            positiveAction = {
                CustomerServiceUtil.openCustomerServiceChat(this)
                positiveAction()
            },
            negativeAction = positiveAction
        )
    } else {
        // 其他错误：单按钮
        showMessageSingleBtn(
            message = e.userMsg(),
            cancelable = cancelable,
            positiveAction = positiveAction
        )
    }
}
