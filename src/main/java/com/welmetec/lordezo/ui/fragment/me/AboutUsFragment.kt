package com.welmetec.lordezo.ui.fragment.me

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels

import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.dialog.MessagePopup
import com.welmetec.lordezo.app.dialog.UpdateAppDialog
import com.welmetec.lordezo.app.ext.setupToolbar
import com.welmetec.lordezo.app.ext.showMessageDoubleBtnFragment
import com.welmetec.lordezo.app.ext.showMessageSingleBtnFragment
import com.welmetec.lordezo.app.ext.showFragmentApiError
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.databinding.FragmentAboutUsBinding
import com.welmetec.lordezo.viewmodel.request.RequestBaseInfoViewModel
import com.welmetec.lordezo.viewmodel.state.AboutUsViewModel
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar

import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

/**
 * @describe 关于我们
 */
class AboutUsFragment : BaseFragment<AboutUsViewModel, FragmentAboutUsBinding>(),
    UpdateAppDialog.DownloadStatusListener {
    /**
     * Kept in a field so the popup's own button callbacks can dismiss it; it is replaced each time
     * a newer version is reported.
     */
    private var updateDialog: MessagePopup? = null

    /**
     * Scoped to this fragment, so versionData and its observer in createObserver belong only to
     * this screen.
     */
    private val requestBaseInfoModel: RequestBaseInfoViewModel by viewModels()

    override fun layoutId(): Int = R.layout.fragment_about_us

    override fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .titleBar(view?.findViewById<Toolbar>(R.id.toolbar))
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.toolbar).setupToolbar(
            "关于我们",
            titleColor = R.color.black,
            backgroundColor = R.color.white
        ) {
                nav().navigateUp() }
        // Worked example: "202611160" gives major 26-25=1, month 11, day 16 and a hidden minor
        // '0', so "1.11.16"; the label becomes "v1.11.16 · <abbreviation> · Si".
        val appVersionName = formatVersionName("202611160")
        val simpleTag = " · Si"
        val channel = " · ${CacheUtil.channelAbbreviation}"
        requireView().findViewById<TextView>(R.id.tv_android_version).text = "v$appVersionName$channel$simpleTag"
        val copyright = CacheUtil.baseInfo?.copyright ?: ""
        if (copyright.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_copyRight).text = copyright
        }
        // With no cached version info, the tip keeps whatever visibility the layout gives it.
        val newVersionName = CacheUtil.versionInfo?.ver
        if (newVersionName != null) {
            // Compared as integers, not strings; a non-numeric ver, or one beyond Int range,
            // becomes 0 and so hides the tip.
            if (newVersionName.safeToInt(0) > "202611160".safeToInt(0)) {
                requireView().findViewById<TextView>(R.id.tv_new_tip).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_new_tip).visibility = View.GONE
            }
        }

        requireView().findViewById<View>(R.id.ll_discuss).clickNoRepeat {
            activity?.let { jumpToMarket(it) }
        }
        requireView().findViewById<View>(R.id.ll_checkUpdate).clickNoRepeat {
            // On this channel the version request is sent only from the dialog's positive action;
            // cancelling sends nothing.
            if (CacheUtil.isHuaweiChannel) {
                showMessageDoubleBtnFragment(
                    title = getString(R.string.dialog_permission_title),
                    cancelable = true,
                    positiveAction = {
                        checkPermission()
                    }
                )
            } else {
                checkPermission()
            }
        }
        requireView().findViewById<View>(R.id.tv_term).clickNoRepeat {
            nav().navigateAction(
                R.id.action_to_webViewFragment,
                Bundle().apply {
                    putString("webTitle", "服务条款")
                    // A missing baseInfo passes an empty URL rather than omitting the key.
                    putString("webUrl", CacheUtil.baseInfo?.services_clause ?: "")
                }
            )
        }
        requireView().findViewById<View>(R.id.tv_privacy).clickNoRepeat {
            nav().navigateAction(
                R.id.action_to_webViewFragment,
                Bundle().apply {
                    putString("webTitle", getString(R.string.register_privacy_title))
                    putString("webUrl", CacheUtil.baseInfo?.privacy_clause ?: "")
                }
            )
        }
    }

    /**
     * 格式化版本号
     * 规则：yyyyMMdd 之后的一位作为小版本，为 0 时不显示
     */
    private fun formatVersionName(raw: String): String {
        // 至少要有 yyyyMMdd 的长度
        if (raw.length < 8 || !raw.substring(0, 8).all { it.isDigit() }) {
            // For example, "2026" or "v20261116" fails the eight-digit check and is shown
            // unchanged.
            return raw // 格式不正确，直接返回原字符串
        }

        // 1. 拆解版本号
        // 取第3、4位作为主版本号 (>= 26 时减去 25)
        val majorVersionStr = if (raw.substring(2, 4).toInt() >= 26) {
            (raw.substring(2, 4).toInt() - 25).toString()
        } else {
            (raw.substring(2, 4).toInt()).toString()
        }
        // 取第5、6位作为月 (02 -> 2)
        val monthStr = raw.substring(4, 6).toInt().toString()
        // 取第7、8位作为日 (22 -> 22)
        val dayStr = raw.substring(6, 8).toInt().toString()
        // 取第9位作为小版本 (0 -> 0)
        val minorVersionChar = raw.getOrNull(8) ?: '0'

        // 2. 构建显示逻辑
        // toInt() 转换可以自动去掉前导 0
        // 构建小版本显示
        // 逻辑：如果 minorVersionChar 是非 '0' 的数字，显示为 ".x"；否则显示为空
        val minorVersionDisplay = if (minorVersionChar.isDigit() && minorVersionChar != '0') {
            ".$minorVersionChar"
        } else {
            ""
        }

        // 3. 拼接结果
        // 格式: 主版本号.月.日.小版本(条件显示)
        return "$majorVersionStr.$monthStr.$dayStr$minorVersionDisplay"
    }
    /**
     * 跳转到各手机品牌官方应用市场
     */
    fun jumpToMarket(activity: Activity) {
        val packageName = activity.packageName
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Manufacturer is matched by case-insensitive substring, checked top to bottom; the first
        // match wins, and an unknown brand leaves the intent without a package.
        val marketPackage = when {
            Build.MANUFACTURER.contains("HUAWEI", true) -> "com.huawei.appmarket"
            Build.MANUFACTURER.contains("Xiaomi", true) -> "com.xiaomi.market"
            Build.MANUFACTURER.contains("OPPO", true) -> "com.oppo.market"
            Build.MANUFACTURER.contains("vivo", true) -> "com.bbk.appstore"
            Build.MANUFACTURER.contains("samsung", true) -> "com.sec.android.app.samsungapps"
            Build.MANUFACTURER.contains("Meizu", true) -> "com.meizu.mstore"
            Build.MANUFACTURER.contains("Tencent", true) -> "com.tencent.android.qqdownloader" // 应用宝
            else -> null
        }

        try {
            // The flag is set before setPackage so both the targeted launch and the fallback start
            // in a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (marketPackage != null) {
                intent.setPackage(marketPackage)
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            // 如果指定市场没装，尝试默认方式跳转
            try {
                // Reached when the chosen market app is missing or refuses the intent; without a
                // package, any app that handles market: URIs may open it.
                intent.setPackage(null) // 清除包名，让系统弹出选择器
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            } catch (e2: Exception) {
                // Only shown when no app at all can handle the market URI.
                Toast.makeText(activity, "您的手机没有可用的应用市场", Toast.LENGTH_SHORT).show()
            }
        }
    }



    private fun checkPermission() {
        // The result arrives asynchronously in versionData and is handled in createObserver, not
        // here.
        requestBaseInfoModel.getVersion(true)
    }

    /**
     * toIntOrNull yields null for empty, non-numeric or out-of-range text, so the default is
     * returned instead of throwing.
     */
    fun String.safeToInt(defaultValue: Int = 0): Int {
        // 尝试转换为 Int，即使失败也不会崩溃
        val intValue = this.toIntOrNull()
        // 如果转换失败为 null
        return intValue ?: defaultValue
    }


    override fun createObserver() {
        super.createObserver()
        // Observed with the fragment itself as owner rather than the view's lifecycle, which is
        // why onDestroyView removes it explicitly.
        requestBaseInfoModel.versionData.observe(this) {
            parseState(it, { versionInfo ->
                CacheUtil.versionInfo = versionInfo
                val newVersionName = versionInfo.ver
                val channel =
                    CacheUtil.channel.takeUnless { it == "" } ?: "website"
                val channelUrl = "$channel-app-universal-release.apk"
                val url: String = "${versionInfo.download_url}android/${channelUrl}"
                // 版本对比，本地 < 远程
                if ("202611160".safeToInt(0) < newVersionName.safeToInt(0)) {
                    updateDialog =
                        MessagePopup.Builder(requireActivity()).setMessage(
                            String.format(
                                getString(R.string.text_new_update),
                                newVersionName
                            ) + versionInfo.info
                        ).setPositiveButton(
                            getString(R.string.text_update_now)
                        ) {
                            // The prompt is closed before the download dialog opens, and that
                            // dialog is built on the application context rather than this
                            // activity.
                            updateDialog?.dismiss()
                            val dialog = UpdateAppDialog(
                                appContext,
                                newVersionName,
                                "",
                                url,
                                1
                            )
                            // Registers this fragment so download failures reach onDownloadStatus.
                            dialog.setOnDownloadStatusListener(this)
                            dialog.showPopupWindow()
                        }.setNegativeButton(getString(R.string.text_update_latter)) {
                            updateDialog?.dismiss()
                        }
                        .create(4)
                    // The builder only assigns the popup; it is not visible until this call.
                    updateDialog?.showPopupWindow()
                } else {
                    showMessageSingleBtnFragment(
                        message = getString(R.string.text_is_new_version),
                        cancelable = true
                    )
                }
            }, {
                // 请求失败
                showFragmentApiError(it)
            })
        }
    }

    override fun onDownloadStatus(status: Int, message: String) {
        // Only status -1 is acted on; every other status is ignored here.
        if (status == -1) {
            LogUtils.j("--------------下载失败")
            showMessageSingleBtnFragment(
                "下载失败，请联系客服"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because the observer is tied to the fragment, not the view, removing it here stops
        // results reaching a destroyed view and avoids stacking observers if createObserver runs
        // again.
        requestBaseInfoModel.versionData.removeObservers(this)
    }
}
