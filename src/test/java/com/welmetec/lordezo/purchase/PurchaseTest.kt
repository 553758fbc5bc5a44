/*
 * Robolectric tests cover buying plans: pricing, payment by Alipay, the WeChat QR code and coins,
 * plus the order list and detail reached from the Mine tab. toPurchase() seeds a user with chosen
 * days, device count and coin balance, logs in, and opens the Purchase tab once plans are listed;
 * buy() then places the order through the confirm dialog. PaidPayTask replaces PayTask.payV2 only
 * in the test that names it in @Config, marking the order paid at the back end so the success path
 * can run. Some tests create orders directly through apiService, and backend.failing makes chosen
 * paths fail.
 */
package com.welmetec.lordezo.purchase

import android.app.Activity
import android.content.pm.PackageInfo
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welmetec.lordezo.AppTestSupport.backend
import com.welmetec.lordezo.AppTestSupport.find
import com.welmetec.lordezo.AppTestSupport.idle
import com.welmetec.lordezo.AppTestSupport.launchToLogin
import com.welmetec.lordezo.AppTestSupport.loginAs
import com.welmetec.lordezo.AppTestSupport.roots
import com.welmetec.lordezo.AppTestSupport.shows
import com.welmetec.lordezo.AppTestSupport.tap
import com.welmetec.lordezo.AppTestSupport.texts
import com.welmetec.lordezo.AppTestSupport.views
import com.welmetec.lordezo.AppTestSupport.waitUntil
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.UserStatus
import com.welmetec.lordezo.network.apiService
import com.welmetec.lordezo.ui.adapter.OrderListAdapter
import kotlinx.coroutines.runBlocking
import lordezo.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/** Test-only billing: the payment of the order arrives at the back end, and the SDK answers "9000". */
@Implements(PayTask::class)
class PaidPayTask {
    /**
     * Takes the order id from between out_trade_no= and the next &, so an orderInfo of
     * a=1&out_trade_no=42&b=2 marks order 42 paid.
     */
    @Implementation
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> {
        Backend.shared.markPaid(orderInfo.substringAfter("out_trade_no=").substringBefore('&'))
        return mapOf("resultStatus" to "9000")
    }
}

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    private fun text(id: Int) = find<TextView>(id).text.toString()

    /**
     * Returns the latest toast as a String, or null if none was shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** A user logged in through the login screen, on the Purchase tab once the plans are shown. */
    private fun toPurchase(mobile: String, days: Int = 30, online: Int = 1, coin: Long = 0): Activity {
        backend.seedUser(mobile, "abc123", days, online, coin)
        val main = loginAs(launchToLogin(), mobile, "abc123")
        find<View>(R.id.menu_pay).performClick()
        // check fails the test with the screen's texts when the plans never appear.
        check(waitUntil { shows("推荐·月卡") && shows("金币") }) { "no plans: ${texts()}" }
        idle()
        return main
    }

    /** Taps "立即购买" and confirms the order dialog. */
    private fun buy() {
        find<View>(R.id.btnBuy).performClick()
        check(waitUntil { shows("确认下单购买?") }) { texts() }
        tap("确定")
        idle()
    }

    @Test
    fun plansLoadAndThePriceFollowsTheDeviceCount() {
        toPurchase("13800130001")
        assertTrue(shows("日卡") && shows("季卡") && shows("年卡"))
        // One device on the default plan costs 30.00. Adding a device doubles that to 60.00, and
        // the quarter plan at two devices is 162.00.
        assertEquals("30.00 金币", text(R.id.tv_sum_money))
        find<View>(R.id.btn_add).performClick()
        assertTrue(waitUntil { text(R.id.tv_sum_money) == "60.00 金币" })
        // the buy tips show old and new device counts with the end time the server calculated
        idle()
        find<View>(R.id.img_buy_tip).performClick()
        assertTrue(waitUntil { shows("购买说明") })
        // The tip shows the new device count, which is 2 after the add above.
        assertEquals("2", text(R.id.tv_new_num2))
        tap("知道了")
        idle()
        tap("季卡")
        assertTrue(waitUntil { text(R.id.tv_sum_money) == "162.00 金币" })
    }

    @Test
    fun anOrderPaidThroughTheStandInsStaysUnpaid() {
        // days = -1 seeds an expired account, and it must still be expired after both payments
        // fail.
        toPurchase("13800130002", days = -1)
        val endTime = CacheUtil.getUserInfo()!!.endTime
        // Alipay app: the SDK stand-in answers 6001
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        // With the Alipay package installed and no PaidPayTask shadow, paying must end in the 支付失败
        // toast.
        find<View>(R.id.ll_alipay).performClick()
        buy()
        assertTrue(waitUntil { toast() == "支付失败" })
        // WeChat is not installed: the QR code, and the server still reports the order unpaid
        idle()
        find<View>(R.id.ll_wechat).performClick()
        buy()
        assertTrue(waitUntil { shows("请使用微信扫码支付") })
        tap("已完成支付")
        assertTrue(waitUntil { shows("订单未支付") })
        // An unchanged end time shows that neither failed attempt extended the account.
        assertEquals(endTime, CacheUtil.getUserInfo()!!.endTime)
        assertTrue(UserStatus.isVipExpired())
    }

    @Test
    @Config(shadows = [PaidPayTask::class])
    fun aPaidOrderRefreshesTheUserAndShowsTheCampaign() {
        toPurchase("13800130003")
        // The end time must move by more than 29 days. 29 * 86_400_000L is 2,505,600,000 ms, past
        // Int range, hence the Long.
        val endTime = CacheUtil.getUserInfo()!!.endTime!!.toLong()
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        find<View>(R.id.ll_alipay).performClick()
        buy()
        assertTrue(waitUntil { toast() == "支付成功" })
        assertTrue(waitUntil { CacheUtil.getUserInfo()!!.endTime!!.toLong() > endTime + 29 * 86_400_000L })
        assertTrue(waitUntil { shows("邀请好友购买，双方都有返利") })
    }

    @Test
    fun coinPaymentIsCheckedAgainstTheBalance() {
        // 2999 coins is one short, so the refusal leaves the balance untouched. After re-seeding
        // with 3000, the same order must succeed and leave exactly 0.
        toPurchase("13800130004", coin = 2999)
        find<View>(R.id.img_coin_tip).performClick()
        assertTrue(waitUntil { shows("金币说明") })
        tap("知道了")
        idle()
        find<View>(R.id.ll_coin).performClick()
        buy()
        assertTrue(waitUntil { shows("金币不足，请先充值") })
        assertEquals("2999", CacheUtil.getUserInfo()!!.coin)
        tap("确定")
        backend.seedUser("13800130004", "abc123", 30, 1, 3000)
        idle()
        buy()
        assertTrue(waitUntil { shows("购买成功") })
        assertEquals("0", CacheUtil.getUserInfo()!!.coin)
        assertTrue(text(R.id.tv_expire).endsWith("金币: 0.00"))
    }

    @Test
    fun theOrderListPagesAndShowsItsEmptyState() {
        toPurchase("13800130005")
        find<View>(R.id.menu_mine).performClick()
        idle()
        find<View>(R.id.ll_order_record).performClick()
        assertTrue(waitUntil { shows("购买记录") && shows("暂无数据") })
        // Twelve orders give a first page of 10 and two more for a second page.
        runBlocking { repeat(12) { apiService.createOrderCash("2", 1, "alipay", false, "1") } }
        // a tap on the empty page reloads
        (roots().flatMap { views(it) }.first { it is TextView && it.text.toString() == "暂无数据" }.parent as View).performClick()
        val list = roots().flatMap { views(it) }.filterIsInstance<RecyclerView>().first { it.adapter is OrderListAdapter }
        assertTrue(waitUntil { list.adapter?.itemCount == 10 && !shows("暂无数据") })
        // a failed load-more's retry loads the first page again in place of the list
        backend.failing = setOf("pay/order/page")
        find<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        assertTrue(waitUntil { shows("服务繁忙") })
        backend.failing = emptySet()
        (find<View>(R.id.tv_callback_error).parent as View).performClick()
        assertTrue(waitUntil { !shows("服务繁忙") && list.adapter?.itemCount!! > 0 })
        idle()
        // The retry must replace the list with the first page of 10, not append to it. A new
        // load-more then adds the last two.
        assertEquals(10, list.adapter?.itemCount)
        find<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        assertTrue(waitUntil { list.adapter?.itemCount == 12 })
    }

    @Test
    fun theDetailShowsTheOrderPassedToIt() {
        toPurchase("13800130006")
        // The order is created through the API, so its id is known before the list shows it.
        val id = runBlocking { apiService.createOrderCash("3", 2, "wxpay", true, "1") }.data!!.orderId
        find<View>(R.id.menu_mine).performClick()
        idle()
        find<View>(R.id.ll_order_record).performClick()
        assertTrue(waitUntil { shows("订单编号：$id") })
        val list = roots().flatMap { views(it) }.filterIsInstance<RecyclerView>().first { it.adapter is OrderListAdapter }
        idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(waitUntil { shows("订单详情") && shows("商品名称：季卡") })
        // 季卡 and 162金币 match the quarter price for two devices seen in the pricing test.
        assertTrue(shows("订单编号：$id") && shows("未支付") && shows("162金币"))
        idle()
        find<View>(R.id.tv_orderNo_copy).performClick()
        // The copy button must confirm with a toast.
        assertTrue(waitUntil { toast() == "复制成功" })
    }
}
