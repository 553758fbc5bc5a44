/*
 * Shows the account's devices that are online now, lets the user force one offline after
 * confirming, and mirrors the server's auto-kick setting in a switch placed in the toolbar.
 * initView builds the switch and the list and connects pull-to-refresh, item taps and switch
 * clicks to RequestOnlineNumViewModel. lazyLoadData makes the first device fetch and the auto-kick
 * read. createObserver turns the four LiveData results back into list, count, switch and error UI,
 * and also pushes the device count into appViewModel.usingOnline. The observers write
 * autoKickSwitch, so initView must run before any result is delivered.
 */
package com.welmetec.lordezo.ui.fragment.me

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.init
import com.welmetec.lordezo.app.ext.initClose
import com.welmetec.lordezo.app.ext.showFragmentApiError
import com.welmetec.lordezo.app.ext.showMessageDoubleBtnFragment
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.weight.SpaceItemDecoration
import com.welmetec.lordezo.databinding.FragmentOnlineCurrentBinding
import com.welmetec.lordezo.ui.adapter.OnlineDeviceAdapter
import com.welmetec.lordezo.viewmodel.request.RequestOnlineNumViewModel
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState

//当前在线设备：列表、踢下线、自动踢线开关
class OnlineCurrentFragment : BaseFragment<RequestOnlineNumViewModel, FragmentOnlineCurrentBinding>() {

    /**
     * Scoped to this fragment by viewModels(). Every request and observer in this class goes
     * through this one instance, so results survive a configuration change along with the
     * fragment.
     */
    private val requestOnlineNumViewModel: RequestOnlineNumViewModel by viewModels()

    /**
     * Starts with an empty list. Its data is read by position on item taps and is checked for
     * emptiness when a fetch fails, so it always holds the last successful list.
     */
    private val deviceAdapter: OnlineDeviceAdapter by lazy { OnlineDeviceAdapter(arrayListOf()) }

    /**
     * Created in initView and written by the autoKickResult and saveAutoKickResult observers. It
     * is lateinit, so touching it before initView throws.
     */
    private lateinit var autoKickSwitch: SwitchCompat

    override fun layoutId(): Int = R.layout.fragment_online_current

    override fun initImmersionBar() {
        // Makes the status bar transparent with dark icons, and passes the toolbar to titleBar.
        // That toolbar is found through view, which is null if this runs before the view exists.
        ImmersionBar.with(this).transparentStatusBar()
            .statusBarDarkFont(true)
            .titleBar(view?.findViewById<Toolbar>(R.id.toolbar)).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar = mDatabind.root.findViewById<Toolbar>(R.id.toolbar)
        // Sets the title and a white background. The close action only navigates up in the nav
        // graph.
        toolbar.initClose(getString(R.string.mine_online_devices), backgroundColor = R.color.white) {
            nav().navigateUp()
        }
        // 自动踢线：登录时在线设备已满，自动下线最早的设备
        autoKickSwitch = SwitchCompat(requireContext()).apply { text = getString(R.string.mine_auto_kick) }
        // SHOW_AS_ACTION_ALWAYS keeps the switch visible in the bar rather than folding it into
        // the overflow menu.
        toolbar.menu.add(R.string.mine_auto_kick).setActionView(autoKickSwitch)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // A click listener, not a checked-change listener. Because of that, the observers can set
        // isChecked from server results without starting another save. A click has already toggled
        // the switch, so isChecked is the new state the user asked for.
        autoKickSwitch.setOnClickListener { requestOnlineNumViewModel.saveAutoKick(autoKickSwitch.isChecked) }

        // Uses cached user info only. When nothing is cached, both texts keep their layout
        // defaults.
        CacheUtil.getUserInfo()?.let {
            mDatabind.tvAccount.text = it.mobile
            mDatabind.tvMaxOnline.text = it.online
        }
        // The 12 dp spacing is converted to pixels once, when the decoration is created.
        mDatabind.recyclerView.init(LinearLayoutManager(activity), deviceAdapter)
            .addItemDecoration(SpaceItemDecoration(0, SizeUtils.dp2px(12F), true))
        // Pull-to-refresh passes false, while lazyLoadData uses the parameter's default value.
        mDatabind.swipeRefresh.setOnRefreshListener { requestOnlineNumViewModel.getOnlineDevices(false) }
        // The device is taken from the list before the dialog opens. Confirming later kicks that
        // device even if a refresh has replaced the list in the meantime.
        deviceAdapter.setOnItemChildClickListener { _, _, position ->
            val device = deviceAdapter.data[position]
            showMessageDoubleBtnFragment(getString(R.string.mine_kick_confirm), positiveAction = {
                requestOnlineNumViewModel.kickDevice(device.deviceCode)
            })
        }
    }

    override fun lazyLoadData() {
        // Both requests run on the first load and only there. After that, only refresh and kick
        // results fetch the list again.
        requestOnlineNumViewModel.getOnlineDevices()
        requestOnlineNumViewModel.fetchAutoKick()
    }

    override fun createObserver() {
        super.createObserver()
        // Every result, success or error, stops the refresh spinner first, so a failed pull does
        // not leave it spinning.
        requestOnlineNumViewModel.onlineDeviceList.observe(viewLifecycleOwner) { resultState ->
            mDatabind.swipeRefresh.isRefreshing = false
            // The list is replaced as a whole. For example, 3 devices give the text "3", hide
            // tvNoData and set usingOnline to 3. An empty list shows tvNoData and sets usingOnline
            // to 0.
            parseState(resultState, { list ->
                deviceAdapter.setList(list)
                mDatabind.tvOnlineNum.text = list.size.toString()
                mDatabind.tvNoData.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                appViewModel.usingOnline.value = list.size
            }, {
                // A failure keeps the previous list on screen. The empty view is shown only when
                // nothing has loaded successfully yet.
                mDatabind.tvNoData.visibility = if (deviceAdapter.data.isEmpty()) View.VISIBLE else View.GONE
                showFragmentApiError(it)
            })
        }
        // After a successful kick, the list is fetched again so the removed device disappears and
        // the count drops. A failed kick only shows the error and leaves the list unchanged.
        requestOnlineNumViewModel.kickResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
                ToastUtils.u(getString(R.string.mine_kick_success))
                requestOnlineNumViewModel.getOnlineDevices(false)
            }, {
                showFragmentApiError(it)
            })
        }
        // Only the success branch is passed. The switch takes the server's value without firing
        // the click listener.
        requestOnlineNumViewModel.autoKickResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { autoKickSwitch.isChecked = it })
        }
        // 保存失败时开关复原
        requestOnlineNumViewModel.saveAutoKickResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { autoKickSwitch.isChecked = it }, {
                // The user's click has already flipped the switch, so flipping it again restores
                // the earlier state. For example, the user turns it on (true), the save fails, and
                // the switch goes back to false. This assumes nothing else changed the switch
                // between the click and this result.
                autoKickSwitch.isChecked = !autoKickSwitch.isChecked
                showFragmentApiError(it)
            })
        }
    }
}
