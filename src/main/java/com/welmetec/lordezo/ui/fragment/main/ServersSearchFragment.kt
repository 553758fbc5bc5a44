/*
 * Lets the user search the cached server list by keyword and pick one server, or several in
 * multi-select mode, as the lines to use. At start the cached groups' son entries are flattened
 * into allDetailList, and each text change filters that into showList, sorts it and hands it to
 * the adapter. A row tap either commits that server at once or toggles its check box, and
 * commitSelection later gathers the checked rows. Both routes save the choice and recent servers
 * through CacheUtil, set appViewModel.linesInfo and pop back to mainFragment.
 */
package com.welmetec.lordezo.ui.fragment.main

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.navigateUpSafe
import com.welmetec.lordezo.app.ext.setRightIconAction
import com.welmetec.lordezo.app.ext.setupRecyclerView
import com.welmetec.lordezo.app.ext.setupToolbar
import com.welmetec.lordezo.app.ext.toArrayList
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.ServersListResponse
import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.welmetec.lordezo.databinding.FragmentSearchServersBinding
import com.welmetec.lordezo.ui.adapter.ServersSonAdapter
import com.welmetec.lordezo.viewmodel.request.RequestServersListViewModel
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

/**
 * 搜索线路页面
 */
class ServersSearchFragment : BaseFragment<RequestServersListViewModel, FragmentSearchServersBinding>() {

    /**
     * Starts with an empty list; searchServers replaces its data, and the isChecked flags of its
     * rows are what commitSelection reads.
     */
    private val serversSonAdapter: ServersSonAdapter by lazy { ServersSonAdapter(arrayListOf()) }
    /**
     * Cached server groups, replaced as a whole by requestServersJson.
     */
    private var localList: MutableList<ServersListResponse> = mutableListOf()
    /**
     * Every son entry of every cached group in one flat list; the only source that searches read.
     */
    private val allDetailList = mutableListOf<ServersSonResponse>()
    /**
     * Result buffer reused by every search: cleared first, then filled, sorted and passed to the
     * adapter.
     */
    private val showList = mutableListOf<ServersSonResponse>()

    // 多选模式：通过 adapter 状态驱动
    private var isMultiSelectMode = false

    override fun layoutId() = R.layout.fragment_search_servers

    override fun initImmersionBar() {
        // Makes the status bar transparent with dark icons, lets the layout react to the soft
        // keyboard, and treats the toolbar as the title bar.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .titleBar(view?.findViewById<View>(R.id.toolbar))
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 工具栏：左侧箭头在多选模式下取消多选，正常模式下返回上一页
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // The mode is checked at click time, so one handler serves both normal and multi-select
        // mode.
        toolbar.setupToolbar("搜索线路", titleColor = R.color.black, backgroundColor = R.color.white, onLeftClick = {
            if (isMultiSelectMode) exitMultiSelect()
            else navigateUpSafe(nav(), parentFragmentManager)
        })
        // 取消按钮：多选模式下取消多选，正常模式下返回上一页
        val cancelView = requireView().findViewById<View>(R.id.textCancel)
        cancelView.clickNoRepeat {
            if (isMultiSelectMode) exitMultiSelect()
            else navigateUpSafe(nav(), parentFragmentManager)
        }
        // 部分渠道不显示多选按钮，其他渠道右侧显示多选按钮
        val middleChannel = CacheUtil.isVivoXiaomiChannel()
        // Vivo/Xiaomi channels get no right icon and so can never enter multi-select; elsewhere
        // the icon and its action are swapped by enterMultiSelect and exitMultiSelect.
        if (!middleChannel) {
            toolbar.setRightIconAction(R.drawable.un_multiple) { enterMultiSelect() }
        }
        // 输入框
        requireView().findViewById<EditText>(R.id.textSearchKeyword).requestFocus() //获取焦点
        val imm: InputMethodManager = requireView().findViewById<EditText>(R.id.textSearchKeyword).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(requireView().findViewById(R.id.textSearchKeyword), 0) //弹出软键盘

        // Runs before the text watcher is attached, so allDetailList is filled before any keyword
        // can be searched.
        requestServersJson()
        // RecyclerView
        requireView().findViewById<RecyclerView>(R.id.serversSearchResultList).setupRecyclerView(LinearLayoutManager(activity), serversSonAdapter)
        // No item animator, so rows that change favorite or check state update without an
        // animation.
        requireView().findViewById<RecyclerView>(R.id.serversSearchResultList).itemAnimator = null
        requireView().findViewById<EditText>(R.id.textSearchKeyword).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // A non-empty box logs the keyword and runs a full search on every edit; an empty
                // one skips searching and shows the empty layout instead of the list.
                if (s.isNotEmpty()) {
                    MobclickAgent.onEvent(context, "event_servers_search_input", mapOf("keyword" to s.toString()))
                    searchServers(s.toString())
                } else {
                    requireView().findViewById<RecyclerView>(R.id.serversSearchResultList).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layoutSearchResultEmpty).visibility = View.VISIBLE
                }
            }
        })
        serversSonAdapter.setOnItemChildClickListener { _, view, position ->
            val sonBean = serversSonAdapter.getItem(position)
            when (view.id) {
                R.id.btn_favorite -> {
                    // The adapter row is flipped first, then the cached favorites are matched by
                    // nodeName: adding skips a name already present, and removing drops every
                    // entry with that name.
                    val newState = !sonBean.isCollected
                    serversSonAdapter.setItemFavorite(newState, position)
                    val favorites = CacheUtil.getFavoriteServers()
                    if (newState) {
                        if (favorites.none { it.nodeName == sonBean.nodeName }) favorites.add(sonBean)
                    } else {
                        favorites.removeAll { it.nodeName == sonBean.nodeName }
                    }
                    CacheUtil.setFavoriteServers(favorites)
                }
                // Each of these row parts counts as a tap on the whole row.
                R.id.checkbox_server, R.id.layoutRandomConnection, R.id.tv_load_badge, R.id.tv_isp_badge, R.id.tv_ping -> {
                    MobclickAgent.onEvent(context, "event_servers_search_click_item", mapOf("nodeName" to sonBean.nodeName, "area" to sonBean.area))
                    // Outside multi-select, or on Vivo/Xiaomi channels, a tap selects just this
                    // server and leaves; in multi-select it only toggles the row's check box.
                    if (CacheUtil.isVivoXiaomiChannel() || !isMultiSelectMode) {
                        val currentList = arrayListOf(sonBean)
                        CacheUtil.setSelectServers(currentList.toArrayList())
                        CacheUtil.addRecentServer(sonBean)
                        appViewModel.linesInfo.value = currentList
                        // Returns to mainFragment and keeps it on the back stack.
                        nav().popBackStack(R.id.mainFragment, false)
                    } else {
                        serversSonAdapter.setItemCheckBox(!sonBean.isChecked, position)
                    }
                }
            }
        }
    }

    /** 进入多选模式：更新 adapter 状态并切换右侧图标 */
    private fun enterMultiSelect() {
        // The fragment flag and the adapter flag are set together, so click handling and row
        // rendering stay in the same mode.
        isMultiSelectMode = true
        serversSonAdapter.isMultiSelectMode = true
        requireView().findViewById<Toolbar>(R.id.toolbar).setRightIconAction(R.drawable.multiple) { commitSelection() }
    }

    /** 退出多选模式：重置 adapter 状态并恢复右侧图标 */
    private fun exitMultiSelect() {
        // The same pair is reset together; rows already checked keep their isChecked state.
        isMultiSelectMode = false
        serversSonAdapter.isMultiSelectMode = false
        requireView().findViewById<Toolbar>(R.id.toolbar).setRightIconAction(R.drawable.un_multiple) { enterMultiSelect() }
    }

    /** 确认多选：提交选中线路并返回主页 */
    private fun commitSelection() {
        // Reads the adapter's current data, so only checked rows in the latest search results are
        // counted.
        val selectList = ArrayList(serversSonAdapter.data.filter { it.isChecked })
        // With nothing checked, confirming just leaves multi-select and stays on the page.
        if (selectList.isEmpty()) { exitMultiSelect(); return }
        MobclickAgent.onEvent(context, "event_servers_search_select_done", mapOf("select_count" to selectList.size.toString()))
        CacheUtil.setSelectServers(selectList.toArrayList())
        // Each chosen server is added to the recent list in result order.
        selectList.forEach { CacheUtil.addRecentServer(it) }
        appViewModel.linesInfo.value = selectList
        nav().popBackStack(R.id.mainFragment, false)
    }

    /**
     * A keyword with whitespace is split on runs of whitespace, and an item matches when its area
     * or nodeName contains any non-empty part. For "HK  US", an item with area "HK" and nodeName
     * "US-1" matches both parts but is added only once. A leading space yields an empty first
     * part, which is skipped. Matching is case-sensitive.
     */
    private fun searchServers(searchTxt: String) {
        showList.clear()
        allDetailList.forEach { item ->
            if (searchTxt.contains(" ") || searchTxt.contains("\\s".toRegex())) {
                searchTxt.split("\\s+".toRegex()).forEach {
                    if (it.isNotEmpty()) {
                        if (item.area.contains(it) || item.nodeName.contains(it)) {
                            if (!showList.contains(item)) showList.add(item)
                        }
                    }
                }
            } else {
                // A keyword without whitespace is a plain substring test on area or nodeName.
                if (item.area.contains(searchTxt) || item.nodeName.contains(searchTxt)) showList.add(item)
            }
        }
        if (showList.isNotEmpty()) {
            // Sorts ascending by count as a number, so "9" comes before "10"; a string sort would
            // reverse them. A non-numeric count sorts as 0.
            if (showList.size > 1) showList.sortBy { it.count.toIntOrNull() ?: 0 }
            requireView().findViewById<RecyclerView>(R.id.serversSearchResultList).visibility = View.VISIBLE
            serversSonAdapter.setList(showList)
            // The empty layout is made INVISIBLE here rather than GONE, so it keeps its space in
            // the layout.
            requireView().findViewById<LinearLayout>(R.id.layoutSearchResultEmpty).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.serversSearchResultList).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layoutSearchResultEmpty).visibility = View.VISIBLE
        }
    }

    // 资源列表
    private fun requestServersJson() {
        localList = CacheUtil.getCachedServers()
        LogUtils.j("-------------------获取缓存数据 = $localList")
        if (localList.isNotEmpty()) {
            allDetailList.clear()
            // A group whose son list is null adds nothing.
            localList.forEach { allDetailList.addAll(it.son ?: emptyList()) }
            LogUtils.j("-------------------获取allDetailList = $allDetailList")
        } else {
            downloadServersJson()
        }
    }

    private fun downloadServersJson() {
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause, so each visible stretch of the page is reported once.
        MobclickAgent.onPageStart("ServersSearchPage")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("ServersSearchPage")
    }
}
