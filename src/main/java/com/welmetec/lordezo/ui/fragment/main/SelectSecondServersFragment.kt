/*
 * Builds a list of server groups from a flat list of child servers passed in the arguments, and
 * lets the user either open a group or select a whole group. initView reads the "title" and
 * "servers_son_list" arguments, runs fixServersSonNulls on each entry, sorts by count, groups by
 * node-name prefix and hands the groups to the adapter. When a row's child view is clicked, the
 * fragment either navigates to the child-server screen with that group's list, or stores the group
 * in CacheUtil and appViewModel.linesInfo and returns to the main fragment. Analytics events
 * record each choice and when the page is shown.
 */
package com.welmetec.lordezo.ui.fragment.main

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.fixServersSonNulls
import com.welmetec.lordezo.app.ext.isNotNullOrEmpty
import com.welmetec.lordezo.app.ext.joinToSelectString
import com.welmetec.lordezo.app.ext.navigateUpSafe
import com.welmetec.lordezo.app.ext.setupRecyclerView
import com.welmetec.lordezo.app.ext.setupToolbar
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.ServersListResponse
import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.welmetec.lordezo.databinding.FragmentSonServersBinding
import com.welmetec.lordezo.ui.adapter.SecondServersListAdapter
import com.welmetec.lordezo.viewmodel.request.RequestServersListViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_son_servers.*
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

/**
 * 描述 二级线路选择页面
 */
class SelectSecondServersFragment : BaseFragment<RequestServersListViewModel, FragmentSonServersBinding>() {
    override fun layoutId(): Int = R.layout.fragment_son_servers

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .titleBar(toolbar)
            .init()
    }

    /**
     * Starts empty and is filled once in initView through setList; the click handlers read groups
     * back from it by position.
     */
    private val serversListAdapter by lazy { SecondServersListAdapter(arrayListOf()) }

    // 按节点名称 "#" 之前的部分分组
    fun groupServersByNodeName(servers: List<ServersSonResponse>): Map<String, List<ServersSonResponse>> {
        // The key is the text before the first "#", so "HK#1" and "HK#2" share the key "HK", and a
        // name with no "#" is its own key. groupBy keeps input order within each group and orders
        // groups by first appearance.
        return servers.groupBy { it.nodeName.split("#")[0] }
    }

    fun convertMapToServersListResponse(groupedServers: Map<String, List<ServersSonResponse>>): List<ServersListResponse> {
        // count is the group's size, so a group of three servers gets count 3.
        return groupedServers.map { (nodeName, servers) ->
            ServersListResponse(nodeName, son = ArrayList(servers), count = servers.size)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (arguments != null) {
            val title = arguments?.getString("title")!!
            toolbar.setupToolbar(
                toolbarTitle = title,
                backgroundColor = R.color.black,
                titleColor = R.color.white
            ) {
                nav().navigateUpSafe(parentFragmentManager)
            }
            val serversList = arguments?.getParcelableArrayList<ServersSonResponse>("servers_son_list")
            // fixServersSonNulls runs on every entry before sorting and grouping read count and
            // nodeName.
            serversList?.forEach { fixServersSonNulls(it) }
            // Counts that are not integers sort as 0, so "3", "abc" and "1" end up in the order
            // "abc", "1", "3". Because grouping comes after this sort, groups appear in order of
            // their lowest count.
            serversList?.sortBy { it.count.toIntOrNull() ?: 0 }
            val groupedServers = groupServersByNodeName(serversList!!)
            serversListAdapter.setList(convertMapToServersListResponse(groupedServers))
        }
        // The pull-to-refresh gesture finishes at once and reloads nothing.
        refreshLayout.setOnRefreshListener { refreshLayout.finishRefresh() }
        listServers.setupRecyclerView(
            LinearLayoutManager(activity),
            serversListAdapter
        )
        listServers.itemAnimator = null
        serversListAdapter.setOnItemChildClickListener { _, view, position ->
            LogUtils.j("------------当前position = $position")

            when (view.id) {
                R.id.imageNextLevel -> {
                    val serversBean = serversListAdapter.getItem(position)
                    val sonList = serversBean.son
                    if (sonList.isNotNullOrEmpty()) {
                        // When this is true, the tapped group opens on the child-server screen.
                        // Otherwise the whole group is saved as the selection.
                        if (CacheUtil.isVivoXiaomiChannel()) {
                            MobclickAgent.onEvent(
                                context,
                                "event_second_servers_select_group_single",
                                mapOf("area" to toolbar.title.toString(), "group" to (serversBean.area ?: ""))
                            )
                            val bundle = Bundle()
                            bundle.putParcelableArrayList("servers_son_list", sonList)
                            bundle.putString("title", serversBean.area)
                            nav().navigateAction(R.id.action_tab_to_serversSonFragment, bundle)
                        } else {
                            MobclickAgent.onEvent(
                                context,
                                "event_second_servers_select_group_multi",
                                mapOf("area" to toolbar.title.toString(), "group" to (serversBean.area ?: ""))
                            )
                            // 保存所选地区及整组线路，然后返回主页
                            val regionTitle = arguments?.getString("title") ?: ""
                            // The saved memory holds this screen's full incoming list and title,
                            // not just the tapped group. The selected-servers string and linesInfo
                            // get only the group.
                            val regionSon = arguments?.getParcelableArrayList<ServersSonResponse>("servers_son_list")
                                ?: arrayListOf()
                            CacheUtil.saveLastSelectMemory("second", regionTitle, regionSon)
                            CacheUtil.setSelectServers(joinToSelectString(sonList))
                            appViewModel.linesInfo.value = sonList
                            // Passing false keeps mainFragment on the back stack and removes
                            // everything above it.
                            nav().popBackStack(R.id.mainFragment, false)
                        }
                    } else {
                        ToastUtils.u(getString(R.string.text_no_lines))
                    }
                }
                // Unlike imageNextLevel, this always navigates into the group, whatever the
                // channel.
                R.id.layoutRandomConnection -> {
                    val serversBean = serversListAdapter.getItem(position)
                    if (serversBean.son.isNotNullOrEmpty()) {
                        val sonList = serversBean.son
                        MobclickAgent.onEvent(
                            context,
                            "event_second_servers_click_next_level",
                            mapOf("area" to toolbar.title.toString(), "group" to (serversBean.area ?: ""))
                        )
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("servers_son_list", sonList)
                        bundle.putString("title", serversBean.area)
                        nav().navigateAction(R.id.action_tab_to_serversSonFragment, bundle)
                    } else {
                        ToastUtils.u(getString(R.string.text_no_lines))
                    }
                }
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
    }
    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause, so each visible period of the page is tracked.
        MobclickAgent.onPageStart("SelectSecondServersPage")
    }
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("SelectSecondServersPage")
    }
}
