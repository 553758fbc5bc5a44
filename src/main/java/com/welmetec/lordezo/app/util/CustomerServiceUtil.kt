/*
 * Opens a customer-service chat through the WeChat SDK and falls back to a QR-code dialog when
 * that route is unavailable. openCustomerServiceChat tries the SDK request first, and if the
 * client is too old, the send is rejected or an exception is thrown, it hands over to
 * showQrDialog, which renders the same service URL as a QR image. The optional onFinished callback
 * is invoked on each path: at once when no UI is shown, or when the dialog is dismissed.
 */
package com.welmetec.lordezo.app.util

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.welmetec.lordezo.R
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 客服接入工具
 *
 * 客服联系方式：企业微信「微信客服」账号
 */
object CustomerServiceUtil {

    private const val WX_APP_ID = "YOUR_WX_APP_ID"
    private const val CORP_ID = "YOUR_CORP_ID"
    private const val CUSTOMER_SERVICE_URL = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"

    @JvmOverloads
    fun openCustomerServiceChat(activity: Activity?, onFinished: (() -> Unit)? = null) {
        // A null or finishing activity can host neither the SDK call nor the dialog, so the caller
        // is released through onFinished right away.
        if (activity == null || activity.isFinishing) {
            onFinished?.invoke()
            return
        }
        try {
            val api: IWXAPI = WXAPIFactory.createWXAPI(activity, WX_APP_ID)
            api.registerApp(WX_APP_ID)
            // The chat request is attempted only when the client's reported API level reaches this
            // threshold; below it, control falls through to the QR dialog.
            if (api.wxAppSupportAPI >= 671090490) {
                val req = WXOpenCustomerServiceChat.Req().apply {
                    corpId = CORP_ID
                    url = CUSTOMER_SERVICE_URL
                }
                // If sendReq returns false, control also falls through to the QR dialog, and
                // onFinished then fires from the dialog's dismissal.
                if (api.sendReq(req)) {
                    onFinished?.invoke()
                    return
                }
            }
        } catch (_: Exception) {
            // 静默失败，走二维码弹窗
        }
        showQrDialog(activity, onFinished)
    }

    private fun showQrDialog(activity: Activity, onFinished: (() -> Unit)?) {
        // When QR generation yields null, no dialog is shown, but onFinished is still invoked so
        // the caller is not left waiting.
        val bitmap = QrCodeGenerator.generate(CUSTOMER_SERVICE_URL, 400, 400) ?: run {
            onFinished?.invoke()
            return
        }
        // onFinished is tied to dismissal, so both buttons, which only dismiss, and any other way
        // of closing the dialog end in the same callback.
        MaterialDialog(activity)
            .onDismiss { onFinished?.invoke() }
            .customView(R.layout.dialog_qrcode, noVerticalPadding = true, dialogWrapContent = true)
            .maxWidth(R.dimen.dp_280)
            .cornerRadius(5f)
            .apply {
                getCustomView().findViewById<TextView>(R.id.tv_title).text = "微信扫码联系客服"
                getCustomView().findViewById<ImageView>(R.id.qrcode).setImageBitmap(bitmap)
                getCustomView().findViewById<TextView>(R.id.positiveButton).setOnClickListener {
                    dismiss()
                }
                getCustomView().findViewById<TextView>(R.id.negativeButton).setOnClickListener {
                    dismiss()
                }
            }
            .show()
    }
}
