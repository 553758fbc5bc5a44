/*
 * Drives the home screen of the tunnel app. A connect tap, the startup load or a line change picks
 * a node through NodeSelector, or asks the server to pick one, then requests that node's line
 * details; the result is handled by observer objects bound to this fragment. TunnelBus state
 * changes arrive through tunnelListener in onTunnelState, which updates the shared isRunning
 * value, starts or stops the heartbeat scheduler and a one-second speed ticker, and redraws status
 * views when a view exists. Logout arrives as an EventBus event and ends with an app relaunch.
 */
package com.welmetec.lordezo.ui.fragment.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.welmetec.lordezo.R
import com.welmetec.lordezo.XApplication
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.dialog.MessagePopup
import com.welmetec.lordezo.app.dialog.ShowVpnPop
import com.welmetec.lordezo.app.util.AllowedAppsStore
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.DeviceUtils
import com.welmetec.lordezo.app.util.UserStatus
import com.welmetec.lordezo.data.bean.IpLinesDetailResponse
import com.welmetec.lordezo.data.bean.LogoutEvent
import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.welmetec.lordezo.data.event.SuccessEvent
import com.welmetec.lordezo.databinding.FragmentHomeBinding
import com.welmetec.lordezo.tunnel.TunnelBus
import com.welmetec.lordezo.viewmodel.request.RequestHomeFragmentViewModel
import com.welmetec.lordezo.viewmodel.request.RequestUserInfoViewModel
import com.welmetec.lordezo.viewmodel.state.MainFragmentViewModel
import com.welmetec.lordezo.vpn.VpnEngine
import com.welmetec.lordezo.vpn.scheduler.NodeSelector
import com.welmetec.lordezo.vpn.scheduler.VpnConfigBuilder
import com.welmetec.lordezo.vpn.scheduler.VpnConnectionController
import com.welmetec.lordezo.vpn.scheduler.VpnHeartbeatScheduler
import com.blankj.utilcode.util.ToastUtils
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页：连接按钮、状态与计时、速度、延迟、当前线路、上网模式，以及线路/历史/消息/指定应用入口。
 */
class HomeFragment : BaseFragment<MainFragmentViewModel, FragmentHomeBinding>(), ShowVpnPop.RadioTextListener {

    companion object {
        fun newInstance() = HomeFragment()
    }

    val requestUserInfoViewModel: RequestUserInfoViewModel by viewModels()
    val requestCheckStatusViewModel: RequestHomeFragmentViewModel by viewModels()

    /**
     * Created on first use and wired with action objects bound to this fragment; stopped in
     * onDestroyView and on IDLE.
     */
    val heartbeatScheduler by lazy {
        VpnHeartbeatScheduler(
            ConnectTimeVisibleCheck(this), RunningStateCheck(this), ConnectTimeTextUpdater(this),
            BackgroundHeartbeatAction(this), InitSelectLinesAction(this), BackgroundSwitchAction(this),
            UsingOnlineResetAction(this), onTick = ExpiryCheckAction(this)
        )
    }
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val controller by lazy {
        VpnConnectionController(
            requireContext(), VpnRunningProvider(this), VpnIntentLauncher(this),
            VpnConnectingStatus(this), VpnConnectedHeartbeat(this)
        )
    }
    private val nodeSelector = NodeSelector()
    /**
     * Lazy for the same reason; sent with every line request and account check.
     */
    private val deviceId by lazy { DeviceUtils.getDeviceId(requireContext()) }

    /**
     * Sent with the device id in each account check made by backgroundHeartbeat.
     */
    var myPassword = ""
    /**
     * The node most recently picked, by NodeSelector or by the server's auto-pick.
     */
    var lastConnectNode: ServersSonResponse? = null
    /**
     * True only for the fetch made by lazyLoadData at startup; a user tap sets it back to false.
     */
    var isStartupFetch = false
    var stopHeart = false
    /**
     * Set whenever a switch request is sent, so the code handling its result can tell a switch
     * apart.
     */
    var pendingSwitchReset = false
    /**
     * Keeps the expiry dialog from stacking; cleared by either dialog button.
     */
    var isExpiredDialogShowing = false
    var isCheckingExpiry = false
    var connectionTimes = 3
    /**
     * Mirrors VpnEngine's congestion flag; turns a failed ping into a congested badge instead of a
     * timeout.
     */
    var lineCongested = false
    /**
     * Sent to applyPingResult in place of a time when a ping fails.
     */
    val unreachable = VpnHeartbeatScheduler.UNREACHABLE

    /**
     * Latest line details; the heartbeat pings this line's ip and port and does nothing while it
     * is null.
     */
    private var line: IpLinesDetailResponse? = null
    /**
     * Null means no auto-pick is pending; otherwise holds the isSwitch flag until the server's
     * pick arrives.
     */
    private var autoPickSwitch: Boolean? = null
    /**
     * Used to spot the transition into CONNECTED, which runs once-per-connection work.
     */
    private var lastState = TunnelBus.State.IDLE
    /**
     * Previous traffic sample; null means the next tick only records a baseline.
     */
    private var lastBytes: LongArray? = null
    private val ticker = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every second until removed in onTunnelState or onDestroyView.
     */
    private val speedTick = object : Runnable {
        override fun run() {
            showSpeeds()
            ticker.postDelayed(this, 1000)
        }
    }

    private val tunnelListener = object : TunnelBus.TunnelListener {
        override fun onStateChanged(state: TunnelBus.State, info: TunnelBus.Info?) = onTunnelState(state, info)
        override fun onLog(msg: String) {}
    }

    override fun layoutId() = R.layout.fragment_home

    /** 状态栏由 MainFragment 按页设置。 */
    override fun initImmersionBar() {}

    /**
     * Observers are bound to the fragment, not the view, so results arriving while another page is
     * shown still land; EventBus is unregistered in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // 跟随 fragment 而非视图：离开首页期间选的线路、历史与结果，回来时照样收到
        requestCheckStatusViewModel.ipLinesDetailData.observe(this) {
            parseState(it, IpLinesDetailObserver(this), IpLinesErrorObserver(this))
        }
        requestCheckStatusViewModel.autoPickedNode.observe(this) { node ->
            val isSwitch = autoPickSwitch ?: return@observe
            // Cleared before use, so a repeated delivery of the same pick does not fetch again.
            autoPickSwitch = null
            lastConnectNode = node
            fetchLine(node.nodeName, isSwitch)
        }
        requestUserInfoViewModel.userInfoResult.observe(this) {
            parseState(it, UserInfoObserver(this), UserInfoErrorObserver(this))
        }
        // Updates the label on every change; a null list is ignored.
        appViewModel.linesInfo.observe(this) { list ->
            if (list == null) return@observe
            showSelectedLine(list)
            // 连接中换线路即切换；未连接只显示，点连接时用它
            if (controller.isRunning()) initSelectLines(list, true)
        }
        // Turns the chosen history entry into a one-item selection, saves it and follows the same
        // switch rule as a line change.
        appViewModel.changeHistory.observe(this) { bean ->
            if (bean == null) return@observe
            val list = arrayListOf(ServersSonResponse(nodeName = bean.nodeName, ip = bean.ip, port = bean.port))
            CacheUtil.setSelectServers(list)
            showSelectedLine(list)
            if (controller.isRunning()) initSelectLines(list, true)
        }
        // Refreshes the mode label only for events aimed at the settings page and only while a
        // view exists.
        appViewModel.baseSetting.observe(this) {
            if (it?.destination == "SettingFragment" && view != null) mDatabind.textVpnMode.text = VpnEngine.modeLabel()
        }
        appViewModel.userinfo.observe(this) { showEndTime() }
        appViewModel.selectAppHint.observe(this) { showAppsHint() }
        // Anything but true counts as not congested.
        VpnEngine.getCongested().observe(this) { lineCongested = it == true }
        // TunnelBus holds one listener; this fragment replaces whichever was set before.
        TunnelBus.listener = tunnelListener
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Cleared only if no other listener replaced this one meanwhile.
        if (TunnelBus.listener === tunnelListener) TunnelBus.listener = null
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.root.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).apply {
            title = getString(R.string.app_name)
            // Both menu items are added in code each time the view is built.
            menu.add("历史").setOnMenuItemClickListener { nav().navigateAction(R.id.serversHistoryFragment); true }
            menu.add("消息").setOnMenuItemClickListener { nav().navigateAction(R.id.messageCenterFragment); true }
        }
        mDatabind.llNotice.clickNoRepeat { nav().navigateAction(R.id.messageCenterFragment) }
        mDatabind.rlCenter.clickNoRepeat { onConnectClick() }
        mDatabind.layoutSelectServer.clickNoRepeat {
            nav().navigateAction(R.id.selectServersFragment, bundleOf("startTab" to -1))
        }
        mDatabind.layoutSelectApps.clickNoRepeat {
            if (lockedWhileConnected()) return@clickNoRepeat
            nav().navigateAction(R.id.specifyAppsFragment)
        }
        mDatabind.layoutChangeVpn.clickNoRepeat {
            if (lockedWhileConnected()) return@clickNoRepeat
            ShowVpnPop(this).apply {
                setOnRadioButtonCheckedListener(this@HomeFragment)
                setTitle("上网模式")
                selectMode(VpnEngine.modeLabel())
                showPopupWindow()
            }
        }
        mDatabind.homeAnnounceTopClose.setOnClickListener { mDatabind.homeAnnounceTopLayout.visibility = View.GONE }
        mDatabind.textVpnMode.text = VpnEngine.modeLabel()
        showSelectedLine(CacheUtil.getSelectServers())
        showEndTime()
        showAppsHint()
        // Reset so that a tunnel already CONNECTED is treated as a fresh connection: onConnected
        // and markConnected run again and the speed ticker restarts.
        lastState = TunnelBus.State.IDLE
        // Renders the tunnel's current state at once instead of waiting for the next change.
        onTunnelState(TunnelBus.state, TunnelBus.currentInfo)
    }

    override fun onDestroyView() {
        // 计时与心跳都要碰视图，视图没了就停，回来时按运行状态重开
        heartbeatScheduler.stop()
        // The ticker runs on the main looper and touches views, so it must stop with the view.
        ticker.removeCallbacks(speedTick)
        super.onDestroyView()
    }

    override fun lazyLoadData() {
        // 启动时先取一次已选线路（拿线路密码与节点信息）；开了断线自动重连才顺带连上
        val selected = CacheUtil.getSelectServers()
        // Fetches only with a saved selection, an idle tunnel and an unexpired membership; the
        // fetch is never a switch.
        if (selected.isNotEmpty() && TunnelBus.state == TunnelBus.State.IDLE && !UserStatus.isVipExpired) {
            isStartupFetch = true
            initSelectLines(selected, false)
        }
    }

    /**
     * Returns true, after a toast, when settings are locked by the engine; callers then skip their
     * navigation or popup.
     */
    private fun lockedWhileConnected(): Boolean {
        if (!VpnEngine.settingsLocked()) return false
        ToastUtils.u("请断开连接后再修改设置")
        return true
    }

    private fun onConnectClick() {
        // Any non-idle state or a running controller makes the tap a disconnect, for example a tap
        // during RECONNECTING stops the retries.
        if (TunnelBus.state != TunnelBus.State.IDLE || controller.isRunning()) {
            controller.stop()
            return
        }
        // An expired membership shows the renewal dialog instead of connecting.
        if (UserStatus.isVipExpired) {
            userTimeExpiredAndStopVpn()
            return
        }
        isStartupFetch = false
        initSelectLines(CacheUtil.getSelectServers(), false)
    }

    /** 从所选线路里挑一个节点取线路信息；没选线路或缓存为空时让服务端挑。 */
    fun initSelectLines(list: ArrayList<ServersSonResponse>, isSwitch: Boolean) {
        // A null selection means nothing usable was chosen, so the server is asked to pick a node.
        val selection = nodeSelector.select(list)
        if (selection == null) {
            // Remembered so the autoPickedNode observer knows whether to switch or plain fetch.
            autoPickSwitch = isSwitch
            requestCheckStatusViewModel.autoPickBestNode()
            return
        }
        lastConnectNode = selection.node
        // Records the analytics event the selection chose, only while a context exists.
        context?.let { MobclickAgent.onEvent(it, selection.analyticsEvent) }
        fetchLine(selection.nodeName, isSwitch)
    }

    /**
     * A switch goes through switchLinesInfo and sets pendingSwitchReset; a plain fetch goes
     * through getLinesInfo; both results arrive in the ipLinesDetailData observer.
     */
    private fun fetchLine(nodeName: String, isSwitch: Boolean) {
        if (isSwitch) {
            pendingSwitchReset = true
            requestCheckStatusViewModel.switchLinesInfo(nodeName, deviceId)
        } else {
            requestCheckStatusViewModel.getLinesInfo(nodeName, deviceId)
        }
    }

    fun backgroundSwitchOrFetch(list: ArrayList<ServersSonResponse>) {
        // Switches when the controller is running, otherwise only fetches line details.
        initSelectLines(list, controller.isRunning())
    }

    fun initConfigJson(data: IpLinesDetailResponse) {
        // Kept for the heartbeat's ping; a separate config is built only when the engine is not
        // IS_XC.
        line = data
        VpnEngine.setNode(data)
        if (!VpnEngine.IS_XC) VpnConfigBuilder.build(data)
    }

    fun startV2RayInit() {
        // Delegates to the controller, which either starts the tunnel or switches the running one.
        controller.startOrSwitch()
    }

    fun startHeartbeat() {
        heartbeatScheduler.start()
    }

    /** 每 15 秒：核对线路账号，并测一次延迟给角标与自动切换。 */
    fun backgroundHeartbeat() {
        // Skips the round until line details exist; the ping uses the line captured here.
        val node = line ?: return
        lifecycleScope.launch {
            // A failed request yields null and changes nothing that round.
            val resp = runCatching { requestCheckStatusViewModel.getNodeVerifyDirect(deviceId, myPassword) }.getOrNull()
            when {
                resp == null -> {}
                resp.isSucces() -> heartbeatScheduler.setAccountValid(true)
                // Code -27 shows the verification dialog, -4 the expiry flow; any other failure
                // marks the account invalid.
                resp.code == -27 -> userNotVerified()
                resp.code == -4 -> userTimeExpiredAndStopVpn()
                else -> heartbeatScheduler.setAccountValid(false)
            }
            // The ping runs on the IO dispatcher after the account check, whatever its outcome.
            withContext(Dispatchers.IO) { startPingBadge(node.port, node.ip) }
        }
    }

    fun tcpPing(ip: String, port: Int, timeout: Int): Long = VpnEngine.probe(ip, port, timeout)

    fun showPingBadge(ms: Int) {
        // Views are touched only while the fragment has a view.
        val binding = view?.let { mDatabind } ?: return
        binding.tvNodeScoreBadge.visibility = View.VISIBLE
        // Examples: 150 shows "150ms" and 流畅, 350 一般, 800 较慢; a negative value shows 拥堵 or 超时 with
        // an empty rating.
        binding.tvNodeScoreBadge.text = if (ms >= 0) "${ms}ms" else if (lineCongested) "拥堵" else "超时"
        binding.textSelectedServerBriefResult.text = when {
            ms < 0 -> ""
            ms < 200 -> "流畅"
            ms < 500 -> "一般"
            else -> "较慢"
        }
        // Passes the measured time, or the unreachable sentinel when the ping failed.
        applyPingResult(Ref.LongRef().apply { element = if (ms >= 0) ms.toLong() else unreachable })
    }

    /**
     * Takes TunnelBus.State names plus "DISCONNECTED" for idle; any other string falls to the
     * not-connected texts.
     */
    fun setStatus(status: String) {
        val binding = view?.let { mDatabind } ?: return
        val busy = status == "CONNECTING" || status == "RECONNECTING"
        // The spinner is started only if not already spinning, so repeated busy states do not
        // restart it.
        if (busy) { if (!binding.progressWheel.isSpinning) binding.progressWheel.startSpinning() } else binding.progressWheel.stopSpinning()
        binding.imgConnectStatus.setImageResource(if (status == "CONNECTED") R.drawable.xc_ic_radio_on else R.drawable.xc_ic_radio_off)
        binding.tvStatus.text = when (status) {
            "CONNECTING" -> "连接中"
            "RECONNECTING" -> "重连中"
            "CONNECTED" -> "断开连接"
            "HOLD" -> "已暂停"
            else -> "点击连接"
        }
        binding.textStatusContent.text = when (status) {
            "CONNECTING" -> "正在连接…"
            "RECONNECTING" -> "连接断开，正在重连…"
            "CONNECTED" -> "已连接"
            "HOLD" -> "连接已暂停"
            else -> "未连接"
        }
        binding.connectTimeTxt.visibility = if (status == "CONNECTED") View.VISIBLE else View.GONE
        // Only an explicit disconnect zeroes the speed texts; HOLD keeps the last values.
        if (status == "DISCONNECTED") {
            binding.textNetRxBytes.text = "0 B/s"
            binding.textNetTxBytes.text = "0 B/s"
        }
    }

    /**
     * The shared value, scheduler and ticker are updated even without a view; drawing stops at the
     * view check. The value is 31 for CONNECTED, 41 for IDLE and 11 for any other state.
     */
    private fun onTunnelState(state: TunnelBus.State, info: TunnelBus.Info?) {
        val was = lastState
        lastState = state
        appViewModel.isRunning.value = when (state) {
            TunnelBus.State.CONNECTED -> 31
            TunnelBus.State.IDLE -> 41
            else -> 11
        }
        when (state) {
            TunnelBus.State.CONNECTED -> {
                // Only the first CONNECTED after another state counts as a new connection; a
                // repeated CONNECTED just restarts the scheduler.
                if (was != TunnelBus.State.CONNECTED) {
                    VpnEngine.onConnected()
                    heartbeatScheduler.markConnected()
                } else heartbeatScheduler.start()
                // The baseline is dropped so the first tick after connecting records a sample
                // instead of showing a jump.
                lastBytes = null
                // Removed before posting, so only one ticker chain ever runs.
                ticker.removeCallbacks(speedTick)
                ticker.post(speedTick)
            }
            TunnelBus.State.IDLE -> {
                heartbeatScheduler.stop()
                ticker.removeCallbacks(speedTick)
            }
            else -> {}
        }
        // The remaining lines need the view.
        if (view == null) return
        setStatus(if (state == TunnelBus.State.IDLE) "DISCONNECTED" else state.name)
        // With info the protocol label is shown before the detail text; without info only the
        // detail.
        mDatabind.textMessageContent.text = if (info != null) "${info.protocolLabel} · ${TunnelBus.detail}" else TunnelBus.detail
        // The notice bar is visible only while a hint is set.
        mDatabind.llNotice.visibility = if (TunnelBus.hint.isEmpty()) View.GONE else View.VISIBLE
        mDatabind.tvMessage.text = TunnelBus.hint
    }

    private fun showSpeeds() {
        // No stats, meaning no native session, skips the tick and keeps the old baseline.
        val now = VpnEngine.trafficStats() ?: return
        val last = lastBytes
        lastBytes = now
        if (last == null || view == null) return
        // Samples are about one second apart, so the byte differences read as per-second speeds.
        mDatabind.textNetRxBytes.text = speed(now[0] - last[0])
        mDatabind.textNetTxBytes.text = speed(now[1] - last[1])
    }

    private fun speed(bytes: Long): String = when {
        // Example: 5120 bytes shows "5.0 KB/s", 2621440 shows "2.5 MB/s"; a negative difference,
        // such as after counters reset, lands here and shows "0 B/s".
        bytes < 1024 -> "${maxOf(0, bytes)} B/s"
        bytes < 1024 * 1024 -> String.format(Locale.US, "%.1f KB/s", bytes / 1024.0)
        else -> String.format(Locale.US, "%.1f MB/s", bytes / 1048576.0)
    }

    private fun showSelectedLine(list: List<ServersSonResponse>) {
        if (view == null) return
        // Examples: no lines shows the random-nationwide text, one line its name, three lines the
        // first name and "等 3 条".
        mDatabind.textSelectedServer.text = when {
            list.isEmpty() -> "全国随机"
            list.size == 1 -> list[0].nodeName
            else -> "${list[0].nodeName} 等 ${list.size} 条"
        }
        // The badge and results belonged to the previous line, so they are cleared.
        mDatabind.tvNodeScoreBadge.visibility = View.GONE
        mDatabind.textSelectedServerBriefResult.text = ""
        mDatabind.textSelectedServerFull.text = ""
    }

    private fun showEndTime() {
        if (view == null) return
        // endTime is read as epoch milliseconds; missing or non-numeric values become 0 and the
        // text stays blank.
        val end = CacheUtil.getUserInfo()?.endTime?.toLongOrNull() ?: 0L
        mDatabind.tvTimeEnd.text = if (end > 0)
            "会员到期：" + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(end)) else ""
    }

    private fun showAppsHint() {
        if (view == null) return
        // The top notice is shown only while the selected-apps feature is on.
        val on = AllowedAppsStore.getSelectAppEnabled()
        mDatabind.homeAnnounceTopLayout.visibility = if (on) View.VISIBLE else View.GONE
        mDatabind.homeAnnounceTopText.text = if (on) "已开启指定应用：只有选中的应用走加速" else ""
    }

    override fun onGetRadioBtnText(message: String) {
        // The mode is saved, applied to the engine, and the label updated only while a view
        // exists.
        CacheUtil.setVpnMode(message)
        VpnEngine.setMode(message)
        if (view != null) mDatabind.textVpnMode.text = message
    }

    fun userNotVerified() {
        if (activity == null) return
        // Declared first so the button handlers can dismiss the dialog that is built afterwards.
        var dialog: MessagePopup? = null
        dialog = MessagePopup.Builder(requireActivity())
            .setTitle("温馨提示")
            .setMessage("根据相关规定，使用加速服务前需完成实名认证")
            .setPositiveButton("去认证") {
                dialog?.dismiss()
                nav().navigateAction(R.id.action_to_verifiedUserFragment)
            }
            .setNegativeButton("取消") { dialog?.dismiss() }
            .create(1)
        setStatus("DISCONNECTED")
        dialog.showPopupWindow()
    }

    fun userTimeExpiredAndStopVpn() {
        // Stops the tunnel if it is running or not idle, then resets the status before any dialog
        // check.
        if (controller.isRunning() || TunnelBus.state != TunnelBus.State.IDLE) controller.stop()
        setStatus("DISCONNECTED")
        // Returns while an expiry dialog is already open or the fragment has no activity.
        if (isExpiredDialogShowing || activity == null) return
        isExpiredDialogShowing = true
        var dialog: MessagePopup? = null
        dialog = MessagePopup.Builder(requireActivity())
            .setTitle("温馨提示")
            .setMessage("会员已到期，续费后即可继续使用")
            .setCancelable(false)
            .setPositiveButton("去续费") {
                isExpiredDialogShowing = false
                dialog?.dismiss()
                appViewModel.jumpToPurchaseFragment.value = SuccessEvent(true, 1, false)
            }
            .setNegativeButton("取消") {
                isExpiredDialogShowing = false
                dialog?.dismiss()
            }
            .create(1)
        dialog.showPopupWindow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 is handled; RESULT_OK starts the controller, any other result resets
        // the status and shows a toast.
        if (requestCode != 0) return
        if (resultCode == Activity.RESULT_OK) {
            controller.start()
        } else {
            setStatus("DISCONNECTED")
            ToastUtils.u("需要允许建立 VPN 连接才能加速")
        }
    }

    /**
     * Set once per fragment instance and not cleared here.
     */
    private var loggingOut = false

    /** 退出登录：告知服务端、停隧道、清会话，再从启动页重来（启动页见 relaunch 标记转登录）。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent) {
        // 登出请求本身被服务端以 exit 应答时会再发一次事件：一次只走一遍登出
        if (!event.success || loggingOut) return
        // Set before the coroutine starts, so a second event arriving meanwhile is ignored.
        loggingOut = true
        // Captured before the session is cleared, so the final action knows whether a tunnel was
        // up.
        val running = controller.isRunning() || TunnelBus.state != TunnelBus.State.IDLE
        // Order matters: the server is told first, then the local session and user info are
        // cleared, and only then does LogoutAppAction run.
        lifecycleScope.launch {
            LogoutDirectAction(this@HomeFragment, deviceId)()
            CacheUtil.clearUserSession()
            appViewModel.userinfo.value = null
            LogoutAppAction(running, this@HomeFragment).invoke()
        }
    }

    /** 重新打开启动页。 */
    fun relaunchApp() {
        // Uses the application context so it works after the fragment is detached; NEW_TASK is
        // needed outside an activity and CLEAR_TASK drops the existing back stack.
        val ctx = XApplication.appContext()
        // If the package has no launch intent nothing happens.
        ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)?.let {
            ctx.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
