/*
 * Shows a package purchase page: it loads packages from the view model, takes one out as a
 * featured card (a 30-day package if there is one), and puts the rest in a four-column grid. The
 * user then picks renewal or added devices, a device count and a payment method, and places an
 * order. The selection lives in shared fields (currentData, pid, num, hasRenew, payType, qr).
 * Click handlers set these fields, and calculateMoney, the buy button and startToPay read them.
 * After a cash order, payment goes through the Alipay app, the WeChat app or a QR dialog. A later
 * queryOrder refreshes user info, which flows back through appViewModel.userinfo into initUI.
 */
package com.welmetec.lordezo.ui.fragment.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.dialog.ShowBuyTipsPopup
import com.welmetec.lordezo.app.dialog.ShowCoinTipsPopup
import com.welmetec.lordezo.app.ext.setCenterTitle
import com.welmetec.lordezo.app.ext.showFragmentApiError
import com.welmetec.lordezo.app.ext.showMessageDoubleBtnFragment
import com.welmetec.lordezo.app.ext.showMessageSingleBtnFragment
import com.welmetec.lordezo.app.ext.toJson
import com.welmetec.lordezo.app.popup.PopupCampaign
import com.welmetec.lordezo.app.util.BatteryAndAppHelper
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.DateUtil
import com.welmetec.lordezo.app.util.MoneyUtil
import com.welmetec.lordezo.app.util.QrCodeGenerator
import com.welmetec.lordezo.app.util.UserStatus
import com.welmetec.lordezo.app.view.AddSubEditText
import com.welmetec.lordezo.data.bean.CalculateMoneyrResponse
import com.welmetec.lordezo.data.bean.CreateOrderResponse
import com.welmetec.lordezo.data.bean.LogoutEvent
import com.welmetec.lordezo.data.bean.PackageListResponse
import com.welmetec.lordezo.data.bean.UserInfo
import com.welmetec.lordezo.data.event.PaymentEvent
import com.welmetec.lordezo.databinding.FragmentBuyBinding
import com.welmetec.lordezo.pay.PayManager
import com.welmetec.lordezo.ui.adapter.PayMoneyAdapter
import com.welmetec.lordezo.viewmodel.request.RequestPurchaseViewModel
import com.welmetec.lordezo.viewmodel.request.RequestUserInfoViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_buy.*
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 *
 * 购买套餐
 */

class PurchaseFragment :
    BaseFragment<RequestPurchaseViewModel, FragmentBuyBinding>(),
    AddSubEditText.OnNumChangeListener {


    //推荐（优选）套餐数据 这个单独放出来，不放到下面的列表里面
    var featuredPackage: PackageListResponse? = null

    //是否选中了推荐套餐
    private var selectedIsFeatured = false

    /**
     * Package the price and order refer to, either the featured package or a grid item;
     * calculateMoney returns early while it is null.
     */
    var currentData: PackageListResponse? = null
    /**
     * Last server-side estimate with a non-zero endTime, or null; the buy-tip popup only opens
     * while this is set.
     */
    var calculateData: CalculateMoneyrResponse? = null

    //支付方式：alipay、wxpay、coin
    var payType: String = "alipay"
    /**
     * Package id sent to createOrder; each selection path and calculateMoney overwrite it, so it
     * follows the last priced package.
     */
    var pid = ""

    /**
     * True when payment should go through a QR code dialog instead of the installed payment app;
     * it is worked out again each time a payment row is tapped.
     */
    var qr = false

    //连接数
    var num = 1
    /**
     * Duration of the last priced package, written by calculateMoney.
     */
    private var selectDays = ""

    //续费 1， 设备数 0
    var hasRenew = 1

    /**
     * Lazy, so the adapter exists before the first package list arrives in createObserver.
     */
    val packageAdapter: PayMoneyAdapter by lazy {
        PayMoneyAdapter(arrayListOf())
    }
    val requestPackageListViewModel by viewModels<RequestPurchaseViewModel>()
    private val requestUserInfoViewModel: RequestUserInfoViewModel by viewModels()

    override fun layoutId(): Int = R.layout.fragment_buy

    /**
     * Registers for EventBus here and unregisters in onDestroyView, so WeChat payment results are
     * only received while the view exists; the isRegistered guard stops a second registration if
     * initView runs again.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        toolbar.setCenterTitle(getString(R.string.main_tab2), titleColor = R.color.black)
        initUI(CacheUtil.getUserInfo())

        //套餐列表
        val spanCount = 4
        recyclerView.layoutManager = GridLayoutManager(activity, spanCount)
        recyclerView.adapter = packageAdapter
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setItemAnimator(null)
        packageAdapter.setOnItemClickListener { adapter, view, position ->
            // 选中普通套餐时，取消推荐套餐的选中状态
            selectedIsFeatured = false
            // Grid and featured card act as one single-choice group: picking a grid item clears
            // the featured highlight, and selectFeaturedPackage clears the grid.
            updateFeaturedCardBorder(false)
            packageAdapter.updateItemView(position)
            currentData = packageAdapter.getItem(position)
            pid = currentData?.id ?: ""
            MobclickAgent.onEvent(
                context, "event_package_click", mapOf(
                    "package_id" to currentData?.id,
                    "duration" to currentData?.duration,
                )
            )
            // Prices with the current device count so the total and expiry follow the new package
            // at once.
            calculateMoney(currentData, num)
        }

        //推荐套餐行点击
        ll_featured_pkg.clickNoRepeat {
            selectFeaturedPackage()
            calculateMoney(featuredPackage, num)
        }

        //根据手机中是否有支付宝决定是否显示二维码页面
        if (BatteryAndAppHelper.isAlipayInstalled(context)) {
            payType = "alipay"
            qr = false
        } else {
            payType = "alipay"
            qr = true
        }

        hasRenew = 1

        // Posted so the buttons have been measured; the indicator is sized to one slot and then
        // placed without animation to match the starting hasRenew value of 1.
        view_seg_indicator.post {
            val slotWidth = btn_renew_action.width
            if (slotWidth > 0) {
                view_seg_indicator.layoutParams =
                    view_seg_indicator.layoutParams.apply { width = slotWidth }
                view_seg_indicator.requestLayout()
            }
            updateActionButtons(false)
        }

        btn_renew_action.clickNoRepeat {
            hasRenew = 1
            updateActionButtons()
            MobclickAgent.onEvent(
                context, "event_device_count_change", mapOf(
                    "has_renew" to "true",
                )
            )
            // Switching between renewal and added devices changes which branch calculateMoney
            // takes, so the price and expiry are worked out again.
            calculateMoney(currentData, num)
        }

        btn_add_device_action.clickNoRepeat {
            hasRenew = 0
            updateActionButtons()
            MobclickAgent.onEvent(
                context, "event_device_count_change", mapOf(
                    "has_renew" to "false",
                )
            )
            calculateMoney(currentData, num)
        }

        ll_alipay.clickNoRepeat {
            // The QR flow is used when the matching app is not installed; the WeChat row does the
            // same check for WeChat.
            qr = !BatteryAndAppHelper.isAlipayInstalled(context)
            payType = "alipay"
            rb_alipay.isChecked = true
            rb_wechat.isChecked = false
            rb_coin.isChecked = false
        }
        ll_wechat.clickNoRepeat {
            qr = !BatteryAndAppHelper.isWeChatInstalled(context)
            payType = "wxpay"
            rb_alipay.isChecked = false
            rb_wechat.isChecked = true
            rb_coin.isChecked = false
        }
        ll_coin.clickNoRepeat {
            payType = "coin"
            qr = false
            rb_alipay.isChecked = false
            rb_wechat.isChecked = false
            rb_coin.isChecked = true
        }

        //立即购买
        btnBuy.clickNoRepeat {
            // Counts above maxNum never reach order creation.
            val maxNum = AddSubEditText.maxNum
            // Counts above AddSubEditText.maxNum stop at a toast and never reach createOrder.
            if (num > maxNum) {
                ToastUtils.u("购买${maxNum}以上连接数，请联系客服")
            } else {
                //记录老设备数
                val oldNum = CacheUtil.getUserInfo()?.online
                //新的设备数
                val newNum = if ("0" == CacheUtil.getUserInfo()?.isExpired && hasRenew == 0) {
                    num + oldNum!!.toInt()
                } else {
                    num
                }
                // On this channel a notice dialog comes first, and the order confirmation only
                // opens from its button.
                if (CacheUtil.isHuaweiChannel()) {
                    showMessageSingleBtnFragment("本应用仅支持境内加速\n无境外加速和翻墙功能") {
                        showMessageDoubleBtnFragment(
                            "确认下单购买?\n设备数将从${oldNum}变为${newNum}",
                            rightRed = true, rightBtnAction = {
                                requestPackageListViewModel.createOrder(pid, payType, num, hasRenew, qr)
                            }
                        )
                    }
                } else {
                    showMessageDoubleBtnFragment(
                        "确认下单购买?\n设备数将从${oldNum}变为${newNum}",
                        rightRed = true, rightBtnAction = {
                            requestPackageListViewModel.createOrder(pid, payType, num, hasRenew, qr)
                        }
                    )
                }
            }
        }

        img_buy_tip.clickNoRepeat {
            MobclickAgent.onEvent(context, "event_show_buy_tips")
            // The popup compares the current end time with the estimated one, so it needs a server
            // estimate from calculateResult.
            if (calculateData != null) {
                val previousDeviceCount = CacheUtil.getUserInfo()?.online
                val popup = ShowBuyTipsPopup(activity)
                val newDeviceCount = if ("0" == CacheUtil.getUserInfo()?.isExpired && hasRenew == 0) {
                    // Same device count rule as the buy confirmation, except that a non-numeric
                    // online value counts as 0.
                    num + (previousDeviceCount?.toIntOrNull() ?: 0)
                } else {
                    num
                }
                popup.bindData(
                    CacheUtil.getUserInfo()?.endTime?.toLong() ?: 0,
                    calculateData?.endTime!!,
                    previousDeviceCount,
                    newDeviceCount.toString()
                )
                popup.showPopupWindow()
            }
        }
        //金币说明
        img_coin_tip.clickNoRepeat {
            MobclickAgent.onEvent(context, "event_show_coin_tips")
            ShowCoinTipsPopup(activity).showPopupWindow()
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .titleBar(toolbar)
            .init()
    }

    override fun createObserver() {
        super.createObserver()

        // Observers are bound to the fragment itself, not to viewLifecycleOwner, so they last as
        // long as the fragment object.
        requestPackageListViewModel.packageData.observe(this) { resultState ->
            parseState(resultState, { result ->
                if (result.size > 1) {
                    // Sorts by numeric id, and ids that do not parse sort as 0; the order decides
                    // which package firstOrNull picks below.
                    result.sortBy { it.id.toIntOrNull() ?: 0 }
                }
                // 优选：优先找 30 天的，找不到则找第一个
                val thirtyDays = 30L * 24 * 3600
                val featured = result.firstOrNull {
                    (it.duration.toLongOrNull() ?: 0L) == thirtyDays
                } ?: result.firstOrNull()

                val gridList = result.toMutableList()
                if (featured != null) {
                    // The featured package is shown only on its card and is removed from the grid
                    // so it does not appear twice.
                    gridList.remove(featured)
                    featuredPackage = featured
                    showFeaturedCard(featured)
                    // 默认选优选
                    selectFeaturedPackage()
                } else if (gridList.isNotEmpty()) {
                    gridList[0].isSelected = true
                    currentData = gridList[0]
                    pid = gridList[0].id
                }

                packageAdapter.setList(gridList)
                // Runs after the default selection so the first price shown matches it.
                calculateMoney(currentData, num)
            })
        }

        // This result carries a UserInfo, so the purchase is treated as already finished: the user
        // info is cached and the header is redrawn without an external payment step.
        requestPackageListViewModel.orderResult.observe(this) { resultState ->
            parseState(resultState, { result ->
                showMessageSingleBtnFragment("购买成功", cancelable = false) {
                    PopupCampaign.show(this, "pay_success")
                }
                CacheUtil.setUserInfo(result)
                this.initUI(CacheUtil.getUserInfo())
            }, { error ->
                showFragmentApiError(error)
            })
        }
        requestPackageListViewModel.orderResultCash.observe(this) { resultState ->
            parseState(resultState, { result ->
                ToastUtils.u("发起支付")
                // This result carries a CreateOrderResponse that still needs payment outside the
                // app, which startToPay begins.
                startToPay(result)
            }, { error ->
                showFragmentApiError(error)
            })
        }
        //用来更新页面金额，监听套餐购买成功后的用户信息，更新页面
        appViewModel.userinfo.observe(viewLifecycleOwner) {
            LogUtils.j("-------------购买")
            it?.let { userInfo -> initUI(userInfo) }
        }
        requestPackageListViewModel.calculateResult.observe(this) { resultState ->
            parseState(resultState, { result ->
                if (result.endTime != 0L) {
                    calculateData = result
                    img_buy_tip.visibility = View.VISIBLE
                    tv_expire_probly.text =
                        DateUtil.formatMillis(result.endTime, "yyyy-MM-dd HH:mm:ss")
                } else {
                    calculateData = null
                    img_buy_tip.visibility = View.INVISIBLE
                }
            }, { error ->
                showFragmentApiError(error)
            })
        }
        requestPackageListViewModel.queryOrderResult.observe(this) { resultState ->
            if (resultState.isSuccess) {
                ToastUtils.u("支付成功")
                // Refreshes user info after payment; that result is handled in the userInfoResult
                // observer below and reaches initUI through appViewModel.userinfo.
                requestUserInfoViewModel.getUserInfo(false)
                PopupCampaign.show(this, "pay_success")
            } else {
                showMessageSingleBtnFragment(resultState.msg)
            }
        }
        requestUserInfoViewModel.userInfoResult.observe(this) { resultState ->
            parseState(resultState, { result ->
                LogUtils.j("-------- if (it != null) initUI(it) getinfo" + result.toJson())
                CacheUtil.setUserInfo(result)
                appViewModel.userinfo.value = result
            }, { error ->
                CacheUtil.clearUserSession()
                appViewModel.userinfo.value = null
                showFragmentApiError(error, false) {
                    EventBus.getDefault().post(LogoutEvent(true, 1))
                }
            })
        }

    }

    /**
     * Redraws the account header from a UserInfo and resets the device stepper; it does nothing
     * for null input or when the view is already gone.
     */
    fun initUI(result: UserInfo?) {
        if (result != null) {
            if (view == null) {
                return
            }
            tv_mobile.text = maskPhone(result.mobile ?: "")

            //金币
            val coin = result.coin?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            // Coin values are stored in hundredths, so "1234" becomes 12.34; CEILING only matters
            // for fractional input, for example "1.5" becomes 0.015 and then 0.02.
            val coinYuan: BigDecimal = coin.divide(BigDecimal(100))
            val coinString = coinYuan.setScale(2, RoundingMode.CEILING)
            tv_expire.text = "已购设备: ${result.online}   金币: $coinString"
            tv_expire_badge.text = formatExpireBadge(result.endTime ?: "0")
            val onlineNum = result.online?.toIntOrNull() ?: 0
            // The stepper starts at the current online count and never below 1, so for renewals
            // the default count matches the devices already owned.
            num = max(1, onlineNum)
            ed_num_connect.setNum(num, true)
            // The listener is attached after setNum, and onNumChange then keeps num and the price
            // in step with later edits.
            ed_num_connect.setOnNumChangeListener(this)
        }
    }

    private fun maskPhone(phone: String): String {
        return if (phone.length >= 11) {
            // Keeps the first three and last four characters of numbers with 11 or more
            // characters, so "13812345678" becomes "138****5678"; shorter strings are returned
            // unchanged.
            phone.substring(0, 3) + "****" + phone.substring(7)
        } else {
            phone
        }
    }

    /**
     * Treats endTime as epoch milliseconds in the device locale; a value that is not a number
     * falls back to the expired text.
     */
    private fun formatExpireBadge(endTime: String): String {
        return try {
            val ts = endTime.toLong()
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            "${sdf.format(Date(ts))}到期"
        } catch (e: Exception) {
            "已到期"
        }
    }

    /**
     * 展示推荐（优选）套餐信息卡片
     */
    fun showFeaturedCard(data: PackageListResponse) {
        ll_featured_pkg.visibility = View.VISIBLE
        tv_featured_name.text = "推荐·${data.packageName ?: ""}"
        // The package remark is used when it is non-empty; otherwise a fixed description is shown.
        tv_featured_desc.text = data.remask.takeIf { it.isNullOrEmpty().not() }
            ?: "性价比最高·比日付省¥2/天"

        val coinBd = data.coin?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val price = coinBd.divide(BigDecimal(100)).setScale(2, RoundingMode.CEILING)
        tv_featured_price.text = "¥${price}"

        // 计算日付并展示
        val durationLong = data.duration?.toLongOrNull() ?: 0L
        if (durationLong > 0L) {
            // Duration is in seconds; for example, a price of 29.90 over 2592000 s is 30 days,
            // which gives 0.9966 and shows as "1.00" per day.
            val totalDays = durationLong / 86400.0
            val perDay = (price.toDouble() / totalDays).let { String.format("%.2f", it) }
            tv_featured_per_day.text = "约¥$perDay/天"
        } else {
            // With no usable duration the per-day line is hidden, so the division above never runs
            // with zero days.
            tv_featured_per_day.visibility = View.GONE
        }
    }

    /**
     * 选中推荐套餐（优选），取消所有普通套餐的选中状态
     */
    fun selectFeaturedPackage() {
        selectedIsFeatured = true
        currentData = featuredPackage
        pid = featuredPackage?.id ?: ""
        packageAdapter.deselectAll()
        updateFeaturedCardBorder(true)
    }

    /**
     * 更新推荐套餐卡片的选中状态显示
     */
    private fun updateFeaturedCardBorder(selected: Boolean) {
        // The card background swaps between selected and normal shapes, and the text colours are
        // set to match in each branch.
        ll_featured_pkg.background = ContextCompat.getDrawable(
            requireContext(),
            if (selected) R.drawable.shape_buy_pkg_selected else R.drawable.shape_buy_pkg_normal
        )
        if (selected) {
            tv_featured_name.setTextColor(Color.WHITE)
            tv_featured_desc.setTextColor(Color.parseColor("#999999"))
            tv_featured_per_day.setTextColor(Color.parseColor("#999999"))
        } else {
            // 未选中时恢复原来的文字颜色
            tv_featured_name.setTextColor(Color.parseColor("#999999"))
            tv_featured_desc.setTextColor(Color.parseColor("#1A1A1A"))
            tv_featured_price.setTextColor(Color.parseColor("#E49700"))
            tv_featured_per_day.setTextColor(Color.parseColor("#1A1A1A"))
        }
    }

    fun startToPay(result: CreateOrderResponse) {
        // Kept in a field because the QR dialog button and the WeChat result event query the order
        // later, outside this call.
        orderNo = result.orderId

        // Alipay through the app: the payment string goes to PayManager, and on success the order
        // is queried on the server; a failure only shows a toast.
        if (payType == "alipay" && qr.not()) {
            //支付宝直接调起支付页面
            PayManager.getInstance()?.payAlipay(activity, result.result)
            PayManager.getInstance()?.setPayListener(object : PayManager.PayListener {
                override fun onSuccess() {
                    requestPackageListViewModel.queryOrder(result.orderId, true)
                }

                override fun onFail() {
                    ToastUtils.u("支付失败")
                }

            })
        } else if (payType == "wxpay" && qr.not()) {
            //微信直接调起支付页面
            PayManager.getInstance()?.payWechat(result.wxpay)
        } else {
            //生成二维码
            val bitMap = QrCodeGenerator.generate(result.result, 400, 400)
            context?.let {
                MaterialDialog(it)
                    .lifecycleOwner(this)
                    .customView(
                        R.layout.dialog_pay_qrcode,
                        noVerticalPadding = true,
                        dialogWrapContent = true
                    )
                    .maxWidth(R.dimen.dp_280)
                    .cornerRadius(5f)
                    .cancelable(false)
                    .cancelOnTouchOutside(false)
                    .apply {
                        debugMode(false)
                        show()
                        getCustomView().findViewById<TextView>(R.id.positiveButton).clickNoRepeat {
                            // The confirm button means the user says they have paid; the order is
                            // queried and the dialog closes. The cancel button closes without a
                            // query.
                            requestPackageListViewModel.queryOrder(orderNo, true)
                            dismiss()
                        }
                        getCustomView().findViewById<TextView>(R.id.negativeButton).clickNoRepeat {
                            dismiss()
                        }
                        getCustomView().findViewById<ImageView>(R.id.qrcode).setImageBitmap(bitMap)
                        // The title depends only on payType: the alipay title for Alipay and the
                        // other title for every other type.
                        val titleRes = if (payType == "alipay") {
                            R.string.dialog_pay_qrcode_title1
                        } else {
                            R.string.dialog_pay_qrcode_title2
                        }
                        getCustomView().findViewById<TextView>(R.id.textTitle).setText(titleRes)
                    }
            }
        }
    }

    /**
     * Moves the segment indicator and restyles both tabs for the current hasRenew value; the
     * animate flag controls only the indicator movement.
     */
    private fun updateActionButtons(animate: Boolean = true) {
        val isRenew = hasRenew == 1

        // 滑动指示块
        val halfWidth = view_seg_indicator.width
        if (halfWidth > 0) {
            // The indicator is as wide as one slot, so shifting it by its own width moves it from
            // the renewal slot to the add-device slot.
            val targetX = if (isRenew) 0f else halfWidth.toFloat()
            if (animate) {
                view_seg_indicator.animate()
                    .translationX(targetX)
                    .setDuration(200)
                    .start()
            } else {
                view_seg_indicator.translationX = targetX
            }
        }

        // 续费 tab 样式
        val renewColor = if (isRenew) Color.parseColor("#1A1A1A") else Color.parseColor("#888888")
        tv_renew_icon.alpha = if (isRenew) 1.0f else 0.4f
        tv_renew_text.setTextColor(renewColor)

        // 新增设备 tab 样式
        val addColor = if (isRenew) Color.parseColor("#888888") else Color.parseColor("#1A1A1A")
        tv_add_icon.alpha = if (isRenew) 0.4f else 1.0f
        tv_add_text.setTextColor(addColor)

        // 底部提示文字
        tv_device_hint.text = if (isRenew) {
            "设备数代表一个账户可同时在线使用的设备数量。"
        } else {
            "新增设备后，套餐剩余时长将自动平均分配到每台设备。"
        }
    }

    /**
     * 计算购买设备花费，自动判断续费还是新增设备？
     */
    fun calculateMoney(packageData: PackageListResponse?, num: Int) {
        if (packageData == null) return
        val coin = packageData.coin?.toDoubleOrNull() ?: 0.0
        // Coin price in hundredths; for example, "1500" gives 15.0, and MoneyUtil multiplies it by
        // num.
        val priceYuan = coin / 100.0
        val totalMoney = MoneyUtil.multiplyToString("$priceYuan", "$num")
        pid = packageData.id ?: ""
        selectDays = packageData.duration ?: ""
        tv_sum_money.text = "$totalMoney 金币"
        val previousDeviceCount = CacheUtil.getUserInfo()?.online?.toIntOrNull() ?: 0
        // Duration in seconds; dividing by 3600 gives hours for DateUtil, so 2592000 becomes 720.
        val expireTime = packageData.duration?.toLongOrNull() ?: 0L
        if (UserStatus.isExpired().not()) {
            //未过期，判断续费和添加设备
            if (previousDeviceCount >= num  && hasRenew != 0) {//续费
                img_buy_tip.visibility = View.INVISIBLE
                tv_expire_probly.text = DateUtil.getFutureTimeFrom(
                    (expireTime / 3600).toInt(),
                    CacheUtil.getUserInfo()?.endTime?.toLongOrNull()?.toString()
                )
            } else {
                //添加设备，计算费用
                requestPackageListViewModel.calculateMoney(pid, num, isShowDialog = false, hasRenew)
            }
        } else {
            // An expired account gets an expiry counted from now, without the server.
            tv_expire_probly.text = DateUtil.getFutureTimeString((expireTime / 3600).toInt())
        }
    }


    //重写
    override fun onNumChange(view: View, num: Int) {
        // Counts of zero or less are ignored, so num and the price keep their last valid values.
        if (num > 0) {
            this.num = num
            calculateMoney(currentData, num)
        }
    }

    //微信有结果后，重新查询订单
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayResult(event: PaymentEvent) {
        // Only successful WeChat results lead to a query, using the orderNo that startToPay
        // stored; failures are ignored here.
        if (event.success) {
            requestPackageListViewModel.queryOrder(orderNo, true)
        }
    }

    private var orderNo: String = ""

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.j("---------PurchaseFragment onDestroyView")
        EventBus.getDefault().unregister(this)
    }

    companion object {
        fun newInstance(): PurchaseFragment {
            return PurchaseFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("PurchasePage")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("PurchasePage")
    }

    /**
     * Reloads the package list each time BaseFragment reports the page visible, which resets the
     * default selection through the packageData observer.
     */
    override fun onVisible() {
        //获取套餐列表
        requestPackageListViewModel.getPackageInfo(false)
    }
}
