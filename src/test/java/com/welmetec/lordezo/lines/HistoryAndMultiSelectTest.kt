/*
 * Exercises multi-select of lines and the connection history, starting from the main screen of a
 * logged-in user. fresh() runs before and after every test because the tunnel and the stored
 * choices outlive a single test. Each UI step goes through click(), and rows are found by scanning
 * the RecyclerViews on screen. Tunnel progress is read from TunnelBus.state and TunnelBus.detail,
 * and stored choices from CacheUtil.
 */
package com.welmetec.lordezo.lines

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.welmetec.lordezo.AppTestSupport.find
import com.welmetec.lordezo.AppTestSupport.idle
import com.welmetec.lordezo.AppTestSupport.roots
import com.welmetec.lordezo.AppTestSupport.startLoggedIn
import com.welmetec.lordezo.AppTestSupport.texts
import com.welmetec.lordezo.AppTestSupport.type
import com.welmetec.lordezo.AppTestSupport.views
import com.welmetec.lordezo.AppTestSupport.waitUntil
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.IpLinesDetailResponse
import com.welmetec.lordezo.viewmodel.request.RequestHistoryViewModel
import com.welmetec.lordezo.vpn.util.CacheVpnLibUtils
import com.welmetec.lordezo.tunnel.TunnelBus
import com.welmetec.lordezo.tunnel.XcVpnService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

/** J11 多选线路与 J13 历史线路，从首页的入口走。 */
@RunWith(RobolectricTestRunner::class)
class HistoryAndMultiSelectTest {

    /** 隧道与线路存在进程里跨测试：前后都断开，未选线路、线路表待重取 */
    @Before @After
    fun fresh() {
        XcVpnService.requestStopAsync()
        // Stopping is asynchronous, so this waits, with a 15000 limit, for IDLE. Without the wait,
        // a tunnel from the previous test could still be running.
        waitUntil(15000) { TunnelBus.state == TunnelBus.State.IDLE }
        CacheUtil.clearSelectServers()
        CacheUtil.setCachedServers("[]")
        CacheUtil.setNodeListVersion("")
        CacheUtil.clearLastSelectMemory()
    }

    /**
     * Looks through every window root, but only at shown lists and their attached children, so
     * rows scrolled off are not seen. Matching by suffix lets a row whose text carries a prefix
     * still count, and the first match in view order wins.
     */
    private fun rowOrNull(text: String): View? = roots().flatMap { views(it) }.filterIsInstance<RecyclerView>()
        .filter { it.isShown }.flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
        .firstOrNull { r -> views(r).any { it is TextView && it.text.endsWith(text) } }

    private fun row(text: String): View {
        assertTrue(texts().toString(), waitUntil { rowOrNull(text) != null })
        return rowOrNull(text)!!
    }

    /** 过了 500 ms 防连点再走 */
    private fun click(v: View) {
        v.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // A further idle(300) lets follow-up work after the click settle.
        idle(300)
    }

    /** 顶栏右侧的菜单图标 */
    private fun toolbarAction(): View {
        val bar = find<Toolbar>(R.id.toolbar)
        assertTrue(waitUntil { views(bar).any { it is ActionMenuItemView } })
        // Only the first menu icon is used. In these flows the same icon first enters multi-select
        // and then confirms the choice.
        return views(bar).first { it is ActionMenuItemView }
    }

    @Test
    fun choosingSeveralNodesStoresThemAndReturnsToMain() {
        // VpnService.prepare returning null means VPN permission is already given, so no consent
        // screen interrupts.
        ShadowVpnService.setPrepareResult(null)
        startLoggedIn("13800120001")
        click(find(R.id.layoutSelectServer))
        click(row("上海").findViewById(R.id.layoutRandomConnection))
        click(toolbarAction())
        click(row("上海电信#1").findViewById(R.id.checkbox_server))
        click(row("上海电信#2").findViewById(R.id.checkbox_server))
        click(toolbarAction())
        assertEquals(setOf("上海电信#1", "上海电信#2"), CacheUtil.getSelectServers().map { it.nodeName }.toSet())
        // The summary text ends with a count of two, matching the two stored nodes.
        assertTrue(waitUntil { find<TextView>(R.id.textSelectedServer).text.endsWith("等 2 条") })
        // 未连接时选线路只显示，不自己连上
        idle(2000)
        assertEquals(TunnelBus.State.IDLE, TunnelBus.state)
    }

    @Test
    fun multiSelectTapsOnlyTickAndOnlyShownTicksAreKept() {
        startLoggedIn("13800120003")
        click(find(R.id.layoutSelectServer))
        click(row("上海").findViewById(R.id.layoutRandomConnection))
        // The lambda finds the row again on every call, since rows may be rebound after each
        // click.
        val box = { name: String -> row(name).findViewById<CompoundButton>(R.id.checkbox_server) }
        // 什么都没勾就确认：只退出多选
        click(toolbarAction())
        click(toolbarAction())
        // A hidden checkbox shows that multi-select has been left.
        assertFalse(box("上海电信#1").isShown)
        // 多选中点行只勾选，不连接不返回
        click(toolbarAction())
        click(row("上海电信#1").findViewById(R.id.layoutRandomConnection))
        assertTrue(box("上海电信#1").isChecked)
        // 搜索藏起的已勾节点不算进去
        type(R.id.et_search, "#2")
        click(box("上海电信#2"))
        click(toolbarAction())
        // #1 stayed ticked but was filtered out by the search, so only #2 is stored.
        assertEquals(listOf("上海电信#2"), CacheUtil.getSelectServers().map { it.nodeName })
    }

    @Test
    fun changeInTheHistorySwitchesBackToAnEarlierLine() {
        ShadowVpnService.setPrepareResult(null)
        val main = startLoggedIn("13800120002")
        val shown = { main.findViewById<TextView>(R.id.textSelectedServer).text.toString() }
        // 未选线路：服务端挑节点连上，再断开
        click(find(R.id.rlCenter))
        assertTrue(waitUntil(15000) { TunnelBus.state == TunnelBus.State.CONNECTED })
        // detail holds the connected node's name, which is used later to find it in the history.
        val first = TunnelBus.detail.also { assertTrue(it.isNotEmpty()) }
        // 服务端随机挑的节点之外的另一条
        val other = if (first == "上海电信#2") "上海电信#1" else "上海电信#2"
        click(find(R.id.rlCenter))
        assertTrue(waitUntil(15000) { TunnelBus.state == TunnelBus.State.IDLE })
        click(find(R.id.layoutSelectServer))
        click(row("上海").findViewById(R.id.layoutRandomConnection))
        click(row(other).findViewById(R.id.layoutRandomConnection))
        assertEquals(other, shown())
        // 首页顶栏的"历史"
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu as MenuBuilder
        // The history entry is found by its title among the toolbar menu items and triggered
        // directly, without clicking a view.
        menu.performItemAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == "历史" }, 0)
        click(row(first).findViewById(R.id.btn_change))
        assertTrue(waitUntil { shown() == first })
        // Changing from the history replaces the selection with that single node.
        assertEquals(listOf(first), CacheUtil.getSelectServers().map { it.nodeName })
    }

    @Test
    fun theHistoryHidesTheAddressesSecondPartAndListsTheOldestFirst() {
        CacheVpnLibUtils.setConnectedServersList(arrayListOf(
            IpLinesDetailResponse(nodeName = "新", ip = "10.1.2.3", connectTime = "2000"),
            IpLinesDetailResponse(nodeName = "旧", ip = "10.4.5.6", connectTime = "1000")))
        val vm = RequestHistoryViewModel().apply { getHistoryServers() }
        assertEquals(listOf("10.***.5.6旧", "10.***.2.3新"), vm.historyListData.value!!.map { it.addressIgnore + it.nodeName })
    }
}
