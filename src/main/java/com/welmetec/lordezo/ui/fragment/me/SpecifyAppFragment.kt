/*
 * Shows a switch that turns app restriction on or off, with a list of the chosen apps under it.
 * initView sets up the toolbar and the list with its header, restores the switch from
 * AllowedAppsStore and the chosen apps from CacheManager under "selected_apps_list", then wires
 * the switch. selectedList is the fragment's working copy of the choice: initAdapter shows it and
 * writes its package names to AllowedAppsStore, and createObserver replaces it whenever
 * appViewModel.selectedAppData emits. A long-press delete updates selectedList, the adapter, the
 * cache and the store together, and turns the switch off when nothing is left.
 */
package com.welmetec.lordezo.ui.fragment.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.setupRecyclerView
import com.welmetec.lordezo.app.ext.setupToolbar
import com.welmetec.lordezo.app.ext.toSeparatedString
import com.welmetec.lordezo.app.util.AllowedAppsStore
import com.welmetec.lordezo.app.util.CacheManager
import com.welmetec.lordezo.app.view.ConfigItemView
import com.welmetec.lordezo.app.weight.DefaultDecoration
import com.welmetec.lordezo.data.bean.SelectAppBean
import com.welmetec.lordezo.data.event.BaseSettingEvent
import com.welmetec.lordezo.databinding.FragmentSpecifyAppsBinding
import com.welmetec.lordezo.ui.adapter.SelectAppAdapter
import com.welmetec.lordezo.viewmodel.state.SpecifyAppsViewModel
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

class SpecifyAppFragment  : BaseFragment<SpecifyAppsViewModel, FragmentSpecifyAppsBinding>(){


    /**
     * Starts empty and gets content only through setList in initAdapter.
     */
    private val appListAdapter: SelectAppAdapter by lazy { SelectAppAdapter(arrayListOf()) }

    /**
     * Holds the layoutAddApps row; as a list header it shifts item positions by headerCount.
     */
    private var headerView: View?=null

    /**
     * Filled from the cache at start, replaced by the observer and trimmed on delete; the switch
     * handler checks whether it is empty to choose between navigating and showing the list.
     */
    private var selectedList :MutableList<SelectAppBean> = ArrayList()

    override fun layoutId(): Int=R.layout.fragment_specify_apps

    override fun initView(savedInstanceState: Bundle?) {

        requireView().findViewById<Toolbar>(R.id.toolbar).setupToolbar(
            titleStr = getString(R.string.action_specify_apps),
            titleColor = R.color.black,
            backgroundColor = R.color.white
        ) {
            //返回按钮
            nav().navigateUp()

        }
        // Inflated against the list's parent so it gets matching layout params, but not attached
        // there; addHeaderView below places it in the list.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_specify_apps_list_header,requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).parent as ViewGroup,false)
        // With no activity, neither the divider nor the header is added.
        activity?.let {
            //动态配置RecyclerView
            val linearDecoration = DefaultDecoration(it)
            linearDecoration.setDividerColor(ContextCompat.getColor(it,R.color.colorLightGrayDivider))
            linearDecoration.setSpacing(16)
            requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).apply {
                setupRecyclerView(LinearLayoutManager(activity),appListAdapter).addItemDecoration(linearDecoration)
                // After this the adapter's item positions count the header, so the first app
                // arrives at position 1 and the delete code subtracts headerCount.
                addHeaderView(headerView)
            }
        }



        //初始化switch
        val isCheckedApps = AllowedAppsStore.getSelectAppEnabled()
        requireView().findViewById<ConfigItemView>(R.id.menuSpecifyApps).setSwitchChecked(isCheckedApps)

         // Any exception from reading or casting the cache is printed, and initHintText is then
         // skipped, so the hint keeps its layout text.
         try {
            val cacheList = CacheManager.getInstance(activity).get("selected_apps_list") as ArrayList<SelectAppBean>?
            if (cacheList != null && cacheList.size > 0) {
                selectedList.addAll(cacheList)
            }
            // With the switch on and cached apps present, this also calls initAdapter and shows
            // them.
            initHintText(isCheckedApps, cacheList)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Order on each toggle: save the flag, post the hint state, open the picker or show the
        // list, update the text, then publish a BaseSettingEvent.
        requireView().findViewById<ConfigItemView>(R.id.menuSpecifyApps).setOnSwitchChangeListener { _, checked ->
            AllowedAppsStore.setSelectAppEnabled(checked)
            appViewModel.selectAppHint.postValue(checked)
            //选择选项后跳转fragment
            if (checked){
                    // Turning the switch on with nothing chosen opens the picker instead of
                    // showing an empty list.
                    if (selectedList.isEmpty()){
                        nav().navigateAction(R.id.action_to_selectAppsFragment)
                    }else{
                        initAdapter(selectedList)
                    }
            }
            // When checked with a non-empty selectedList, this calls initAdapter a second time
            // after the branch above.
            initHintText(checked, selectedList)
            // A new event is built on every toggle, with only isOpenSpecifyApp set; it is assigned
            // through value, which LiveData requires on the main thread.
            val baseSetting = BaseSettingEvent()
            baseSetting.isOpenSpecifyApp = checked
            appViewModel.baseSetting.value = baseSetting
        }
    }
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .titleBar(view?.findViewById<Toolbar>(R.id.toolbar))
            .init()
    }
    /**
     * Unchecked only hides the list and changes the text; the adapter contents and cache stay as
     * they are.
     */
    private fun initHintText(checked: Boolean, cacheList: List<SelectAppBean>?) {
        if (checked){
            requireView().findViewById<TextView>(R.id.tv_selectApp_hint).text = String.format(getString(R.string.prompt_specify_apps_open), getString(R.string.app_name))
            requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).visibility = View.VISIBLE
            if(cacheList!=null && cacheList.isNotEmpty()){
                initAdapter(cacheList)
            }
        }else{
            requireView().findViewById<TextView>(R.id.tv_selectApp_hint).text =
                String.format(getString(R.string.prompt_specify_apps_close), getString(R.string.app_name), getString(R.string.app_name))
            requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).visibility = View.GONE

        }
    }
    override fun createObserver() {
        super.createObserver()
        // A null or empty emission turns the switch off and saves the disabled flag, but leaves
        // selectedList and the cache untouched.
        appViewModel.selectedAppData.observe(viewLifecycleOwner){
            if (!it.isNullOrEmpty()){
                selectedList.clear()
                selectedList.addAll(it)
                initAdapter(it)
            }else{
                requireView().findViewById<ConfigItemView>(R.id.menuSpecifyApps).setSwitchChecked(false)
                AllowedAppsStore.setSelectAppEnabled(false)
            }
        }
    }

    /**
     * An empty list does nothing at all: no store write and no adapter change.
     */
    private fun initAdapter(list :List<SelectAppBean>){
            if (list.isNotEmpty()) {
                val packageList = ArrayList<String>()
                for (selectAppBean in list) {
                    // toString on a null package_ame gives the text "null".
                    packageList.add(selectAppBean.package_ame.toString())
                }
                // For apps A and B, the list ["A","B"] is joined into one string by
                // toSeparatedString.
                AllowedAppsStore.setAllowedPackages(toSeparatedString(packageList))
                requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).visibility = View.VISIBLE
                appListAdapter.apply {
                    setList(list)
                    // Set again on each call; setOnClickListener replaces the previous listener,
                    // so clicks do not stack.
                    headerView?.findViewById<LinearLayout>(R.id.layoutAddApps)?.setOnClickListener {
                        nav().navigateAction(R.id.action_to_selectAppsFragment)
                    }
                    setOnItemClickListener { _, _, _ ->
                        ToastUtils.u("请长按删除")
                    }
                    setOnItemLongClickListener { _, view, position ->
                        activity?.let {
                            val popupMenu = PopupMenu(it, view)
                            popupMenu.menuInflater.inflate(R.menu.menu_delete, popupMenu.menu)
                            popupMenu.setOnMenuItemClickListener { // 删除就将这个item的信息从数据列表中清除
                                // Removes every selectedList entry whose package_ame equals the
                                // tapped item's, so duplicates of one package go together.
                                val iterator: MutableIterator<SelectAppBean> = selectedList.iterator()
                                while (iterator.hasNext()) {
                                    val app = iterator.next()
                                    // Adapter positions include the header, so with one header
                                    // position 3 maps to adapter item 2.
                                    if (app.package_ame == appListAdapter.getItem(position - requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).headerCount).package_ame) {

                                        iterator.remove()
                                    }
                                }
                                // Runs after the loop because the loop's getItem must still find
                                // the tapped item in the adapter.
                                appListAdapter.removeAt(position - requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).headerCount)
                                // Copies into a new ArrayList so the cached value matches the
                                // ArrayList cast used when reading it back in initView.
                                val cacheList = ArrayList<SelectAppBean>()
                                cacheList.addAll(selectedList)
                                CacheManager.getInstance(activity).put("selected_apps_list", cacheList)
                                // An empty selectedList writes the joined form of an empty list.
                                AllowedAppsStore.setAllowedPackages(toSeparatedString(selectedList.map { it.package_ame.toString() }))
                                // With no items left, the switch is turned off and the cache key
                                // is removed entirely.
                                if (appListAdapter.data.isEmpty()){
                                    //列表没有选项时,关闭开关并清除缓存
                                    requireView().findViewById<ConfigItemView>(R.id.menuSpecifyApps).setSwitchChecked(false)
                                    CacheManager.getInstance(activity).remove("selected_apps_list")
                                }
                                false
                            }
                            popupMenu.show()
                        }
                        false
                    }
                }

            }
    }

}
