/*
 * Shows the installed apps as a checklist and remembers which ones the user ticks. lazyLoadData
 * asks the view model for the apps, and the observer passes a non-empty result to initAdapter.
 * initAdapter restores earlier picks from the CacheManager entry "selected_apps_list" by
 * package_ame and fills the adapter. Item clicks add or remove entries in selectList and flip the
 * row's check mark. When the view is destroyed, selectList is copied, written back under the same
 * key and posted to appViewModel.selectedAppData.
 */
package com.welmetec.lordezo.ui.fragment.me

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.init
import com.welmetec.lordezo.app.ext.initClose
import com.welmetec.lordezo.app.util.CacheManager
import com.welmetec.lordezo.app.weight.SpaceItemDecoration
import com.welmetec.lordezo.data.bean.SelectAppBean
import com.welmetec.lordezo.databinding.FragmentSelectAppsBinding
import com.welmetec.lordezo.ui.adapter.SelectAppAdapter
import com.welmetec.lordezo.viewmodel.request.RequestSelectAppsViewModel
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import me.hgj.jetpackmvvm.ext.nav

class SelectAppFragment : BaseFragment<RequestSelectAppsViewModel, FragmentSelectAppsBinding>() {
    private val selectAppAdapter by lazy { SelectAppAdapter(arrayListOf()) }

    private val requestAppListViewModel: RequestSelectAppsViewModel by viewModels()

    /**
     * Apps the user has ticked. They are seeded from the cache in initAdapter, edited on each
     * click and saved in onDestroyView.
     */
    private var selectList = mutableListOf<SelectAppBean>()

    override fun layoutId() = R.layout.fragment_select_apps


    override fun initView(savedInstanceState: Bundle?) {

        requireView().findViewById<Toolbar>(R.id.toolbar).initClose(
            getString(R.string.action_list_applications),
            titleColor = R.color.black,
            backgroundColor = R.color.white
        ) { nav().navigateUp() }

        requireView().findViewById<RecyclerView>(R.id.apps_recyclerView).init(LinearLayoutManager(activity), selectAppAdapter).addItemDecoration(
            SpaceItemDecoration(0, SizeUtils.dp2px(2f), true)
        )

        selectAppAdapter.setOnItemClickListener { adapter, view, position ->
            val item = selectAppAdapter.data[position]
            // The state before the click decides what happens. A checked row is being unchecked,
            // so every entry with the same package_ame is dropped, repeats included. An unchecked
            // row is appended instead.
            if (item.isChecked) {
                val iterator = selectList.iterator()
                while (iterator.hasNext()) {
                    val app = iterator.next()
                    if (item.package_ame == app.package_ame) {
                        iterator.remove()
                    }
                }
            } else {
                selectList.add(selectAppAdapter.getItem(position))
            }
            // The row is flipped only after selectList is updated, using the pre-click value read
            // above.
            selectAppAdapter.setItemChecked(!item.isChecked, position)
        }

        // It stays visible until initAdapter hides it, and an empty app list never reaches
        // initAdapter, so in that case the indicator is left showing.
        requireView().findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.VISIBLE
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏，不写默认透明色
            .statusBarDarkFont(true).keyboardEnable(true)
            .titleBar(view?.findViewById<Toolbar>(R.id.toolbar)).init()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        try {
            requestAppListViewModel.getLocalInstalledApps(activity)
        } catch (e: Exception) {
            requestAppListViewModel.getLocalInstalledApps(activity)
            e.printStackTrace()
        }
    }

    override fun createObserver() {
        super.createObserver()
        //请求回调结果
        requestAppListViewModel.appListData.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                initAdapter(it)
            }
        }
    }

    private fun initAdapter(appList: ArrayList<SelectAppBean>) {
        try {
            // A null result skips the restore, and a cast or read failure is caught below; either
            // way the apps are still shown without restored ticks.
            var cacheList: ArrayList<SelectAppBean>? =
                CacheManager.get(activity).getAsObject("selected_apps_list") as ArrayList<SelectAppBean>?
            if (cacheList != null && cacheList.size > 0) {
                selectList.addAll(cacheList)
                // Collects the saved package names so each installed app is matched with one set
                // lookup. For example, a cached com.a and an installed com.a get isChecked set
                // before the adapter sees the list.
                val hashSet = HashSet<String>()
                for (bean in selectList) {
                    if (!hashSet.contains(bean.package_ame)) {
                        hashSet.add(bean.package_ame.toString())
                    }
                }
                for (index in appList.indices) {
                    if (hashSet.contains(appList[index].package_ame)) {
                        appList[index].isChecked = true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs after the try, so the list is shown and the indicator hidden even when the
        // cache restore fails.
        requireView().findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.GONE
        selectAppAdapter.setList(appList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A fresh ArrayList is stored and posted, so later changes to selectList do not alter it.
        val cacheList: ArrayList<SelectAppBean> = ArrayList()
        cacheList.addAll(selectList)
        CacheManager.get(activity).put(
            "selected_apps_list",
            cacheList
        )
        appViewModel.selectedAppData.postValue(cacheList)
    }
}
