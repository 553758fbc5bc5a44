/*
 * Hosts a three-page ViewPager2 whose pages change only through the bottom navigation bar, the
 * app-wide jump event or setCurrentItem, because swiping is turned off. Each page selection
 * reapplies that page's status bar setup through setImmersionBar. A navigation-destination
 * listener reapplies the bar for the bottom bar's current item and calls addBadgeAt(2) each time
 * mainFragment becomes the destination. The badge is created once and kept in badge, and hideBadge
 * hides it when the third tab is chosen. Every view lookup uses requireView(), so these methods
 * only work while the fragment's view exists.
 */
package com.welmetec.lordezo.ui.fragment.main

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.initNavigation
import com.welmetec.lordezo.app.ext.interceptLongClick
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.UserStatus
import com.welmetec.lordezo.databinding.FragmentMainBinding
import com.welmetec.lordezo.ui.fragment.me.MineFragment
import com.welmetec.lordezo.viewmodel.state.MainFragmentViewModel
import com.gyf.immersionbar.ImmersionBar
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class MainFragment : BaseFragment<MainFragmentViewModel, FragmentMainBinding>(){

    /**
     * Stays null until the first addBadgeAt call that gets past the version check, so hideBadge
     * does nothing before then.
     */
    private var badge:Badge?  = null

    override fun layoutId() = R.layout.fragment_main

     override fun initView(savedInstanceState: Bundle?) {

        requireView().findViewById<ViewPager2>(R.id.mainViewpager).isUserInputEnabled = false
        // With three pages, a limit of 3 keeps every page attached once it has been created,
        // instead of recreating pages when tabs switch.
        requireView().findViewById<ViewPager2>(R.id.mainViewpager).offscreenPageLimit = 3

        requireView().findViewById<ViewPager2>(R.id.mainViewpager).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return 3
            }
            override fun createFragment(position: Int): Fragment {
                return when(position) {
                    0 -> HomeFragment.newInstance()
                    1 -> PurchaseFragment.newInstance()
                    2 -> MineFragment.newInstance()
                    else -> {
                        HomeFragment.newInstance()
                    }
                }
            }
        }

        requireView().findViewById<ViewPager2>(R.id.mainViewpager).registerOnPageChangeCallback( object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Runs for programmatic page changes too, so jumps made through setCurrentItem
                // also restyle the status bar.
                setImmersionBar(position)
            }
        })

        requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).initNavigation {
            when (it) {
                // Passing false jumps straight to the page with no smooth scroll across the pages
                // in between.
                R.id.menu_home -> requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(0, false)
                R.id.menu_pay -> requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(1, false)
                R.id.menu_mine -> {
                    requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(2, false)
                    // addBadgeAt only builds a badge while badge is null, so once hidden here it
                    // is not shown again for this fragment instance.
                    hideBadge()
                }
            }
        }
        requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).interceptLongClick(R.id.menu_home, R.id.menu_pay, R.id.menu_mine)

        activity?.let {
            // 回到主页时刷新状态栏并添加角标
            Navigation.findNavController(it, R.id.main_fragment).addOnDestinationChangedListener { controller, destination, arguments ->
                if (controller.currentDestination != null && destination.id == R.id.mainFragment) {
                    // The bottom bar's selected index is used as the page position, so the menu
                    // order must match adapter positions 0 to 2.
                    requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).currentItem.let {
                        setImmersionBar(it)
                    }

                    // 添加角标
                    addBadgeAt(2)
                }
            }
        }
    }

     private fun setImmersionBar(position: Int) {
        when(position) {
            0 -> {
                // home
                ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).keyboardEnable(true).run {
                    titleBar(this@MainFragment.view?.findViewById<View>(R.id.toolbar)).init()
                }
            }
            1 -> {
                // purchase: 键盘弹出时隐藏底部导航和购买栏
                ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).keyboardEnable(true).setOnKeyboardListener { isPopup, keyboardHeight ->
                    requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).isVisible = !isPopup
                    // ll_buy_content is looked up from this fragment's root view, so it is found
                    // only while the purchase page's layout is attached inside the pager.
                    requireView().findViewById<LinearLayout>(R.id.ll_buy_content).isVisible = !isPopup
                }.run {
                    titleBar(this@MainFragment.view?.findViewById<View>(R.id.toolbar)).init()
                }
            }
            2 -> {
                // mine
                ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).keyboardEnable(true).run {
                    titleBar(this@MainFragment.view?.findViewById<View>(R.id.toolbar)).init()
                }
            }
            else -> {
            }
        }

    }

    /**
     * Left empty because status bar styling is applied per page in setImmersionBar.
     */
    override fun initImmersionBar() {}

    override fun createObserver() {
        super.createObserver()

        appViewModel.jumpToPurchaseFragment.observe(this, Observer {
            // The event value may be null, and only events with success true move the pager and
            // the bottom bar together.
            if (it?.success == true) {
                setCurrentItem(it.item, it.smoothScroller)
            }
        })
    }

    private fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(item, smoothScroll)
        requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).setCurrentItem(item)
    }

    private fun addBadgeAt(position: Int) {
        val versionInfo = CacheUtil.getVersionInfo()
        val newVersion = versionInfo?.ver
        val isVerified = UserStatus.isCertified()

        // 判断是否需要显示
        if ("202611160" == newVersion) {
            // The badge is skipped only when the cached ver equals that exact string and the user
            // is certified. Any other version, including a null versionInfo, goes on to create it.
            if (isVerified) return
        }


        if (badge == null) {
            // Binds to the bottom item view at position. In QBadgeView a negative number draws a
            // plain dot without digits.
            badge = QBadgeView(context).bindTarget(requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).getBottomNavigationItemView(position))
                .setGravityOffset(40F, 5F, true)
                .setBadgeNumber(-1)
        }

    }

    private fun hideBadge() {
        badge?.let {
            // Passing false hides the badge immediately, without the dismiss animation.
            it.hide(false)
        }
    }

}
