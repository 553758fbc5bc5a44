/*
 * Runs the background-running settings screen. On API 23 and above, it lets the user ask for
 * exemption from battery optimization and, on MIUI, open a hidden-apps power screen. A second
 * button sends the user to a vendor autostart or security screen, chosen by ROM brand, or to the
 * system app-details page. The battery request result comes back through onActivityResult, keyed
 * by REQUEST_IGNORE_BATTERY, and either restyles the button or shows a retry dialog. Clicks on
 * either settings button, and a RESULT_OK battery result, call setShowRedCircle, which updates the
 * cached badge flag and the shared appViewModel.
 */
package com.welmetec.lordezo.ui.fragment.me

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.welmetec.lordezo.R
import com.welmetec.lordezo.XApplication
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.initClose
import com.welmetec.lordezo.app.ext.showMessageDoubleBtnFragment
import com.welmetec.lordezo.app.ext.showMessageSingleBtnFragment
import com.welmetec.lordezo.app.util.BatteryAndAppHelper
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.DeviceUtils
import com.welmetec.lordezo.app.util.RomBrandUtil
import com.welmetec.lordezo.data.event.BaseSettingEvent
import com.welmetec.lordezo.databinding.FragmentBackgroudSettingBinding
import com.welmetec.lordezo.viewmodel.state.BackgroundSettingViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.fragment_backgroud_setting.*
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

class AvoidInterruptFragment : BaseFragment<BackgroundSettingViewModel, FragmentBackgroudSettingBinding>() {

    /**
     * onActivityResult matches this code to react to the battery-optimization request, so it must
     * differ from REQUEST_ANDROID_SETTINGS.
     */
    private val REQUEST_IGNORE_BATTERY = 1002
    /**
     * Results with this code are only logged and never change the UI.
     */
    private val REQUEST_ANDROID_SETTINGS = 1003

    override fun layoutId() = R.layout.fragment_backgroud_setting

    override fun initImmersionBar() {
        // titleBar(toolbar) lets the library make room for the toolbar under the transparent
        // status bar, and statusBarDarkFont(false) keeps the status bar icons light.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(toolbar)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        toolbar.initClose(
            getString(R.string.more_background_set_title),
            backIconColor = R.color.black,
            toolbarBg = R.color.white
        ) {
            nav().navigateUp()
        }
        // 版本低于6.0，只设置后台运行
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            v_battery.visibility = View.GONE
            ll_battery.visibility = View.GONE
            tv_battery_tip.visibility = View.GONE
        } else {
            // The exemption state is read once when the view is built. If it is already granted,
            // the button shows the opened label and is disabled. Otherwise it stays clickable.
            val isIgnoring = BatteryAndAppHelper.isIgnoringBatteryOptimizations(requireActivity())
            if (isIgnoring) {
                tv_battery.text = getString(R.string.more_opened)
                tv_battery.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                tv_battery.setBackgroundResource(R.color.transparent)
                tv_battery.isEnabled = false
            } else {
                tv_battery.isEnabled = true
            }

            // The MIUI row sits inside the API 23+ branch, so it stays hidden on older versions
            // even on MIUI.
            if (RomBrandUtil.isMiui()) {
                v_miui.visibility = View.VISIBLE
                iv_miui.visibility = View.VISIBLE
                ll_miui.visibility = View.VISIBLE
                tv_miui_tip.visibility = View.VISIBLE
                tv_miui_set.setOnClickListener {
                    setShowRedCircle()
                    try {
                        val intent = Intent()
                        // The explicit component targets MIUI's power keeper screen. A missing or
                        // changed activity throws, and the catch turns that into a toast.
                        intent.component =
                            ComponentName(
                                "com.miui.powerkeeper",
               "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                            )
                        // The package name is hardcoded rather than read from the context, so it
                        // must be updated if the application id changes.
                        intent.putExtra(
                            "package_name",
                            "com.welmetec.lordezo"
                        )
                        intent.putExtra("package_label", getString(R.string.app_name))
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.u(
                            getString(R.string.more_not_support)
                        )
                        e.printStackTrace()
                    }

                }
            }
        }

        // The state is checked again at click time because the user may have changed it in system
        // settings since initView ran. The request's outcome arrives in onActivityResult with code
        // 1002.
        tv_battery.clickNoRepeat {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                var isIgnoring =
                    BatteryAndAppHelper.isIgnoringBatteryOptimizations(XApplication.instance.applicationContext)
                if (!isIgnoring) {
                    BatteryAndAppHelper.requestIgnoreBatteryOptimizations(this, REQUEST_IGNORE_BATTERY)
                }
            } else {
                ToastUtils.u(getString(R.string.more_not_support))
            }
        }
        // Emulators always get the app-details page. On real devices, the brand checks run in
        // order and the first match wins. OnePlus, Google and unmatched brands all end in
        // showSetting.
        tv_background_run.clickNoRepeat {
            setShowRedCircle()
            if (DeviceUtils.isEmulator()) {
                showSetting()
            } else {
                try {
                    // For Huawei and Xiaomi, a single-button dialog is shown first, and the launch
                    // runs later in its callback, outside this try. The vivo, Meizu and Smartisan
                    // launches use showActivity(packageName), which has no catch of its own, so
                    // their failures reach the outer catch and toast.
                    if (RomBrandUtil.isHuawei()) {
                        var title = getString(R.string.dialog_background_title)
                        var contentTip =
                            getString(R.string.dialog_background_content)
                        showMessageSingleBtnFragment(
                            contentTip,
                            title
                        ) {
                            goHuaweiSetting()
                        }
                    } else if (RomBrandUtil.isXiaomi()) {                //Xiaomi

                        var title = getString(R.string.dialog_background_title)
                        var contentTip =
                            getString(R.string.dialog_background_content)
                        showMessageSingleBtnFragment(
                            contentTip,
                            title
                        ) {
                            showActivity(
                                "com.miui.securitycenter",
                                "com.miui.permcenter.autostart.AutoStartManagementActivity"
                            )
                        }
                    } else if (RomBrandUtil.isVivo()) {
                        showActivity("com.iqoo.secure")
                    } else if (RomBrandUtil.isMeizu()) {
                        showActivity("com.meizu.safe")
                    } else if (RomBrandUtil.isSamsung()) {//samsung
                        // The sm_cn package is tried first, and sm is launched only if that launch
                        // throws.
                        try {
                            showActivity("com.samsung.android.sm_cn")
                        } catch (e: Exception) {
                            showActivity("com.samsung.android.sm")
                        }
                    } else if (RomBrandUtil.isLetv()) {
                        showActivity(
                            "com.letv.android.letvsafe",
                            "com.letv.android.letvsafe.AutobootManageActivity"
                        )
                    } else if (RomBrandUtil.isSmartisan()) {
                        showActivity("com.smartisanos.security")
                    } else if (RomBrandUtil.isOneplus()) {
                        showSetting()
                    } else if (RomBrandUtil.isGoogle()) {
                        showSetting()
                    } else {//其他手机
                        showSetting()
                    }
                } catch (e: Exception) {
                    ToastUtils.r(getString(R.string.dialog_not_support_setting))
                }
            }
        }
    }

    /**
     * Opens Huawei's startup manager list by explicit component, with the boot-start activity of
     * the same system manager app placed in the catch.
     */
    internal fun goHuaweiSetting() {
        try {
            showActivity(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
            )
        } catch (e: Exception) {
            try {
                showActivity(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The intent comes from the package manager's launch intent for the package, so this opens the
     * app's main entry, not a specific settings page. Exceptions are not caught here and go to the
     * caller.
     */
    private fun showActivity(packageName: String) {
        startActivity(activity?.packageManager?.getLaunchIntentForPackage(packageName))
    }

    /**
     * Uses an explicit component with FLAG_ACTIVITY_NEW_TASK. Any launch failure is caught here
     * and shown as a toast, so callers never see an exception from this method.
     */
    internal fun showActivity(packageName: String, className: String) {
        try {
            var intent = Intent()
            intent.setComponent(ComponentName(packageName, className))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.r(
                getString(R.string.dialog_not_support_setting)
            )
        }
    }

    private fun showSetting() {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The URI has the form package:<this app's package name>, which the app-details action
            // uses to pick which app to show.
            intent.data = Uri.fromParts("package", activity?.packageName, null)
            // The result comes back with REQUEST_ANDROID_SETTINGS, which onActivityResult only
            // logs; only REQUEST_IGNORE_BATTERY changes the UI.
            startActivityForResult(intent, REQUEST_ANDROID_SETTINGS)
        } catch (e: Exception) {
            ToastUtils.r(
                getString(R.string.dialog_not_support_setting)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is logged, including REQUEST_ANDROID_SETTINGS, but only the battery request
        // code is acted on.
        LogUtils.j("--------------requestCode = $requestCode, resultCode = $resultCode")
        if (requestCode == REQUEST_IGNORE_BATTERY) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    LogUtils.j("--------------RESULT_OK")
                    // Applies the same opened text, colour and background that initView uses when
                    // the exemption is already granted.
                    tv_battery.text = getString(R.string.more_opened)
                    tv_battery.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    tv_battery.setBackgroundResource(R.color.transparent)
                    setShowRedCircle()
                }
                // A refusal on API 23+ shows a two-button dialog. Its right button checks the
                // state again and asks once more only if the exemption is still missing.
                Activity.RESULT_CANCELED -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        var title = getString(R.string.dialog_background_title)
                        var content = getString(R.string.dialog_allow_back_run)
                        showMessageDoubleBtnFragment(
                            content,
                            title,
                            rightString = "知道了",
                            rightCallBack = {
                                var isIgnoring = BatteryAndAppHelper.isIgnoringBatteryOptimizations(
                                    XApplication.instance.applicationContext
                                )
                                if (!isIgnoring) {
                                    // This variant is passed no request code.
                                    BatteryAndAppHelper.requestIgnoreBatteryOptimizationsNoResult(
                                        this@AvoidInterruptFragment
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Marks the badge as handled: the cached red-circle flag is set to false, and an event with
     * hideBadge true, tagged with this fragment's name as destination, is posted to the shared
     * appViewModel for its observers.
     */
    private fun setShowRedCircle() {
        CacheUtil.setRedCircleShown(false)
        val bean = BaseSettingEvent()
        bean.hideBadge = true
        bean.destination = "AvoidInterruptFragment"
        appViewModel.baseSetting.value = bean
    }
}
