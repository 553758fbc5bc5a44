/*
 * Error callback for the server list load: shows the API error and ends the pull-to-refresh.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.ext.showFragmentApiError
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.hgj.jetpackmvvm.network.AppException

/**
 * 服务器列表加载异常回调：展示错误提示。
 */
internal class ServersLoadErrorHandler(
    private val fragment: SelectServersFragment
) : (AppException) -> Unit {
    override fun invoke(exception: AppException) {
        fragment.showFragmentApiError(exception)
        // The null-safe view lookup makes this step a no-op when the fragment has no view.
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }
}
