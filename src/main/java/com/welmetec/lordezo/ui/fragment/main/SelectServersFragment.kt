/*
 * Shows a server picker with three tabs (all lines, favorites, recent) and sends the chosen nodes
 * back to mainFragment. The all-lines list is first filled from CacheUtil's cached areas, then
 * from the getAreas request, whose result reaches lineServersData and is handled by
 * ServersLoadedHandler or ServersLoadErrorHandler. Tapping an area either stores the selection in
 * CacheUtil and appViewModel.linesInfo and pops back, or opens a child list with the area's son
 * nodes in a Bundle. The favorites and recent tabs re-read CacheUtil each time they are shown, and
 * their latencies are measured with VpnEngine.probe on IO coroutines. On resume,
 * tryAutoJumpToLastRegion can reopen the region saved by saveLastSelectMemory, at most once per
 * fragment instance.
 */
package com.welmetec.lordezo.ui.fragment.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.init
import com.welmetec.lordezo.app.ext.initClose
import com.welmetec.lordezo.app.ext.isNotNullOrEmpty
import com.welmetec.lordezo.app.ext.navigateBack
import com.welmetec.lordezo.app.ext.toJsonString
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.ProvinceUtil
import com.welmetec.lordezo.data.bean.RecentServerEntry
import com.welmetec.lordezo.data.bean.ServersListResponse
import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.welmetec.lordezo.databinding.FragmentSelectServersBinding
import com.welmetec.lordezo.ui.adapter.ServersAllListAdapter
import com.welmetec.lordezo.ui.adapter.ServersFavoritesAdapter
import com.welmetec.lordezo.ui.adapter.ServersRecentAdapter
import com.welmetec.lordezo.viewmodel.request.RequestServersListViewModel
import com.welmetec.lordezo.vpn.VpnEngine
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_select_servers.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

class SelectServersFragment : BaseFragment<RequestServersListViewModel, FragmentSelectServersBinding>() {

    // 0=AllLines tab, 1=Favorites, 2=Recent
    private var currentTab: Int = 0
    /**
     * Set just before an automatic jump, so tryAutoJumpToLastRegion navigates at most once while
     * this instance lives.
     */
    private var autoJumped = false
    /**
     * Counts delayed retries while another destination is on top; after 30 retries of 100 ms each
     * (about 3 s), retries stop, and the counter is never reset.
     */
    private var autoJumpRetry = 0

    internal val serversListAdapter: ServersAllListAdapter by lazy {
        ServersAllListAdapter(arrayListOf())
    }

    internal val favoritesAdapter: ServersFavoritesAdapter by lazy {
        ServersFavoritesAdapter()
    }

    /**
     * The handlers hold this fragment so row taps and star toggles in the recent tab can call back
     * into it; lazy, so it is built on first use in initView.
     */
    internal val recentAdapter: ServersRecentAdapter by lazy {
        ServersRecentAdapter(
            emptyList(),
            RecentServerSelectHandler(this),
            RecentFavoriteToggleHandler(this)
        )
    }

    override fun layoutId(): Int = R.layout.fragment_select_servers

    /**
     * Fragment-scoped view model used to start getAreas and to observe lineServersData.
     */
    internal val requestServersViewModel: RequestServersListViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        //标题
        toolbar.initClose(
            "选择线路",
            titleColor = R.color.black,
            backgroundColor = R.color.white,
            leftClick = { nav().navigateBack(parentFragmentManager) })

        //全部线路
        listViewAll.init(
            LinearLayoutManager(activity),
            serversListAdapter
        )
        // With no item animator, whole-list refreshes redraw rows without change animations.
        listViewAll.itemAnimator = null

        //Favorites
        rv_favorites.layoutManager = LinearLayoutManager(activity)
        rv_favorites.adapter = favoritesAdapter
        rv_favorites.itemAnimator = null

        //Recent
        rv_recent.layoutManager = LinearLayoutManager(activity)
        rv_recent.adapter = recentAdapter
        rv_recent.itemAnimator = null

        //刷新
        refreshLayout.setOnRefreshListener {
            // Pull-to-refresh asks for the area list again; the result arrives through the
            // lineServersData observer set up in createObserver.
            requestServersViewModel.getAreas(false, true)
        }

        //搜索
        layoutSearch.clickNoRepeat {
            MobclickAgent.onEvent(context, "event_select_servers_search_click")
            nav().navigateAction(R.id.action_to_serverSearchFragment)
        }

        // Tab click
        tab_all.setOnClickListener { selectTab(0) }
        tab_fav.setOnClickListener { selectTab(1) }
        tab_recent.setOnClickListener { selectTab(2) }

        // Set initial indicator width to match tab_all width after layout
        view_tab_indicator.post {
            // Runs after layout, when tab_all has a measured width; before layout the width is 0,
            // which the guard skips.
            val tabWidth = tab_all.width
            if (tabWidth > 0) {
                val lp = view_tab_indicator.layoutParams
                lp.width = tabWidth
                view_tab_indicator.layoutParams = lp
                view_tab_indicator.requestLayout()
            }
            // Start tab from arguments, else the last selected tab
            val tabHint = arguments?.getInt("startTab", -1) ?: -1
            // A non-negative "startTab" argument wins; if it is missing, getInt returns -1 and the
            // tab saved by setLastSelectTab is used.
            val resolved = if (tabHint >= 0) tabHint else CacheUtil.getLastSelectTab()
            // Tab 0 is already the visible default, so only other tabs need selectTab, which also
            // saves the index again.
            if (resolved != 0) selectTab(resolved)
        }

        //缓存先刷
        var localList = CacheUtil.getCachedServers()
        if (localList.isNotEmpty()) {
            // insertFirst adds to its receiver in place, so the copy keeps the prepended row out
            // of the list returned by getCachedServers.
            localList = ArrayList(localList).insertFirst()
            serversListAdapter.setList(localList)
        }

        //全部线路点击
        serversListAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                //打开子列表
                R.id.imageNextLevel -> {
                    // Subtracting headerCount turns the adapter position into an index into the
                    // data list.
                    var serversBean: ServersListResponse = serversListAdapter.getItem(position - listViewAll.headerCount)
                    // The "全国随机" row added by insertFirst clears the stored selection and
                    // last-region memory and sends an empty list, then returns to mainFragment.
                    if(serversBean.area == "全国随机"){
                        CacheUtil.clearSelectServers()
                        CacheUtil.clearLastSelectMemory()
                        appViewModel.linesInfo.value = ArrayList()
                        nav().popBackStack(R.id.mainFragment, false)
                    }else if(CacheUtil.isVivoXiaomiChannel()){
                        //判断是否有子集
                        var serversSonList =  serversBean.son
                        // When the channel check is true, the arrow opens the area's child list
                        // instead of selecting the area directly; an area with no son nodes only
                        // shows a toast.
                        if (serversSonList.isNotNullOrEmpty()) {
                            //打开子节点
                            MobclickAgent.onEvent(context, "event_select_servers_select_area_list", mapOf("area" to (serversBean.area ?: "")))
                            // A municipality opens serversSonFragment; anything else opens
                            // secondServersFragment. The area!! throws if area is null.
                            val isMunicipality = ProvinceUtil.isMunicipality(serversBean.area!!)
                            if (isMunicipality) {
                                nav().navigateAction(R.id.action_tab_to_serversSonFragment, Bundle().apply {
                                    putParcelableArrayList("servers_son_list", serversSonList)
                                    putString("title", serversBean.area)
                                })
                            } else {
                                nav().navigateAction(R.id.action_tab_to_secondServersFragment, Bundle().apply {
                                    putParcelableArrayList("servers_son_list", serversSonList)
                                    putString("title", serversBean.area)
                                })
                            }

                        } else {
                            ToastUtils.u(getString(R.string.text_no_lines))
                        }
                    }else{
                        //判断是否有子集
                        var serversSonList =  serversBean.son
                        if (serversSonList.isNotNullOrEmpty()) {
                            //直接选择该地区全部节点
                            MobclickAgent.onEvent(context, "event_select_servers_select_area_random", mapOf("area" to (serversBean.area ?: "")))
                            // The "node"/"second" type is read back by tryAutoJumpToLastRegion,
                            // which maps "node" to serversSonFragment and any other type to
                            // secondServersFragment.
                            val type = when (ProvinceUtil.isMunicipality(serversBean.area ?: "")) {//判断是否是直辖市
                                true -> "node"
                                else -> "second"
                            }
                            // Saving the memory means the next visit to this screen auto-opens
                            // this region.
                            CacheUtil.saveLastSelectMemory(type, serversBean.area ?: "", serversSonList!!)
                            CacheUtil.setSelectServers(serversSonList.toJsonString())
                            // The whole area's node list becomes the selection; popBackStack with
                            // inclusive false stops at mainFragment and keeps it on the stack.
                            appViewModel.linesInfo.value = serversSonList
                            nav().popBackStack(R.id.mainFragment, false)
                        }else{
                            ToastUtils.u(getString(R.string.text_no_lines))
                        }
                    }
                }
                // Tapping the row body on the "全国随机" row merges the son nodes of every other area:
                // areas with 3 and 5 nodes give 8 nodes under the title "全国". If the merged list
                // is empty, nothing happens.
                R.id.layoutRandomConnection -> {
                    //全国随机
                    var serversBean: ServersListResponse = serversListAdapter.getItem(position - listViewAll.headerCount)
                    if(serversBean.area == "全国随机"){
                        //汇总全部地区节点
                        var randomAllServerList: ArrayList<ServersSonResponse> = arrayListOf()
                        serversListAdapter.data.forEach {
                            if(it.area!="全国随机") {
                                it.son?.let { son -> randomAllServerList.addAll(son) }
                            }
                        }
                        if(randomAllServerList.isNotEmpty()){
                            MobclickAgent.onEvent(context, "event_select_servers_select_all_areas")
                            nav().navigateAction(R.id.action_tab_to_secondServersFragment,Bundle().apply {
                                putParcelableArrayList("servers_son_list", randomAllServerList)
                                putString("title","全国")
                            })
                        }
                    }else{
                        //判断是否有子集
                        var serversSonList =  serversBean.son
                        // For ordinary areas the row body behaves like the arrow on the
                        // channel-check path: it opens the child list or shows a toast.
                        if (serversSonList.isNotNullOrEmpty()) {
                            //打开子节点
                            MobclickAgent.onEvent(context, "event_select_servers_select_area_list", mapOf("area" to (serversBean.area ?: "")))
                            val isMunicipality = ProvinceUtil.isMunicipality(serversBean.area!!)
                            if (isMunicipality) {
                                nav().navigateAction(R.id.action_tab_to_serversSonFragment, Bundle().apply {
                                    putParcelableArrayList("servers_son_list", serversSonList)
                                    putString("title", serversBean.area)
                                })
                            } else {
                                nav().navigateAction(R.id.action_tab_to_secondServersFragment, Bundle().apply {
                                    putParcelableArrayList("servers_son_list", serversSonList)
                                    putString("title", serversBean.area)
                                })
                            }

                        } else {
                            ToastUtils.u(getString(R.string.text_no_lines))
                        }
                    }
                }
            }
        }

        // Favorites item click
        favoritesAdapter.setOnItemClickListener { _, _, position ->
            val serverResponse = favoritesAdapter.getItem(position)
            // A favorite is selected as a single node, added to recents, and the last-region
            // memory is cleared so returning here does not auto-jump.
            CacheUtil.setSelectServers(arrayListOf(serverResponse).toJsonString())
            CacheUtil.addRecentServer(serverResponse)
            CacheUtil.clearLastSelectMemory()
            appViewModel.linesInfo.value = arrayListOf(serverResponse)
            nav().popBackStack(R.id.mainFragment, false)
        }

        // Favorites star toggle
        favoritesAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_star -> {
                    val item = favoritesAdapter.getItem(position)
                    // The row is removed from the adapter first; the stored list then drops every
                    // entry whose nodeName matches, so duplicates by name go too.
                    favoritesAdapter.removeItem(position)
                    val updated = CacheUtil.getFavoriteServers()
                    updated.removeAll { it.nodeName == item.nodeName }
                    CacheUtil.setFavoriteServers(updated)
                }
            }
        }
    }

    /**
     * 进入 tab 时, 若之前在 action_tab_to_serversSonFragment 或
     * action_tab_to_secondServersFragment 选过区域, 自动跳转过去.
     * fragment 回到前台时触发. 仅第一次生效, 避免反复跳转.
     */
    internal fun tryAutoJumpToLastRegion() {
        // Jumps only once, only from the all-lines tab, and only while resumed.
        if (autoJumped) return
        if (currentTab != 0) return
        if (!isResumed) return
        val mem = CacheUtil.getLastSelectMemory() ?: return
        // A memory with an empty title or no nodes is ignored.
        if (mem.title.isEmpty() || mem.son.isEmpty()) return
        val nav = nav()
        // While a child screen is still the current destination, for example during back
        // navigation, the call retries after 100 ms.
        if (nav.currentDestination?.id != R.id.selectServersFragment) {
            if(autoJumpRetry++<30)
                view?.postDelayed({ tryAutoJumpToLastRegion() }, 100)
            return
        }
        // Set before navigating, so a second posted call returns at the first guard.
        autoJumped = true
        val actionId = when (mem.type) {
            "node" -> R.id.action_tab_to_serversSonFragment
            else -> R.id.action_tab_to_secondServersFragment
        }
        nav.navigate(actionId, Bundle().apply {
            putParcelableArrayList("servers_son_list", mem.son)
            putString("title", mem.title)
        })
    }

    private fun selectTab(index: Int) {
        currentTab = index
        CacheUtil.setLastSelectTab(index)
        // Animate indicator
        val tabWidth = tab_all.width
        // The indicator moves by index × tab width: with tabs 360 px wide, index 2 moves it to 720
        // px. This assumes equal tab widths.
        if (tabWidth > 0) {
            view_tab_indicator.animate()
                .translationX(index.toFloat() * tabWidth)
                .setDuration(200)
                .start()
        }
        val activeColor = Color.parseColor("#3A7EFF")
        val inactiveColor = Color.parseColor("#AAAAAA")
        tab_all.setTextColor(if (index == 0) activeColor else inactiveColor)
        tab_fav.setTextColor(if (index == 1) activeColor else inactiveColor)
        tab_recent.setTextColor(if (index == 2) activeColor else inactiveColor)

        // The all-lines list sits inside refreshLayout, so hiding refreshLayout hides that list
        // and its pull-to-refresh.
        refreshLayout.visibility = if (index == 0) View.VISIBLE else View.GONE
        rv_favorites.visibility = if (index == 1) View.VISIBLE else View.GONE
        rv_recent.visibility = if (index == 2) View.VISIBLE else View.GONE

        // Tab 0 is not reloaded here; favorites and recents are re-read from CacheUtil on every
        // selection.
        when (index) {
            1 -> loadFavorites()
            2 -> loadRecent()
        }
    }

    private fun loadFavorites() {
        val list = CacheUtil.getFavoriteServers()
        favoritesAdapter.setList(list)
        pingFavorites(list)
    }

    private fun loadRecent() {
        val favNames = CacheUtil.getFavoriteServers().map { it.nodeName }.toSet()
        // Favorite names are given before the list is submitted, so star states are correct in the
        // first build.
        recentAdapter.updateFavorites(favNames)
        val recent = CacheUtil.getRecentServers()
        recentAdapter.submitList(ServersRecentAdapter.buildList(recent))
        pingRecent(recent)
    }

    private fun pingFavorites(list: List<ServersSonResponse>) {
        if (list.isEmpty()) return

        // Resolve endpoint from the node-score cache and reset delay state
        val scoreMap = CacheUtil.getNodeScores()
        // In the first pass, nodes with a usable endpoint get delay 0, and unresolvable nodes
        // still at 0 get -1; other delays are kept until probed.
        for (node in list) {
            var ip = node.ip ?: ""
            if (ip.isEmpty()) ip = scoreMap[node.nodeName]?.ip ?: ""
            var port = node.port ?: ""
            if (port.isEmpty()) port = scoreMap[node.nodeName]?.port ?: ""
            // The endpoint needs an IP from the node or the score cache and a port that parses as
            // Int: "443" passes, "" and "abc" fail.
            if (ip.isNotEmpty() && port.toIntOrNull() != null) {
                node.delay = 0
            } else if (node.delay == 0) {
                node.delay = -1
            }
        }
        favoritesAdapter.notifyDataSetChanged()

        // Run real TCP ping on IO to fill actual latency
        viewLifecycleOwner.lifecycleScope.launch {
            // coroutineScope waits for every probe, so the single refresh below runs once all
            // delays are written; the launch is tied to the view lifecycle and is cancelled when
            // the view is destroyed.
            coroutineScope {
                list.forEach { node ->
                    launch(Dispatchers.IO) {
                        var ip = node.ip ?: ""
                        if (ip.isEmpty()) ip = scoreMap[node.nodeName]?.ip ?: ""
                        var port = node.port ?: ""
                        if (port.isEmpty()) port = scoreMap[node.nodeName]?.port ?: ""
                        val portNumber = port.toIntOrNull()
                        if (ip.isNotEmpty() && portNumber != null) {
                            // Each probe has a 3000 ms timeout; a negative result is stored as -1.
                            val delay = tcpPing(ip, portNumber, 3000)
                            node.delay = if (delay >= 0) delay.toInt() else -1
                        }
                    }
                }
            }
            // Back on the main thread after all probes, one refresh shows the delays written into
            // the adapter's node objects.
            favoritesAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Same two-pass scheme as pingFavorites for RecentServerEntry, but the adapter gets a freshly
     * built list through submitList instead of notifyDataSetChanged.
     */
    private fun pingRecent(list: List<RecentServerEntry>) {
        if (list.isEmpty()) return

        val scoreMap = CacheUtil.getNodeScores()
        for (node in list) {
            var ip = node.ip ?: ""
            if (ip.isEmpty()) ip = scoreMap[node.nodeName]?.ip ?: ""
            var port = node.port ?: ""
            if (port.isEmpty()) port = scoreMap[node.nodeName]?.port ?: ""
            if (ip.isNotEmpty() && port.toIntOrNull() != null) {
                node.delay = 0
            } else if (node.delay == 0) {
                node.delay = -1
            }
        }
        val initialItems = ServersRecentAdapter.buildList(list)
        recentAdapter.submitList(initialItems)

        viewLifecycleOwner.lifecycleScope.launch {
            coroutineScope {
                list.forEach { entry ->
                    launch(Dispatchers.IO) {
                        var ip = entry.ip ?: ""
                        if (ip.isEmpty()) ip = scoreMap[entry.nodeName]?.ip ?: ""
                        var port = entry.port ?: ""
                        if (port.isEmpty()) port = scoreMap[entry.nodeName]?.port ?: ""
                        val portNumber = port.toIntOrNull()
                        if (ip.isNotEmpty() && portNumber != null) {
                            val delay = tcpPing(ip, portNumber, 3000)
                            entry.delay = if (delay >= 0) delay.toInt() else -1
                        }
                    }
                }
            }
            // The list is rebuilt after the probes so that submitList receives new items that
            // carry the measured delays.
            val finalItems = ServersRecentAdapter.buildList(list)
            recentAdapter.submitList(finalItems)
        }
    }

    /**
     * Returns whatever VpnEngine.probe reports; callers treat any negative value as a failed
     * probe.
     */
    internal fun tcpPing(ip: String, port: Int, timeoutMs: Int): Long {
        return VpnEngine.probe(ip, port, timeoutMs)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .titleBar(toolbar)
            .init()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        //拉取线路列表（支持本地缓存）
        val localServers =  CacheUtil.getCachedServers()
        // The first getAreas argument depends on whether a cached area list exists; cached data
        // was already shown by initView.
        if(localServers.isEmpty()){
            //无本地缓存 - 远程拉
            requestServersViewModel.getAreas(true)
        }else{
            //有本地缓存 - 刷一下
            requestServersViewModel.getAreas(false)
        }
    }

    override fun createObserver() {
        super.createObserver()
        // parseState sends success to ServersLoadedHandler and failure to ServersLoadErrorHandler,
        // both bound to this fragment.
        requestServersViewModel.lineServersData.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, ServersLoadedHandler(this), ServersLoadErrorHandler(this))
        })
    }

    /**
     * When the channel check is false, prepends a "全国随机" row whose count is the total number of
     * son nodes: areas with 4, null and 6 nodes give 10. Mutates and returns the receiver.
     */
    internal fun  ArrayList<ServersListResponse>.insertFirst():ArrayList<ServersListResponse>{
        if(!CacheUtil.isVivoXiaomiChannel()){
           // 插入全国随机项
            var randomRow = ServersListResponse()
            randomRow.area ="全国随机"
            var count = 0
            this.forEach {
               count += ( if(it.son.isNullOrEmpty()) 0 else it.son!!.size )
            }
            randomRow.count = count
            add(0, randomRow)
        }
        return this
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("SelectServersPage")
        // Try auto jump to last region on resume
        view?.post { tryAutoJumpToLastRegion() }
    }

    override fun onPause() {
        super.onPause()
        // Ends the page analytics session started in onResume.
        MobclickAgent.onPageEnd("SelectServersPage")
    }


}
