/*
 * Shows a paged list of the user's orders with pull-to-refresh and load-more, and opens an order
 * detail screen when a row is tapped. initView wires the load-status layer, toolbar, list and
 * refresh listeners, then requests the first page. createObserver handles each result from the
 * view model. The listeners set pageNo and isRefresh before each request, and the observer reads
 * them: it advances pageNo after every successful response and uses isRefresh to choose between
 * replacing and appending the list.
 */
package com.welmetec.lordezo.ui.fragment.me

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.bindLoadSir
import com.welmetec.lordezo.app.ext.initToolbar
import com.welmetec.lordezo.app.ext.setupRecyclerView
import com.welmetec.lordezo.app.ext.showEmpty
import com.welmetec.lordezo.app.ext.showError
import com.welmetec.lordezo.app.ext.showLoading
import com.welmetec.lordezo.app.ext.userMessage
import com.welmetec.lordezo.app.weight.SpaceItemDecoration
import com.welmetec.lordezo.databinding.FragmentOrderListBinding
import com.welmetec.lordezo.ui.adapter.OrderListAdapter
import com.welmetec.lordezo.viewmodel.request.RequestOrderListViewModel
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.kingja.loadsir.core.LoadService
import kotlinx.android.synthetic.main.fragment_order_list.*
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState

class OrderListFragment :
    BaseFragment<RequestOrderListViewModel, FragmentOrderListBinding>() {

    private val requestOrderViewModel: RequestOrderListViewModel by viewModels()

    /**
     * True while the pending request replaces the list; false while it appends a further page.
     */
    var isRefresh = true
    /**
     * Next page to request: reset to 1 on refresh and advanced only on success, so a failed
     * load-more asks for the same page again.
     */
    var pageNo = 1

    private val orderAdapter: OrderListAdapter by lazy {
        OrderListAdapter(arrayListOf())
    }

    lateinit var loadsir: LoadService<Any>

    override fun layoutId(): Int = R.layout.fragment_order_list

    override fun initView(savedInstanceState: Bundle?) {
        loadsir =
            refreshLayout.bindLoadSir {
                // Retry from the load-status layer starts again at page 1, and passes true where
                // the other calls pass false.
                showLoading(loadsir)
                pageNo = 1
                isRefresh = true
                requestOrderViewModel.getOrderList(pageNo, true)
            }
        toolbar.initToolbar(
            getString(R.string.mine_purchase_records),
            backgroundColor = R.color.black,
            titleColor = R.color.white,
            left = {
                nav().navigateUp()
            })
        recyclerView.setupRecyclerView(LinearLayoutManager(activity), orderAdapter).apply {
            this.addItemDecoration(
                SpaceItemDecoration(0, SizeUtils.dp2px(12f), true)
            )
        }
        //刷新
        refreshLayout.setOnRefreshListener {
            pageNo = 1
            isRefresh = true
            requestOrderViewModel.getOrderList(pageNo, false)
        }
        //加载更多
        refreshLayout.setOnLoadMoreListener {
            // Keeps pageNo as the last success left it: after page 1 loads, pageNo is 2, so this
            // asks for page 2.
            isRefresh = false
            requestOrderViewModel.getOrderList(pageNo, false)
        }
        orderAdapter.setOnItemClickListener { adapter, view, position ->
            nav().navigateAction(
                R.id.action_to_orderDetailFragment, Bundle().apply {
                    // Every value comes from the tapped row except orderType and orderNoWay, which
                    // are fixed.
                    putString("orderNo", orderAdapter.data[position].id)
                    putString("orderTime", orderAdapter.data[position].createTime)
                    putString("orderType", "支付方式：金币")
                    putString("orderNoWay", "")
                    putString("rechargeTime", orderAdapter.data[position].createTime)
                    putString("orderName", orderAdapter.data[position].body)
                    putString("orderPrice", orderAdapter.data[position].totalCoin)
                    putString("orderNum", orderAdapter.data[position].nodeNum)
                    putString("status",   orderAdapter.data[position].status)
                }
            )
        }
        // First load: pageNo is still 1 and isRefresh is true, so the result replaces the list.
        showLoading(loadsir)
        requestOrderViewModel.getOrderList(pageNo, false)
    }


    override fun lazyLoadData() {}

    override fun createObserver() {
        super.createObserver()
        requestOrderViewModel.orderList.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
                // Runs before the content check, so an empty successful page still moves pageNo
                // on.
                pageNo++
                //请求成功
                if (it.total.toInt() > 0 && it.list.isNotEmpty()) {
                    loadsir.showSuccess()
                    if (isRefresh) {
                        orderAdapter.setList(it.list)
                        refreshLayout.finishRefresh()
                        // 如果数据条数等于总条数 就没更多数据了
                        if(it.total.toInt() == it.list.size){
                            refreshLayout.finishRefreshWithNoMoreData()
                        }
                    } else {
                        orderAdapter.addData(it.list)
                        // Counts all rows held after the append: with total 25, 20 rows allows
                        // more loads and 30 rows ends paging.
                        if (orderAdapter.itemCount >= it.total.toInt()) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                    }
                } else if (isRefresh) {
                    // An empty first page shows the empty state instead of a blank list.
                    showEmpty(loadsir)
                    refreshLayout.finishRefresh()
                } else {
                    // An empty page after a load-more keeps the orders shown and ends the gesture.
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }, {
                // Shows the error state in both modes, then ends the active gesture as failed.
                showError(loadsir, it.userMessage())
                if (isRefresh) {
                    refreshLayout.finishRefresh(false)
                } else {
                    refreshLayout.finishLoadMore(false)
                }

            })
        }
    }

    /**
     * 初始化沉浸式
     */
    override fun initImmersionBar() {
        // Transparent status bar with light icons, and the toolbar is padded below it.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(toolbar)
            .init()
    }
}
