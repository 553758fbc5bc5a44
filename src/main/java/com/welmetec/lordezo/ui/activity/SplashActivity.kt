/*
 * Runs the launch screen and decides where the app goes on start. On first launch it shows a
 * privacy prompt, and only after the user accepts does it set up analytics, push and HTTP DNS; on
 * later launches it resumes push and asks for base info after a delay. The base-info result is
 * cached and then triggers a version request, which may open an update popup. Every other path
 * ends in startToNext, which opens welcome, main or login and finishes this activity. The fields
 * toUpdate, force, pendingVersion and pendingUrl are shared by the popup buttons, its dismiss
 * listener and the download callback.
 */
package com.welmetec.lordezo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.welmetec.lordezo.R
import com.welmetec.lordezo.XApplication
import com.welmetec.lordezo.app.apm.UmApm
import com.welmetec.lordezo.app.base.BaseActivity
import com.welmetec.lordezo.app.dialog.MessagePopup
import com.welmetec.lordezo.app.dialog.ShowPrivacyPop
import com.welmetec.lordezo.app.dialog.UpdateAppDialog
import com.welmetec.lordezo.app.ext.showActivityApiError
import com.welmetec.lordezo.app.ext.showMessageDoubleBtn
import com.welmetec.lordezo.app.ext.showMessageSingleBtn
import com.welmetec.lordezo.app.ext.userMessage
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.CustomerServiceUtil
import com.welmetec.lordezo.app.util.DeviceUtils
import com.welmetec.lordezo.databinding.ActivitySplashBinding
import com.welmetec.lordezo.network.HttpDnsProvider
import com.welmetec.lordezo.push.PushManager
import com.welmetec.lordezo.viewmodel.request.RequestBaseInfoViewModel
import com.blankj.utilcode.util.LogUtils
import com.umeng.commonsdk.UMConfigure
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.AppException
import razerdp.basepopup.BasePopupWindow

class SplashActivity : BaseActivity<BaseViewModel, ActivitySplashBinding>(),
    ShowPrivacyPop.OnSelectListener, UpdateAppDialog.DownloadStatusListener {
    override fun layoutId() = R.layout.activity_splash
    /**
     * Picks one of three startup paths. A pending relaunch is checked before the first-launch
     * prompt, and the normal path runs only when neither flag is set.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 非 task root 时从 Launcher 图标点进来（action=MAIN, category=LAUNCHER），直接 finish
        if (!isTaskRoot
            && intent != null
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action != null
            && intent.action.equals(Intent.ACTION_MAIN)
        ) {
            // Returning here skips every flag check, so a launcher tap into an existing task
            // starts no second request chain.
            finish()
            return
        }
        // 重新登录中，直接跳转登录页
        if (CacheUtil.isRelaunch()) {
            findViewById<ConstraintLayout>(R.id.fl_splash).postDelayed({
                // The relaunch flag is cleared inside the delayed callback, just before
                // navigating, so it is used up once.
                CacheUtil.setRelaunch(false)
                startToLogin()
            }, 150)
        } else if (CacheUtil.isFirstLaunch()) {
            showFirstPrivacy()
        } else {
            PushManager.resumePush(this)
            findViewById<ConstraintLayout>(R.id.fl_splash).postDelayed({
                // Nothing moves on from here directly: the baseData observer in createObserver
                // takes the result and continues the chain.
                requestBaseInfoModel.getBaseInfo(false)
            }, 1000)

        }

    }

    /**
     * Each navigation helper finishes this activity right after starting the next screen, so Back
     * does not return to the splash, and then switches to a fade transition.
     */
    private fun startToMain() {
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    private fun startToLogin() {
        startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
        finish()
        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    private fun startToWelcome() {
        startActivity(Intent(this@SplashActivity, WelcomeActivity::class.java))
        finish()
        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    /**
     * Chains the two requests. Version info is only requested after base info succeeds, so
     * versionData never fires on the base-info error path.
     */
    override fun createObserver() {
        super.createObserver()
        requestBaseInfoModel.baseData.observe(this) { resultState ->
            parseState(resultState, { data ->
                CacheUtil.setBaseInfo(data)
                requestBaseInfoModel.getVersion(false)
            }, {
                // A failed base-info request leads only to this dialog, so startup waits until a
                // retry succeeds.
                showBaseInfoError(it)
            })
        }
        //升级apk信息
        requestBaseInfoModel.versionData.observe(this) { resultState ->
            parseState(resultState, { data ->

                if (DeviceUtils.isEmulator()) {
                    CacheUtil.kvId = CacheUtil.kvId + DeviceUtils.getDeviceId(XApplication.instance)
                }
                CacheUtil.setVersionInfo(data)
                val newVersionName = data.ver
                val channel: String = CacheUtil.getChannel()
                // Kept in a field because onDownloadStatus reads it later to choose between the
                // retry/exit dialog and the single-button dialog.
                force = data.force
                val isForce = force == "1"
                val channelApk = "$channel-app-universal-release.apk"
                // For example, channel "abc" gives data.download_url followed by
                // "android/abc-app-universal-release.apk".
                val downloadUrl: String = data.download_url + "android/" + channelApk
                //检测是否有新版本
                val hasNewer =
                    "202611160".safeToInt(0) < newVersionName.safeToInt(0)

                // A forced update is always shown. An optional one is shown only while
                // isVersionEnabled is true for that name, and the later button calls
                // disableVersion for it.
                if (hasNewer && (isForce || CacheUtil.isVersionEnabled(newVersionName))) {
                    val title = getString(R.string.text_new_update).format(newVersionName)
                    val builder = MessagePopup.Builder(this)
                        .setMessage(title + data.info)
                        .setPositiveButton(getString(R.string.text_update_now)) {
                            // Set before dismiss so that the dismiss listener, which reads
                            // toUpdate, does not move startup on while the download begins.
                            toUpdate = true
                            updateDialog?.dismiss()
                            // Stored so that the forced-update retry in onDownloadStatus can
                            // restart the same download.
                            pendingVersion = newVersionName
                            pendingUrl = downloadUrl
                            ensureInstallPermThenUpdate(newVersionName, downloadUrl)
                        }
                    if (isForce) {
                        // 强制更新：无取消按钮，不可取消
                        builder.setCancelable(false).removeButtons()
                    } else {
                        // 可选更新：显示"稍后更新"
                        builder.setNegativeButton(getString(R.string.text_update_latter)) {
                            toUpdate = false
                            updateDialog?.dismiss()
                            CacheUtil.disableVersion(newVersionName)
                        }
                    }
                    updateDialog = builder.create(4)

                    // 强制更新时隐藏"稍后更新"按钮
                    if (isForce) {
                        updateDialog?.findViewById<View>(R.id.negativeButton)?.visibility =
                            View.GONE
                    }

                    // Every way of closing the popup passes through here. Startup continues only
                    // when the user did not choose to update.
                    updateDialog?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                        override fun onDismiss() {
                            if (!toUpdate)
                                startToNext()
                        }
                    })

                    updateDialog?.showPopupWindow()
                } else {
                    startToNext()
                }

            }, {
                // Not cancelable: the button moves on, so a failed version check never blocks startup.
                showActivityApiError(it, false) { startToNext() }
            })
        }
    }
    /**
     * The user accepted the privacy prompt, and only here are the analytics, push, crash and HTTP
     * DNS setups run. Clearing the first-launch flag sends later launches to the branch in
     * initView that only resumes push.
     */
    override fun onBtnOkClick() {
        val channel = CacheUtil.getChannel()
        UMConfigure.init(this, "YOUR_UMENG_APPKEY",channel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET")
        PushManager.initPush(applicationContext)
        PushManager.resumePush(this)
        val customInfo = Bundle()
        customInfo.putBoolean("mCallNativeDefaultHandler", true)
        UmApm.enableKillAfterCrash(customInfo)
        CacheUtil.setFirstLaunch(false)
        HttpDnsProvider.init(applicationContext)
        // Unlike the normal launch path, base info is requested at once, with no delay.
        requestBaseInfoModel.getBaseInfo(false)
    }
    override fun onBtnCancelClick() {
        // The first-launch flag stays set, so the prompt appears again on the next launch.
        finish()
    }
    /**
     * toUpdate, force and the pending values are written by the update popup and read later by its
     * dismiss listener and by onDownloadStatus.
     */
    var toUpdate = false
    private var updateDialog: MessagePopup? = null
    private val requestBaseInfoModel: RequestBaseInfoViewModel by viewModels()
    var force:String ="0"
    var pendingVersion: String = ""
    var pendingUrl: String = ""
    private fun showFirstPrivacy() {
        // Delayed by 300 ms on the splash layout before the privacy popup is built and shown.
        findViewById<ConstraintLayout>(R.id.fl_splash).postDelayed({
            val pop = ShowPrivacyPop(this)
            pop.setOnSelectListener(this)
            pop.setDismissEnabled(false)
            pop.setTitle(String.format(getString(R.string.text_privacy_policy_dialog_title), getString(R.string.app_name)))
            pop.setNegativeText(
                getString(R.string.text_privacy_policy_dialog_negative_btn)
            )
            pop.setPositiveText(
                getString(R.string.text_privacy_policy_dialog_positive_btn)
            )
            pop.showPopupWindow()
        }, 300)
    }
    /**
     * The retry calls getBaseInfo with true. The customer-service callback shows this same dialog
     * again with the same exception, so the user always comes back to a way to retry.
     */
    private fun showBaseInfoError(e: AppException) {
        showMessageDoubleBtn(
            e.userMessage(),
            cancelable = false, positiveButtonText = getString(R.string.retry), positiveAction = {
                requestBaseInfoModel.getBaseInfo(true)
            }, negativeButtonText = "联系客服", negativeAction = {
                CustomerServiceUtil.openCustomerServiceChat(this){
                    showBaseInfoError(e)
                }
            })
    }

    /**
     * The welcome screen comes before any login state. After that, a logged-in user goes to main
     * and everyone else goes to login.
     */
    private fun startToNext() {
        if (CacheUtil.isFirstIn()) {
            startToWelcome()
        } else {
            if (CacheUtil.isLoggedIn()) {
                startToMain()
            } else if (CacheUtil.isRegistered()) {
                startToLogin()
            } else {
                startToLogin()
            }
        }
    }

    private fun ensureInstallPermThenUpdate(version: String, url: String) {
        startDownload(version, url)
    }

    /**
     * The dialog gets this activity as its status listener, so download results come back through
     * onDownloadStatus.
     */
    private fun startDownload(version: String, url: String) {
        val downloadDialog = UpdateAppDialog(
            appContext,
            version,
            "",
            url,
            1
        )
        downloadDialog.setOnDownloadStatusListener(this)
        downloadDialog.showPopupWindow()
    }

    /**
     * Only status -1 is handled here; any other status is ignored by this callback.
     */
    override fun onDownloadStatus(status: Int, message: String) {
        if (status == -1) {
            LogUtils.j("--------------下载失败: $message")
            // On a forced update, retry reuses pendingVersion and pendingUrl, and exit finishes
            // the activity, so startup does not go on without the update. On an optional update,
            // the single button continues startup.
            if (force == "1") {
                // 强制更新：下载失败，提供重试/退出选项
                showMessageDoubleBtn(
                    "下载失败，请检查网络后重试",
                    cancelable = false,
                    positiveButtonText = "重试",
                    positiveAction = {
                        ensureInstallPermThenUpdate(pendingVersion, pendingUrl)
                    },
                    negativeButtonText = "退出",
                    negativeAction = {
                        finish()
                    })
            } else {
                // 可选更新：下载失败提示
                showMessageSingleBtn(
                    "下载失败，请联系客服"
                ) {
                    startToNext()
                }
            }
        }
    }

    /**
     * A member extension, usable only inside this class; for example, "12a".safeToInt() returns 0.
     */
    fun String.safeToInt(defaultValue: Int = 0): Int =
        toIntOrNull() ?: defaultValue

}
