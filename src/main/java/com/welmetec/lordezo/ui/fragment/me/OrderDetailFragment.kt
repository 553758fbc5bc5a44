/*
 * Shows one payment order's details, with every field read from string entries in the fragment's
 * arguments Bundle rather than from the view model. initView sets up the toolbar with a back
 * action, and lazyLoadData later reads the arguments and fills, shows or hides each row it looks
 * up by view id. Timestamps are epoch-millisecond strings formatted as "yyyy-MM-dd HH:mm", and
 * prices are integer strings divided by 100 for display. The status string picks the text and
 * color of the payment row, and the order and merchant numbers get copy-to-clipboard actions.
 */
package com.welmetec.lordezo.ui.fragment.me

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.welmetec.lordezo.R
import com.welmetec.lordezo.XApplication
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.initToolbar
import com.welmetec.lordezo.app.util.ClipboardUtil
import com.welmetec.lordezo.app.util.DateUtil
import com.welmetec.lordezo.databinding.FragmentOrderListBinding
import com.welmetec.lordezo.viewmodel.state.OrderDetailViewModel
import com.gyf.immersionbar.ImmersionBar

import com.blankj.utilcode.util.ToastUtils

import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

class OrderDetailFragment : BaseFragment<OrderDetailViewModel, FragmentOrderListBinding>() {
    /**
     * 沉浸式状态栏设置，以 toolbar 作为标题栏
     */
    override fun initImmersionBar() {
        // Makes the status bar transparent with light icons and offsets the toolbar so its content
        // sits below the status bar; if the view does not exist yet, null is passed as the title
        // bar.
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(false)  //状态栏字体为亮色
                .keyboardEnable(true)  //解决软键盘与底部输入框冲突问题
                .titleBar(view?.findViewById<View>(R.id.toolbar))
                .init()
    }
    override fun layoutId(): Int = R.layout.fragment_order_detail

    override fun initView(savedInstanceState: Bundle?) {
        // A tap on the toolbar's navigation icon leaves this screen through navigateUp.
        requireView().findViewById<Toolbar>(R.id.toolbar).let {
            it.initToolbar(getString(R.string.pay_order_detail),null, R.color.black, 0, R.color.white){
                nav().navigateUp()
            }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // With no arguments nothing is filled, and the layout's default texts and visibilities
        // stay.
        arguments?.let {
            // Every key except orderNoWay is required: a missing one throws NullPointerException
            // here, before any view is touched.
            val orderNo = it.getString("orderNo")!!
            val orderTime = it.getString("orderTime")!!
            val orderType = it.getString("orderType")!!
            val orderNoWay = it.getString("orderNoWay")
            val rechargeTime = it.getString("rechargeTime")!!
            val orderName = it.getString("orderName")!!
            val orderPrice = it.getString("orderPrice")!!
            val orderNum = it.getString("orderNum")!!
            val status = it.getString("status")!!
            // An empty order number hides the whole row, including its copy button.
            if(orderNo.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_orderNo).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_orderNo).text = String.format(getString(R.string.pay_order_no), orderNo)
                requireView().findViewById<View>(R.id.tv_orderNo_copy).clickNoRepeat {
                    // The toast appears only when copyToClipboard reports success.
                    if(ClipboardUtil.copyToClipboard(orderNo, requireActivity())){
                        ToastUtils.u("复制成功")
                    }
                }
            }else{
                requireView().findViewById<LinearLayout>(R.id.ll_orderNo).visibility = View.GONE
            }
            // orderTime must be a decimal millisecond count; any other text makes toLong throw
            // NumberFormatException.
            requireView().findViewById<TextView>(R.id.tv_orderTime).text = String.format(getString(R.string.pay_order_time), DateUtil.formatMillis(orderTime.toLong(), "yyyy-MM-dd HH:mm"))
            // Any payment type other than "alipay" or "wxpay" is shown as coin payment.
            if(orderType == "alipay"){
                requireView().findViewById<TextView>(R.id.tv_orderType).text = getString(R.string.pay_order_way_alipay)
            }else if(orderType == "wxpay"){
                requireView().findViewById<TextView>(R.id.tv_orderType).text = getString(R.string.pay_order_way_wechat)
            }else{
                requireView().findViewById<TextView>(R.id.tv_orderType).text = "支付方式:金币支付"
            }
            // orderNoWay is optional, so both null and empty hide the merchant row.
            if(orderNoWay == null || orderNoWay.isEmpty()){
                requireView().findViewById<LinearLayout>(R.id.ll_orderNo_way).visibility = View.GONE
            }else{
                requireView().findViewById<LinearLayout>(R.id.ll_orderNo_way).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_orderNo_way).text = String.format(getString(R.string.pay_order_merchant), orderNoWay)
                requireView().findViewById<View>(R.id.tv_orderNo_way_copy).clickNoRepeat {
                    if(ClipboardUtil.copyToClipboard(orderNoWay, requireActivity())){
                        ToastUtils.u("复制成功")
                    }
                }
            }
            // Both an empty string and "0" mean there is no payment time, so the row is hidden
            // instead of showing the epoch start.
            if(rechargeTime.isNotEmpty() && rechargeTime != "0") {
                requireView().findViewById<TextView>(R.id.tv_rechargeTime).text = String.format(getString(R.string.pay_order_time_pay), DateUtil.formatMillis(rechargeTime.toLong(), "yyyy-MM-dd HH:mm"))
            }else{
                requireView().findViewById<TextView>(R.id.tv_rechargeTime).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tv_orderName).text = String.format(getString(R.string.pay_order_product_name), orderName)
            // Integer division drops the remainder, so "1999" shows as 19 and "50" as 0; a
            // non-numeric price throws NumberFormatException.
            requireView().findViewById<TextView>(R.id.tv_orderPrice).text = String.format(getString(R.string.pay_order_price), orderPrice.toLong() / 100)
            requireView().findViewById<TextView>(R.id.tv_orderNum).text = String.format(getString(R.string.pay_order_num), orderNum)
            requireView().findViewById<TextView>(R.id.tv_product_sum).text = "${orderPrice.toLong() / 100}金币"
            // These rows are made visible whatever the status is.
            requireView().findViewById<View>(R.id.v_order_line).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_product_num).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_product_pay).visibility = View.VISIBLE
            // 0未支付，1支付成功，2支付失败
            when (status) {
                "0"->{//待付款
                    // Only "0", "1" and "2" are handled; any other status leaves tv_product_pay
                    // with its layout text and color.
                    requireView().findViewById<TextView>(R.id.tv_product_pay).text = getString(R.string.pay_order_no_pay)
                    requireView().findViewById<TextView>(R.id.tv_product_pay).setTextColor(ContextCompat.getColor(XApplication.instance().applicationContext, R.color.color_4C4948))
                }

                "1"->{//已付款
                    // A paid order shows the same truncated coin amount as the total, in a
                    // different color from the unpaid and failed states.
                    requireView().findViewById<TextView>(R.id.tv_product_pay).text = "${orderPrice.toLong() / 100}金币"
                    requireView().findViewById<TextView>(R.id.tv_product_pay).setTextColor(ContextCompat.getColor(XApplication.instance().applicationContext, R.color.colorConnectErrorText))
                }

                "2"->{//支付失败
                    requireView().findViewById<TextView>(R.id.tv_product_pay).text = getString(R.string.pay_order_pay_failed)
                    requireView().findViewById<TextView>(R.id.tv_product_pay).setTextColor(ContextCompat.getColor(XApplication.instance().applicationContext, R.color.color_4C4948))
                }
            }
        }
    }


}
