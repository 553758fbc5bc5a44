/*
 * Walks the line picker reached through navigation from the main screen. It covers the region,
 * group and node levels, the arrow that selects a whole level, search, favourites, the recent tab
 * and the node-list version cache. One activity per test is held in main, and openLines starts it
 * only once, so later calls ignore the mobile and just navigate again. Steps are checked through
 * the current navigation destination and CacheUtil's selected and cached servers, with settle()
 * after each tap.
 */
package com.welmetec.lordezo.lines

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.welmetec.lordezo.AppTestSupport.find
import com.welmetec.lordezo.AppTestSupport.idle
import com.welmetec.lordezo.AppTestSupport.roots
import com.welmetec.lordezo.AppTestSupport.shows
import com.welmetec.lordezo.AppTestSupport.startLoggedIn
import com.welmetec.lordezo.AppTestSupport.texts
import com.welmetec.lordezo.AppTestSupport.type
import com.welmetec.lordezo.AppTestSupport.views
import com.welmetec.lordezo.AppTestSupport.waitUntil
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.ServersListResponse
import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.welmetec.lordezo.viewmodel.request.RequestServersListViewModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinesTest {
    private lateinit var main: Activity

    private val nav: NavController
        get() = NavHostFragment.findNavController((main as FragmentActivity).supportFragmentManager.findFragmentById(R.id.main_fragment)!!)
    private val here get() = nav.currentDestination?.id

    /** The line picker opened from the main screen, its list loaded. */
    private fun openLines(mobile: String, loaded: String = "广东") {
        if (!::main.isInitialized) main = startLoggedIn(mobile)
        nav.navigate(R.id.selectServersFragment)
        // Waits for a row whose text equals loaded; the failure message lists every visible text.
        assertTrue(texts().toString(), waitUntil { rowOrNull(loaded) != null })
    }

    private fun rowOrNull(text: String): View? = roots().flatMap { views(it) }.filterIsInstance<RecyclerView>()
        .filter { it.isShown }.flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
        .firstOrNull { r -> views(r).any { it is TextView && it.text.toString() == text } }

    private fun tapIn(text: String, id: Int) {
        // Fails with the visible texts when the row is absent, instead of with a null pointer.
        val row = rowOrNull(text) ?: error("no row \"$text\": ${texts()}")
        row.findViewById<View>(id).performClick()
        settle()
    }

    /** 防连点按 Robolectric 时钟计 500 ms：每步后让时钟走过它 */
    private fun settle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        idle(300)
    }

    private fun search(text: String) { type(R.id.textSearchKeyword, text); settle() }

    /**
     * Pops back to mainFragment and keeps it, whatever depth the picker reached.
     */
    private fun back() { nav.popBackStack(R.id.mainFragment, false); settle() }

    @Test
    fun pickingANodeThroughRegionAndGroupStoresItAndReturnsToMain() {
        openLines("13800110001")
        tapIn("广东", R.id.layoutRandomConnection)
        // A region row opens its group level, a group opens its nodes, and a node returns to main
        // with only that node stored.
        assertEquals(R.id.secondServersFragment, here)
        tapIn("广东电信", R.id.layoutRandomConnection)
        assertEquals(R.id.serversSonFragment, here)
        assertTrue(waitUntil { rowOrNull("广东电信#2") != null })
        tapIn("广东电信#2", R.id.layoutRandomConnection)
        assertEquals(R.id.mainFragment, here)
        assertEquals(listOf("广东电信#2"), CacheUtil.getSelectServers().map { it.nodeName })
    }

    @Test
    fun regionRoutingAndTheJumpBackToTheLastRegion() {
        openLines("13800110002")
        // 直辖市直接进节点列表
        tapIn("上海", R.id.layoutRandomConnection)
        assertEquals(R.id.serversSonFragment, here)
        back()
        // 箭头直接选整个地区，下次进来跳回该地区
        openLines("", "香港")
        tapIn("广东", R.id.imageNextLevel)
        assertEquals(R.id.mainFragment, here)
        // The arrow on 广东 selects the whole region, five nodes here, and returns to main at once.
        assertEquals(5, CacheUtil.getSelectServers().size)
        nav.navigate(R.id.selectServersFragment)
        // On reopening, the picker jumps to the last region's group level, recognised by its 广东移动
        // group.
        assertTrue(waitUntil { here == R.id.secondServersFragment })
        assertTrue(shows("广东移动"))
    }

    @Test
    fun nationwideRandomOpensEveryGroupAndItsArrowClearsTheChoice() {
        openLines("13800110003")
        tapIn("全国", R.id.layoutRandomConnection)
        assertEquals(R.id.secondServersFragment, here)
        // Nationwide opens a group level that mixes groups from different regions, checked here
        // with one group from 香港 and one from 广东.
        assertTrue(waitUntil { rowOrNull("香港BGP") != null && rowOrNull("广东电信") != null })
        back()
        openLines("")
        tapIn("全国", R.id.imageNextLevel)
        assertEquals(R.id.mainFragment, here)
        // The arrow on 全国 returns to main with an empty selection.
        assertTrue(CacheUtil.getSelectServers().isEmpty())
    }

    @Test
    fun searchFindsALineByNameAndShowsTheEmptyStateForNone() {
        openLines("13800110005")
        find<View>(R.id.layoutSearch).performClick()
        settle()
        assertEquals(R.id.serverSearchFragment, here)
        search("香港BGP#2")
        assertTrue(rowOrNull("香港BGP#2") != null)
        assertFalse(main.findViewById<View>(R.id.layoutSearchResultEmpty).isShown)
        search("无此线路")
        // No match shows the empty state and hides the result list.
        assertTrue(find<View>(R.id.layoutSearchResultEmpty).isShown)
        assertFalse(main.findViewById<View>(R.id.serversSearchResultList).isShown)
        // 空白（不只是空格）也分词
        search("香港BGP#1\t上海联通#2")
        // A tab separates the two terms, so each names one line and both rows appear.
        assertTrue(rowOrNull("香港BGP#1") != null && rowOrNull("上海联通#2") != null)
    }

    @Test
    fun aFavouriteSurvivesARestartOfTheScreen() {
        openLines("13800110006")
        tapIn("上海", R.id.layoutRandomConnection)
        tapIn("上海电信#1", R.id.btn_favorite)
        back()
        openLines("", "香港")
        find<View>(R.id.tab_fav).performClick()
        settle()
        back()
        // 收藏页签被记住，收藏仍在
        nav.navigate(R.id.selectServersFragment)
        assertTrue(texts().toString(), waitUntil { rowOrNull("上海电信#1") != null && find<View>(R.id.rv_favorites).isShown })
        // Tapping the star in the favourites list removes the favourite, so after reopening no row
        // for it remains.
        tapIn("上海电信#1", R.id.iv_star)
        back()
        nav.navigate(R.id.selectServersFragment)
        // A fixed idle is used because waiting for a row to be absent would succeed at once.
        idle(600)
        assertTrue(rowOrNull("上海电信#1") == null)
    }

    @Test
    fun theRecentTabListsTheLastPickAndPicksItWithItsEndpoint() {
        openLines("13800110007")
        find<View>(R.id.layoutSearch).performClick()
        settle()
        search("广东移动#1")
        tapIn("广东移动#1", R.id.layoutRandomConnection)
        assertEquals(R.id.mainFragment, here)
        openLines("", "香港")
        find<View>(R.id.tab_recent).performClick()
        assertTrue(waitUntil { rowOrNull("广东移动#1") != null })
        // Clearing the selection first makes sure the later single() sees only what the recent-tab
        // pick stored.
        CacheUtil.setSelectServers(arrayListOf<ServersSonResponse>())
        rowOrNull("广东移动#1")!!.performClick()
        settle()
        assertEquals(R.id.mainFragment, here)
        val picked = CacheUtil.getSelectServers().single()
        assertEquals("广东移动#1", picked.nodeName)
        // The recent entry keeps its ip and port, so picking it stores a usable endpoint and not
        // just a name.
        assertTrue(picked.ip.isNotEmpty() && picked.port.isNotEmpty())
    }

    @Test
    fun aStaleNodeListVersionRefetchesAndACurrentOneDoesNot() {
        main = startLoggedIn("13800110008")
        // One region, 测试, with one node; it appears on screen only if the cache is used.
        val marker = arrayListOf(ServersListResponse("测试", son = arrayListOf(ServersSonResponse(nodeName = "测试#1")), count = 1))
        CacheUtil.setCachedServers(Gson().toJson(marker))
        CacheUtil.setNodeListVersion("stale")
        openLines("")
        val current = CacheUtil.getNodeListVersion()
        assertTrue(current != "stale" && current.isNotEmpty())
        // After a refetch, the stored version has changed and the cache holds the three regions
        // from the backend.
        assertEquals(3, CacheUtil.getCachedServers().size)
        back()
        // 版本一致：用缓存，不再拉列表
        CacheUtil.setCachedServers(Gson().toJson(marker))
        nav.navigate(R.id.selectServersFragment)
        settle()
        // The host's primary navigation fragment is the picker on screen, so ViewModelProvider
        // returns the view model that screen uses.
        val fragment = (main as FragmentActivity).supportFragmentManager.findFragmentById(R.id.main_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        val vm = ViewModelProvider(fragment)[RequestServersListViewModel::class.java]
        assertTrue(waitUntil { vm.lastFetchedVersion == current })
        idle(1000)
        // Only the marker region shows and the cache still holds one region, so no list was
        // fetched.
        assertTrue(rowOrNull("测试") != null && rowOrNull("广东") == null)
        assertEquals(1, CacheUtil.getCachedServers().size)
    }
}
