/*
 * Shows the history of servers as a list and lets the user switch back to one of them. initView
 * sets up the toolbar and list and shows a spinner. lazyLoadData asks the history view model to
 * load the entries. createObserver fills the adapter when data arrives, shows or hides the empty
 * tip, and hides the spinner. Tapping a row's change button posts that entry to the app-wide
 * changeHistory value and navigates up.
 */
package com.welmetec.lordezo.ui.fragment.main

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.navigateUpSafe
import com.welmetec.lordezo.app.ext.setupRecyclerView
import com.welmetec.lordezo.app.ext.setupToolbar
import com.welmetec.lordezo.app.weight.SpaceItemDecoration
import com.welmetec.lordezo.databinding.FragmentSelectAppsBinding
import com.welmetec.lordezo.ui.adapter.ServersHistoryAdapter
import com.welmetec.lordezo.viewmodel.request.RequestHistoryViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import me.hgj.jetpackmvvm.ext.nav

class ServersHistoryFragment : BaseFragment<RequestHistoryViewModel, FragmentSelectAppsBinding>() {

    /**
     * This fragment-scoped instance is used both to start loading and to observe the result, so
     * both steps use the same LiveData.
     */
    private val requestLocalHistoryViewModel by viewModels<RequestHistoryViewModel>()

    /**
     * The adapter starts with an empty list; setList replaces its contents when history arrives.
     */
    private val historyAdapter by lazy { ServersHistoryAdapter(arrayListOf()) }

    override fun layoutId() = R.layout.fragment_select_apps

    override fun initView(savedInstanceState: Bundle?) {
        //初始化Toolbar
        requireView().findViewById<Toolbar>(R.id.toolbar).setupToolbar("历史记录", backgroundColor = R.color.black, titleColor = R.color.white,
            onBackBtnClick = {
                nav().navigateUpSafe(parentFragmentManager)
            }
        )
        //设置列表数据
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.apps_recyclerView)
        recyclerView.setupRecyclerView(
            LinearLayoutManager(activity),
            historyAdapter
        ).addItemDecoration(SpaceItemDecoration(0, SizeUtils.dp2px(2f), true))
        // The spinner stays visible until the first historyListData emission hides it in
        // createObserver.
        requireView().findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.VISIBLE
        //点击切换节点
        historyAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            when (view.id) {
                R.id.btn_change -> {
                    LogUtils.j("-------切换的线路" + historyAdapter.getItem(position))
                    // Screens that observe changeHistory receive the chosen entry, and navigating
                    // up straight afterwards takes the user back to them.
                    appViewModel.changeHistory.value = historyAdapter.getItem(position)
                    nav().navigateUpSafe(parentFragmentManager)
                }
            }
        }
    }

    override fun initImmersionBar() {
        //设置页面主题
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(view?.findViewById<Toolbar>(R.id.toolbar))
            .init()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        //请求列表
        requestLocalHistoryViewModel.getHistoryServers()
    }

    override fun createObserver() {
        super.createObserver()
        //显示数据
        requestLocalHistoryViewModel.historyListData.observe(viewLifecycleOwner, Observer {
            // On an empty list setList is not called, so any rows already shown stay in place and
            // only the empty tip becomes visible.
            if (it.isNotEmpty()) {
                historyAdapter.setList(it)
                requireView().findViewById<LinearLayout>(R.id.layoutFavoriteServerEmptyTip).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.layoutFavoriteServerEmptyTip).visibility = View.VISIBLE
            }
            // This runs in both branches, so every emission hides the spinner, whether or not it
            // has data.
            requireView().findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.GONE
        })
    }

    override fun onResume() {
        super.onResume()
        // This pairs with onPageEnd in onPause, so each visit is timed under the same page name.
        MobclickAgent.onPageStart("ServersHistoryPage")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("ServersHistoryPage")
    }

}
