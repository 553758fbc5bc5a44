/*
 * Shows the settings screen. It loads saved preferences from CacheUtil into switches and menu
 * rows, writes each change back as the user makes it, and blocks edits while
 * VpnEngine.settingsLocked() is true. Changes to the VPN mode and the network lock are published
 * as BaseSettingEvent values on appViewModel.baseSetting. createObserver listens to that same
 * LiveData and checks the event's destination so this screen does not undo its own mode change.
 * The reconnect-count field is kept within 0..999: the TextWatcher is the only code that saves it,
 * and the +/- buttons only change the field's text.
 */
package com.welmetec.lordezo.ui.fragment.me

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.dialog.MessagePopup
import com.welmetec.lordezo.app.dialog.ShowVpnPop
import com.welmetec.lordezo.app.ext.styleToolbar
import com.welmetec.lordezo.app.util.AppSettings
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.LogoutEvent
import com.welmetec.lordezo.data.event.BaseSettingEvent
import com.welmetec.lordezo.databinding.FragmentSettingsBinding
import com.welmetec.lordezo.viewmodel.request.RequestUserInfoViewModel
import com.welmetec.lordezo.viewmodel.state.SpecifyAppsViewModel
import com.welmetec.lordezo.vpn.VpnEngine
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.fragment_settings.*
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import org.greenrobot.eventbus.EventBus

/**
 * Implements ShowVpnPop.RadioTextListener so that the mode popup opened from menuVpnMode returns
 * the chosen mode through onGetRadioBtnText.
 */
class SettingsFragment : BaseFragment<SpecifyAppsViewModel, FragmentSettingsBinding>(),
    ShowVpnPop.RadioTextListener {

    private val requestUserInfoViewModel: RequestUserInfoViewModel by viewModels()
    /**
     * Kept in a field because the button lambdas run after the builder returns and must reach the
     * built popup to dismiss it; each logout click replaces it.
     */
    private var logOutDialog: MessagePopup? = null

    override fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(toolbar)
            .init()
    }

    override fun layoutId(): Int = R.layout.fragment_settings

    override fun initView(savedInstanceState: Bundle?) {
        //  设置主题颜色
        toolbar.styleToolbar(
            getString(R.string.mine_setting),
            tvTitleColor = R.color.black,
            backColor = R.color.white
        ){
            nav().navigateUp()
        }
        // The popup later preselects its mode from this hint text, so the label shown here is also
        // what selectMode receives.
        menuVpnMode.setConfigItemHint(VpnEngine.modeLabel())
        initSpecifyConfigItem(AppSettings.connectWithSetting())
        // Only ever shown here; hiding it depends on the observer in createObserver receiving an
        // event from AvoidInterruptFragment.
        if (CacheUtil.isRedCircleShown()) {
            badge_avoid_interrupt.visibility = View.VISIBLE
        }
        initClick()
    }

    /**
     * 设置项被锁住（连接中）时弹出 [tip] 提示并返回 true；未锁住时返回 false。
     */
    private fun lockedWhileConnected(tip: String = "请断开连接后再修改设置"): Boolean {
        if (!VpnEngine.settingsLocked()) return false
        ToastUtils.u(tip)
        return true
    }

    private fun initClick() {
        // The saved state is set before the listener is attached, so restoring it does not write
        // the same value back to CacheUtil; the switches below follow the same order.
        switch_auto_reconnect.setChecked(CacheUtil.isAutoConnecting())
        switch_auto_reconnect.setOnCheckedChangeListener { _, isChecked ->
            CacheUtil.setAutoConnecting(isChecked)
        }

        menuNetworkLock.setSwitchChecked(CacheUtil.isNetworkLock)
        menuNetworkLock.setOnSwitchChangeListener { _, isChecked ->
            CacheUtil.setNetworkLock(isChecked)
            // This event sets no destination, so the observer below also refreshes the
            // specify-apps hint from it, with the saved specify-apps state.
            val baseSettingEvent = BaseSettingEvent().apply {
                this.btnStatusChanged = true
                this.networkLocked = isChecked
                this.isOpenSpecifyApp = AppSettings.connectWithSetting()
            }
            appViewModel.baseSetting.value = baseSettingEvent
        }

        // This switch reads and writes the AutoReconnecting key, while switch_auto_reconnect uses
        // AutoConnecting.
        switch_smart_optimize.setChecked(CacheUtil.isAutoReconnecting())
        switch_smart_optimize.setOnCheckedChangeListener { _, isChecked ->
            CacheUtil.setAutoReconnecting(isChecked)
        }

        switch_udp_proxy.setChecked(CacheUtil.isProxyUdp())
        switch_udp_proxy.setOnCheckedChangeListener { _, isChecked ->
            CacheUtil.setProxyUdp(isChecked)
        }

        switch_dns_local.setChecked(CacheUtil.isDnsLocal())
        switch_dns_local.setOnCheckedChangeListener { _, isChecked ->
            CacheUtil.setDnsLocal(isChecked)
        }

        // Disabled after its listener is attached, so it shows the saved value but does not
        // respond to taps.
        switch_smart_optimize.isEnabled = false

        // rootView is the top of the view tree that contains row_net_mode_slot, not the slot
        // itself.
        VpnEngine.setupSettings(row_net_mode_slot.rootView)

        // 连接中拦下触摸（返回 true 不下发点击），只在 ACTION_DOWN 时提示一次
        val timerTouchBlocker = View.OnTouchListener { _, event ->
            if (VpnEngine.settingsLocked()) {
                if (event.actionMasked == MotionEvent.ACTION_DOWN)
                    ToastUtils.u("请断开连接后再修改设置")
                true
            } else false
        }
        // The blocker checks settingsLocked() at touch time, so a connection that starts after
        // setup still blocks these views. switch_udp_proxy, menuNetworkLock and menuAllowRating
        // are not in this list.
        listOf(
            switch_auto_reconnect, switch_smart_optimize, switch_dns_local,
            btn_time_minus, btn_time_plus, ed_connectSwitch
        ).forEach { it.setOnTouchListener(timerTouchBlocker) }
        // Checked once at setup. Turning off focus, together with the touch blocker, stops the
        // keyboard from opening on the field.
        if (VpnEngine.settingsLocked()) {
            ed_connectSwitch.isFocusable = false
            ed_connectSwitch.isFocusableInTouchMode = false
        }
        val reconnectNum = CacheUtil.getReconnectNum()
        // Set before the TextWatcher is added below, so loading the saved value does not trigger a
        // save.
        ed_connectSwitch.setText(reconnectNum.toString())
        updateTimerButtons(reconnectNum)        // 边界态按钮变灰/着色（初始即可能为 0）

        ed_connectSwitch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // Empty text, or a number too large for Int such as "99999999999", gives null.
                // That case saves 0 and leaves the text as it is, so clearing the field saves 0.
                val value = text.toIntOrNull()
                if (value == null) {
                    CacheUtil.setReconnectNum(0)
                    updateTimerButtons(0)
                    return
                }
                if (value > 999) {
                    // setText would call afterTextChanged again for "999", so the watcher is
                    // removed around the replacement. For example, typing "1234" leaves "999" in
                    // the field and saves 999.
                    ed_connectSwitch.removeTextChangedListener(this)
                    ed_connectSwitch.setText("999")
                    // Puts the cursor after the three digits of the replaced text.
                    ed_connectSwitch.setSelection(3)
                    ed_connectSwitch.addTextChangedListener(this)
                    CacheUtil.setReconnectNum(999)
                    updateTimerButtons(999)
                } else {
                    CacheUtil.setReconnectNum(value)
                    updateTimerButtons(value)
                }
            }
        })

        // +/- 在 0..999 内增减；改动经上面的 TextWatcher 持久化并刷新按钮颜色
        btn_time_minus.setOnClickListener {
            // An empty field counts as 0, so minus does nothing. At 5, the text becomes "4" and
            // the watcher saves 4.
            val cur = ed_connectSwitch.text.toString().toIntOrNull() ?: 0
            if (cur > 0) ed_connectSwitch.setText((cur - 1).toString())
        }
        btn_time_plus.setOnClickListener {
            val cur = ed_connectSwitch.text.toString().toIntOrNull() ?: 0
            // At 999 nothing happens. Below that, the new text reaches the watcher like typed
            // input.
            if (cur < 999) ed_connectSwitch.setText((cur + 1).toString())
        }

        menuVpnMode.clickNoRepeat {
            if (lockedWhileConnected()) return@clickNoRepeat
            // The popup reports its choice back to this fragment through onGetRadioBtnText.
            val vpnModePop = ShowVpnPop(this)
            vpnModePop.setOnRadioButtonCheckedListener(this)
            vpnModePop.setTitle("上网模式")
            vpnModePop.selectMode(menuVpnMode.getConfigItemHint())
            vpnModePop.showPopupWindow()
        }

        menuSpecifyApps.clickNoRepeat {
            if (lockedWhileConnected()) return@clickNoRepeat
            nav().navigateAction(R.id.action_to_specifyAppsFragment)
        }

        menuPrivacy.clickNoRepeat {
            // Sends an empty webUrl when base info or its privacy_clause is null; the terms item
            // below does the same with services_clause.
            nav().navigateAction(
                R.id.action_to_webViewFragment,
                bundleOf(
                    "webTitle" to getString(R.string.register_privacy_title),
                    "webUrl" to (CacheUtil.getBaseInfo()?.privacy_clause ?: "")
                )
            )
        }

        menuUser.clickNoRepeat {
            nav().navigateAction(
                R.id.action_to_webViewFragment,
                bundleOf(
                    "webTitle" to getString(R.string.text_terms_of_agreement),
                    "webUrl" to (CacheUtil.getBaseInfo()?.services_clause ?: "")
                )
            )
        }

        menuAllowRating.setSwitchChecked(CacheUtil.isAllowedDiscuss())
        menuAllowRating.setOnSwitchChangeListener { _, isChecked ->
            CacheUtil.setAllowedDiscuss(isChecked)
        }

        menuAvoidInterrupt.clickNoRepeat {
            nav().navigateAction(R.id.action_to_avoidInterruptFragment)
        }

        buttonLogoff.clickNoRepeat {
            if (lockedWhileConnected("请断开连接后再操作")) return@clickNoRepeat
            nav().navigateAction(R.id.action_to_logOffFragment)
        }

        buttonLogout.clickNoRepeat {
            if (lockedWhileConnected("请断开连接后再操作")) return@clickNoRepeat
            logOutDialog = MessagePopup.Builder(requireActivity())
                .setTitle("温馨提示")
                .setMessage("确定退出登录？")
                .setPositiveButton(resources.getText(R.string.btn_ok).toString()) {
                    // This screen does not navigate here. Logout only posts LogoutEvent on the
                    // default EventBus for whoever subscribes to it.
                    logOutDialog?.dismiss()
                    // 注：这里仅作为登录态的发送一个退出事件
                    EventBus.getDefault().post(LogoutEvent(true, 1))
                }
                .setNegativeButton(resources.getText(R.string.btn_cancel).toString()) {
                    logOutDialog?.dismiss()
                }
                .create(1)
            logOutDialog?.showPopupWindow()
        }

        // 渠道标记为 true 时隐藏整条超时设置
        if (CacheUtil.isVivoXiaomiChannel()) {
            timeSwitch.isVisible = false
        }
    }

    /**
     * 按当前值给 -/+ 着色：到达 0 时 - 变灰，到达 999 时 + 变灰，其余两者均为正常颜色。
     */
    private fun updateTimerButtons(value: Int) {
        // Both colors are parsed on every call. minus is greyed at value 0 or below, plus at 999
        // or above, so an empty field (saved as 0) greys only minus.
        val enabledColor = Color.parseColor("#333333")
        val disabledColor = Color.parseColor("#CCCCCC")
        btn_time_minus.setTextColor(if (value <= 0) disabledColor else enabledColor)
        btn_time_plus.setTextColor(if (value >= 999) disabledColor else enabledColor)
    }

    /**
     * Called from initView with the saved specify-apps setting, and from the observer with the
     * isOpenSpecifyApp value an event carries.
     */
    private fun initSpecifyConfigItem(isChecked: Boolean) {
        if (isChecked) {
            tv_specify_apps_hint.text = "开启"
            tv_specify_apps_hint.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorBlue
                )
            )
        } else {
            tv_specify_apps_hint.text = "关闭"
            tv_specify_apps_hint.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorDarkGray
                )
            )
        }
    }

    /**
     * The order is: update the hint, save the mode, apply it to VpnEngine, then broadcast. The
     * event does not set isOpenSpecifyApp, so destination marks it as coming from this screen for
     * the observer.
     */
    override fun onGetRadioBtnText(message: String) {
        menuVpnMode.setConfigItemHint(message)
        CacheUtil.setVpnMode(message)
        VpnEngine.setMode(message)
        val baseSettingEvent = BaseSettingEvent().apply {
            this.btnStatusChanged = true
            this.vpnMode = message
            this.destination = "SettingFragment"
        }
        appViewModel.baseSetting.value = baseSettingEvent
    }

    override fun createObserver() {
        super.createObserver()
        // Bound to viewLifecycleOwner, so it stops with the view. LiveData gives a new observer
        // its latest value, so coming back to this screen replays the last event.
        appViewModel.baseSetting.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Events from onGetRadioBtnText are skipped here. They do not set isOpenSpecifyApp, so
            // applying them would overwrite the hint with that unset value.
            if (it.destination != "SettingFragment") {
                initSpecifyConfigItem(it.isOpenSpecifyApp)
            }
            // The badge is hidden only when the event comes from AvoidInterruptFragment and sets
            // hideBadge.
            if (it.destination == "AvoidInterruptFragment" && it.hideBadge) {
                badge_avoid_interrupt.visibility = View.GONE
            }
        }
    }
}
