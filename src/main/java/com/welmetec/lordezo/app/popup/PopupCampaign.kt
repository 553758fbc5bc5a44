/*
 * Fetches a popup configuration for a scene, shows it as a one- or two-button dialog, and reports
 * what the user does with it. show checks login and the fragment's view, loads the config inside
 * that view's lifecycle scope, then hands it to render. render binds the buttons, and each button
 * press leads to performAction. A "rate" action goes to openMarket, which tries several app-market
 * intents before falling back to a web page or a toast. report sends event codes 1 to 4 to the
 * server from the show, click and dismiss paths.
 */
package com.welmetec.lordezo.app.popup

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.widget.TextView
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.ext.startWebActivity
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.CustomerServiceUtil
import com.welmetec.lordezo.data.bean.PopupResponse
import com.welmetec.lordezo.network.apiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

/**
 * 运营弹框：进入指定页后拉取配置，渲染自定义双按钮弹框。
 */
object PopupCampaign {


    /** 所有已知应用市场包名（用于判定安装来源是不是一家应用市场）。 */
    private val marketPackages = setOf(
        "com.huawei.appmarket",
        "com.hihonor.appmarket",
        "com.xiaomi.market",
        "com.heytap.market",          // OPPO / OnePlus / realme
        "com.oppo.market",
        "com.bbk.appstore",           // vivo / iQOO
        "com.meizu.mstore",
        "com.tencent.android.qqdownloader",
        "com.sec.android.app.samsungapps",
        "com.android.vending",        // Google Play
    )

    /**
     * 按设备厂商匹配可能预装的应用市场，排在安装来源之后尝试。
     */
    private val manufacturerMarkets = listOf(
        "huawei" to "com.huawei.appmarket",
        "honor" to "com.hihonor.appmarket",
        "xiaomi" to "com.xiaomi.market",
        "redmi" to "com.xiaomi.market",
        "oppo" to "com.heytap.market",
        "oppo" to "com.oppo.market",
        "oneplus" to "com.heytap.market",
        "realme" to "com.heytap.market",
        "vivo" to "com.bbk.appstore",
        "iqoo" to "com.bbk.appstore",
        "meizu" to "com.meizu.mstore",
        "samsung" to "com.sec.android.app.samsungapps",
    )

    /**
     * @param fragment 触发场景的页面（取它的 viewLifecycleOwner 保证生命周期安全）
     * @param scene 场景标识
     */
    fun show(fragment: Fragment, scene: String) {


        if (!CacheUtil.isLoggedIn()) return

        // viewLifecycleOwner throws when the fragment has no view yet or its view is gone, so
        // runCatching turns that case into a silent return.
        val owner = runCatching { fragment.viewLifecycleOwner }.getOrNull() ?: return

        owner.lifecycleScope.launch {
            // 配置可能为空（没有上线的弹框）→ 直接不渲染
            val response = runCatching { apiService.fetchPopup(scene) }.getOrNull()
                ?.takeIf { it.isSucces() }?.data ?: return@launch
            // A config with a non-positive id or blank content is treated as "no popup" and
            // nothing is shown.
            if (response.id <= 0 || response.content.isNullOrBlank()) return@launch

            // The fetch suspends, so the fragment may have detached or its activity may be
            // finishing by the time it returns; both cases abort.
            val activity = fragment.activity ?: return@launch
            if (activity.isFinishing) return@launch

            // Event 1 is reported only if render finished without throwing, so a failed dialog
            // build is never counted.
            val shown = runCatching { render(activity, owner, response) }.isSuccess
            if (shown) report(response.id, 1)
        }
    }

    private fun render(
        activity: Activity,
        owner: LifecycleOwner,
        response: PopupResponse,
    ) {
        val hasSecondary = !response.secondaryText.isNullOrBlank()
        // Shared by both click handlers and onDismiss. Each handler sets it before calling
        // dismiss, so the dismiss callback sees true and skips event 4, which is sent only for
        // dismissals without a button press.
        var didClick = false

        val customViewId =
            if (hasSecondary) R.layout.dialog_double_btn else R.layout.dialog_single_btn

        // lifecycleOwner ties the dialog to the fragment's view lifecycle, so the dialog goes away
        // with the view instead of outliving it.
        val dialog : MaterialDialog = MaterialDialog(activity)
            .lifecycleOwner(owner)
            .customView(customViewId, scrollable = true, noVerticalPadding = true, dialogWrapContent = true)
            .maxWidth(R.dimen.dp_280)
            .cornerRadius(5f)
            .onDismiss {
                if (!didClick) {
                    report(response.id, 4)
                }
            }

        dialog.debugMode(false)
        dialog.show()

        val view  = dialog.getCustomView()

        view.findViewById<TextView>(R.id.tv_title).let { t ->
            if (response.title.isNullOrBlank()) t.isGone = true else t.text = response.title
        }
        view.findViewById<TextView>(R.id.tv_content).text = response.content
        view.findViewById<TextView>(R.id.positiveButton).apply {
            // A null or blank primaryText falls back to the built-in label.
            text = response.primaryText?.takeIf { it.isNotBlank() } ?: "我知道了"
            clickNoRepeat {
                didClick = true
                dialog.dismiss()
                report(response.id, 2)
                performAction(activity, response.title ?: "", response.primaryAction, response.primaryTarget)
            }
        }

        // The negative button is bound only when the double-button layout was chosen above, since
        // both decisions come from the same hasSecondary flag.
        if (hasSecondary) {
            view.findViewById<TextView>(R.id.negativeButton).apply {
                text = response.secondaryText
                clickNoRepeat {
                    didClick = true
                    dialog.dismiss()
                    report(response.id, 3)
                    performAction(activity, response.title ?: "", response.secondaryAction, response.secondaryTarget)
                }
            }
        }
    }

    private fun performAction(activity: Activity,title:String, action: String?, target: String?) {
        // A null or unknown action only closes the dialog. A "url" action with a blank target does
        // nothing either.
        when (action) {
            "url" -> if (!target.isNullOrBlank()) startWebActivity(activity, title, target)
            "rate" -> openMarket(activity = activity, fallbackUrl =  target)
            "service" -> CustomerServiceUtil.openCustomerServiceChat(activity)
        }
    }

    /** 统计上报：fire-and-forget，失败不影响用户。 */
    private fun report(id: Long, event: Int) {
        // GlobalScope lets the report outlive the fragment that triggered it. Failures are
        // swallowed by runCatching.
        GlobalScope.launch(Dispatchers.IO) {
            runCatching { apiService.reportPopup(id, event) }
        }
    }

    /**
     * 进应用市场
     */
    private fun openMarket(activity: Activity, fallbackUrl: String?) {
        // 候选市场包名（按优先级去重）
        val candidates = LinkedHashSet<String?>()


        // The installer counts only if it is a known market. An app installed by a browser or by
        // adb adds nothing here.
        val installer = queryInstallerPackage(activity)?.takeIf { it in marketPackages }
        installer?.let { candidates += it }

        // For example, MANUFACTURER "Xiaomi" and BRAND "Redmi" give "xiaomi redmi". That matches
        // both "xiaomi" and "redmi", but the LinkedHashSet keeps com.xiaomi.market once, in its
        // first position.
        val maker = (Build.MANUFACTURER + " " + Build.BRAND).lowercase()
        manufacturerMarkets.filter { maker.contains(it.first) }.forEach { candidates += it.second }

        // 最后兜底：不指定包名(null)，让系统选默认
        candidates += null

        val marketUri = "market://details?id=${activity.packageName}".toUri()
        // Candidates are tried in insertion order: the installer market first, then manufacturer
        // markets, then null, which sends the intent without a package so the system chooses a
        // handler.
        for (pkg in candidates) {

            val intent = Intent(Intent.ACTION_VIEW, marketUri).apply {

                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (pkg != null) setPackage(pkg)
            }

            // startActivity throws when the given package is absent or cannot handle the URI. The
            // failure moves the loop on to the next candidate, and the first success ends the
            // method.
            if (runCatching { activity.startActivity(intent) }.isSuccess) return


        }
        // 全都没有市场 → 打开兜底链接，再不行就提示
        if (!fallbackUrl.isNullOrBlank()) {
            startWebActivity(activity, "",fallbackUrl)
        } else {
            Toast.makeText(activity, "您的手机没有可用的应用市场", Toast.LENGTH_SHORT).show()
        }
    }

    /** 查询本应用是哪个包安装的（各版本安全封装）；查不到返回 null。 */
    private fun queryInstallerPackage(activity: Activity): String? = runCatching {
        // API 30 added getInstallSourceInfo. Older versions use getInstallerPackageName, and any
        // exception from either call yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+ 方法
            activity.packageManager.getInstallSourceInfo(activity.packageName).installingPackageName
        } else {
            // 旧方法；可能返回 null，外层有兜底
            activity.packageManager.getInstallerPackageName(activity.packageName)
        }
    }.getOrNull()
}
