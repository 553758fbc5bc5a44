/*
 * Shows the sub-servers passed in through the fragment arguments, with search, favourites, single
 * or multi selection and latency probes for each node. initView sorts the list, keeps it in
 * fullList and asks the view model for node scores. createObserver merges the returned scores into
 * fullList and then starts pingAllNodes, which probes nodes concurrently and redraws each row as
 * its result arrives. Both selection paths save the choice to CacheUtil, publish it through
 * appViewModel.linesInfo and pop back to mainFragment. fullList is the unfiltered master list,
 * while the adapter's data may be a search-filtered copy, so rows are matched between the two by
 * nodeName.
 */
package com.welmetec.lordezo.ui.fragment.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.fixServersSonNulls
import com.welmetec.lordezo.app.ext.initList
import com.welmetec.lordezo.app.ext.initTitle
import com.welmetec.lordezo.app.ext.navigateUpSafe
import com.welmetec.lordezo.app.ext.setRightIcon
import com.welmetec.lordezo.app.ext.toJson
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.welmetec.lordezo.databinding.FragmentSonServersBinding
import com.welmetec.lordezo.ui.adapter.ServersSonAdapter
import com.welmetec.lordezo.viewmodel.request.RequestServersListViewModel
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_son_servers.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState

class ServersSonListFragment : BaseFragment<RequestServersListViewModel,FragmentSonServersBinding>() {
    /**
     * Mirrored into serversSonAdapter.isMultiSelectMode by enterMultiSelect and exitMultiSelect,
     * so the back button, row taps and the adapter's rows agree on the mode.
     */
    private var isMultiSelectMode = false
    private val serversSonAdapter: ServersSonAdapter by lazy {
        ServersSonAdapter(ArrayList())
    }

    override fun layoutId(): Int = R.layout.fragment_son_servers

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .titleBar(toolbar)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val mTitle = arguments?.getString("title") ?: ""

        //title
        toolbar.initTitle(mTitle, titleColor = R.color.black, backgroundColor = R.color.white, leftClick = {
            if (isMultiSelectMode) {
                // In multi-select mode the back arrow only leaves that mode and does not navigate.
                exitMultiSelect()
            } else {
                nav().navigateUpSafe(parentFragmentManager)
            }
        })

        // A missing argument yields an empty list, so the page still renders with no rows.
        val parcelableList = arguments?.getParcelableArrayList<ServersSonResponse>("servers_son_list") ?: arrayListOf()
        parcelableList.forEach { fixServersSonNulls(it) }
        if (parcelableList.size > 1) {
            // Counts that do not parse as integers sort as 0, so counts "5", "x", "2" end up
            // ordered "x", "2", "5".
            parcelableList.sortBy { it.count.toIntOrNull() ?: 0 }
        }
        // Kept as the unfiltered master list, which search filtering, score merging, pings and the
        // saved selection memory all read.
        fullList = parcelableList
        serversSonAdapter.setList(parcelableList)

        if (mTitle.isNotEmpty()) {
            // Without a title this fragment sends no score request, so the observer below is not
            // fed from here and the pings that follow a score result are not started.
            mViewModel.getNodeScores(listOf(mTitle))
        }

        // The same channel check guards multi-select in onItemChildClick, so on those channels
        // rows always act as a single selection.
        if (!CacheUtil.isVivoXiaomiChannel()) {
            toolbar.setRightIcon(R.drawable.un_multiple) {
                enterMultiSelect()
            }
        }

        //refreshLayout
        refreshLayout.setOnRefreshListener { refreshLayout.finishRefresh() }

        //listServers
        listServers.initList(LinearLayoutManager(activity),serversSonAdapter)
        //关闭刷新时的闪烁
        listServers.itemAnimator = null

        // 搜索节点
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString()?.trim() ?: ""
                // An empty keyword restores fullList; otherwise a case-insensitive substring match
                // on nodeName builds a new list, e.g. "ab" matches "Tokyo-AB1", and fullList
                // itself is left unchanged.
                val filtered = if (keyword.isEmpty()) fullList else ArrayList(fullList.filter {
                    it.nodeName.contains(keyword, ignoreCase = true)
                })
                serversSonAdapter.setList(filtered)
            }
        })

        //item子元素点击
        serversSonAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes the adapter's possibly filtered data, so the item is read from the
        // adapter rather than from fullList.
        val sonBean = serversSonAdapter.getItem(position)
        when (view.id) {
            R.id.btn_favorite -> {
                val newCollected = !sonBean.isCollected
                serversSonAdapter.setItemFavorite(newCollected, position)
                val favorites = CacheUtil.getFavoriteServers()
                if (newCollected) {
                    // Favourites are matched by nodeName, so a node is added only once and
                    // removeAll drops every stored entry with that name.
                    if (favorites.none { it.nodeName == sonBean.nodeName }) {
                        favorites.add(sonBean)
                    }
                } else {
                    favorites.removeAll { it.nodeName == sonBean.nodeName }
                }
                CacheUtil.setFavoriteServers(favorites)
            }
            // Each of these row views selects the server, so taps anywhere on the row behave the
            // same way.
            R.id.tv_ping,
            R.id.checkbox_server,
            R.id.tv_load_badge,
            R.id.tv_isp_badge,
            R.id.layoutRandomConnection -> {
                // In multi-select mode a tap only toggles the checkbox and returns before any
                // analytics, caching or navigation.
                if (!CacheUtil.isVivoXiaomiChannel() && isMultiSelectMode) {
                    serversSonAdapter.setItemCheckBox(!sonBean.isChecked, position)
                    return
                }

                MobclickAgent.onEvent(context, "event_servers_son_select_single", mapOf("area" to toolbar.title.toString(), "node_name" to sonBean.nodeName))
                val serverBeans = arrayListOf(sonBean)
                // The single choice is stored as a one-element JSON list, the same shape
                // commitSelection stores.
                CacheUtil.setSelectServers(serverBeans.toJson())
                val mTitle = arguments?.getString("title") ?: ""
                CacheUtil.saveLastSelectMemory("node", mTitle, fullList)
                appViewModel.linesInfo.value = serverBeans
                // Returns to mainFragment without popping it; inclusive = false keeps that
                // destination on the stack.
                nav().popBackStack(R.id.mainFragment, false)
            }
        }
    }

    private fun enterMultiSelect() {
        isMultiSelectMode = true
        serversSonAdapter.isMultiSelectMode = true
        // Replaces the right icon's click handler, so the next tap commits the selection;
        // exitMultiSelect swaps the handler back.
        toolbar.setRightIcon(R.drawable.multiple) {
            commitSelection()
        }
    }

    private fun exitMultiSelect() {
        isMultiSelectMode = false
        serversSonAdapter.isMultiSelectMode = false
        toolbar.setRightIcon(R.drawable.un_multiple) {
            enterMultiSelect()
        }
    }

    private fun commitSelection() {
        // Only rows in the adapter's current data are scanned, so while a search is active,
        // checked nodes hidden by the filter are not included.
        val selectList = ArrayList(serversSonAdapter.data.filter { it.isChecked })
        if (selectList.isEmpty()) {
            // An empty selection just leaves multi-select mode and stays on this page.
            exitMultiSelect()
            return
        }
        LogUtils.j("---------------selectList = $selectList")
        MobclickAgent.onEvent(context, "event_servers_son_select_done", mapOf("area" to toolbar.title.toString(), "select_count" to selectList.size.toString()))
        CacheUtil.setSelectServers(selectList.toJson())
        val mTitle = arguments?.getString("title") ?: ""
        CacheUtil.saveLastSelectMemory("node", mTitle, fullList)
        for (server in selectList) {
            // Unlike the single-select path, each chosen server is also added to the recent list.
            CacheUtil.addRecentServer(server)
        }
        appViewModel.linesInfo.value = selectList
        nav().popBackStack(R.id.mainFragment, false)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause so the page is timed only while visible.
        MobclickAgent.onPageStart("ServersSonPage")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("ServersSonPage")
    }

    override fun createObserver() {
        super.createObserver()
        // 观察节点分数数据
        mViewModel.nodeScoresData.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                { scoresResponse ->
                    CacheUtil.saveNodeScores(scoresResponse)
                    // If two scores share a nodeName, associateBy keeps the last one.
                    val scoreMap = scoresResponse.associateBy { it.nodeName }
                    fullList.forEach { serverBean ->
                        scoreMap[serverBean.nodeName]?.let { scoreInfo ->
                            serverBean.score = scoreInfo.score
                            val scoreIp = scoreInfo.ip ?: ""
                            val scorePort = scoreInfo.port ?: ""
                            // Empty ip or port values in a score never overwrite the node's
                            // existing address.
                            if (scoreIp.isNotEmpty()) {
                                serverBean.ip = scoreIp
                            }
                            if (scorePort.isNotEmpty()) {
                                serverBean.port = scorePort
                            }
                        }
                    }
                    // Any row may have changed, so the whole list is redrawn.
                    serversSonAdapter.notifyDataSetChanged()
                    // 分数回来后，对有 IP 的节点做 ping
                    pingAllNodes()
                },
                {
                    // 即使接口失败，也对已有 IP 的节点做 ping
                    pingAllNodes()
                }
            )
        }
    }

    /**
     * 并发 ping 所有带 IP 和端口的节点，结果写回 delay 字段
     */
    private fun pingAllNodes() {
        // First pass stops the loading state of nodes that have no address, since they are never
        // probed; needRefresh avoids a redraw when no node changed.
        var needRefresh = false
        fullList.forEach { node ->
            // 没有 IP/port 的节点，关闭 loading
            if (node.ip.isEmpty() || node.port.isEmpty()) {
                if (node.scoreLoading) {
                    node.scoreLoading = false
                    needRefresh = true
                }
            }
        }
        if (needRefresh) serversSonAdapter.notifyDataSetChanged()

        val nodesWithIp = fullList.filter { it.ip.isNotEmpty() && it.port.isNotEmpty() }
        // With no addressable nodes, no coroutine is started and loading stays as set above.
        if (nodesWithIp.isEmpty()) return

        // Runs in the view's lifecycle scope, so pending probes are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // supervisorScope keeps one failing probe from cancelling its siblings.
            supervisorScope {
                nodesWithIp.map { node ->
                    async(Dispatchers.IO) {
                        val rtt = try {
                            // A port that does not parse, such as "abc", becomes -1 and the node
                            // is marked -1 without probing.
                            val port = node.port.toIntOrNull() ?: -1
                            if (port <= 0) {
                                -1
                            } else {
                                val result = tcpPing(node.ip, port, 2000)
                                // -1L is kept as the failure marker; any other result is clamped
                                // to at least 1, so a 0 ms reply shows as 1 and can't be read as a
                                // failure.
                                if (result == -1L) -1 else result.toInt().coerceAtLeast(1)
                            }
                        } catch (e: Exception) {
                            -1
                        }
                        // The node is looked up by nodeName, with the first match winning; these
                        // writes run on the IO dispatcher.
                        val idx = fullList.indexOfFirst { it.nodeName == node.nodeName }
                        if (idx >= 0) {
                            fullList[idx].delay = rtt
                            fullList[idx].scoreLoading = false
                            // The adapter is notified on the main thread, since it drives the
                            // RecyclerView.
                            withContext(Dispatchers.Main) {
                                // The row is found in the adapter's data, which a search may have
                                // filtered, so its position can differ from idx.
                                val row = serversSonAdapter.data.indexOfFirst { it.nodeName == node.nodeName }
                                if (row >= 0) {
                                    serversSonAdapter.notifyItemRangeChanged(row, 1)
                                }
                            }
                        }
                    }
                }.awaitAll()
            }
        }
    }

    /**
     * Replaced only in initView; the search filter, selection and probe code all read it.
     */
    private var fullList: ArrayList<ServersSonResponse> = arrayListOf()

    /** TCP 探测节点延迟，失败返回 -1 */
    private fun tcpPing(ip: String, port: Int, timeoutMs: Int): Long {
        // Returns -1 on failure, which pingAllNodes stores as the node's delay.
        return com.welmetec.lordezo.vpn.VpnEngine.probe(ip, port, timeoutMs)
    }

    override fun onDestroyView() {
        //清空当前页面选中状态
        serversSonAdapter.data.forEach { it.isChecked = false }
        super.onDestroyView()
    }

}
