/*
 * Shows the notice list in a message-center screen. initView sets up a toolbar whose back action
 * navigates up, and a vertical RecyclerView backed by messageAdapter. lazyLoadData asks
 * requestMessageViewModel for notices. The result comes back through messageList, which
 * createObserver watches. Each result either shows the no-data text or fills the list, and a
 * failure shows the error.
 */
package com.welmetec.lordezo.ui.fragment.me

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.initRecyclerView
import com.welmetec.lordezo.app.ext.initToolbar
import com.welmetec.lordezo.app.ext.showError
import com.welmetec.lordezo.app.weight.SpaceItemDecoration
import com.welmetec.lordezo.databinding.FragmentMessageBinding
import com.welmetec.lordezo.ui.adapter.MessageAdapter
import com.welmetec.lordezo.viewmodel.request.RequestMessageViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.fragment_message.*
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState

//消息中心
class MessageCenterFragment : BaseFragment<RequestMessageViewModel, FragmentMessageBinding>() {

    private val requestMessageViewModel: RequestMessageViewModel by viewModels()

    /**
     * Starts with an empty list and is filled only by setList when a non-empty success arrives.
     */
    private val messageAdapter: MessageAdapter by lazy { MessageAdapter(arrayListOf()) }

    override fun layoutId(): Int = R.layout.fragment_message

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(toolbar).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        toolbar.initToolbar(
            "消息中心",
            titleColors = R.color.black,
            backgroundColors = R.color.white
        ) {
            // The back action pops the navigation back stack instead of finishing the activity.
            nav().navigateUp()
        }
        recyclerView.initRecyclerView(
            LinearLayoutManager(activity),
            messageAdapter
        ).addItemDecoration(SpaceItemDecoration(0, SizeUtils.dp2px(12F), true))
    }

    override fun lazyLoadData() {
        // Nothing is returned here; the outcome arrives through messageList, observed in
        // createObserver.
        requestMessageViewModel.getNoticeList()
    }

    override fun createObserver() {
        super.createObserver()

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and never touch
        // stale views.
        requestMessageViewModel.messageList.observe(viewLifecycleOwner) {
            parseState(it, { list ->
                LogUtils.j("--------------获取公告列表 = $list")
                // An empty result hides the list but leaves the adapter's previous items in place.
                if (list.isEmpty()) {
                    tv_no_data.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                } else {
                    tv_no_data.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    messageAdapter.setList(list)
                }
            }, { error ->
                tv_no_data.visibility = View.VISIBLE
                showError(error)
            })
        }
    }

}
