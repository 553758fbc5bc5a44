/*
 * Fetches line details, verifies accounts, logs out and picks a node, and offers most of these in
 * two forms. One form posts a ResultState into a LiveData that the screen observes through the
 * base request helper. The other is a suspend call that hands the response straight back. It also
 * downloads a config JSON through an RxDownload task, and the single disposable field lets a new
 * call or onCleared cancel the running download. The URL and the fixed file name come from
 * getTask, so the download and any later reader of task.file() agree on one path.
 */
package com.welmetec.lordezo.viewmodel.request

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.UuidUtil
import com.welmetec.lordezo.data.bean.AccountValidResponse
import com.welmetec.lordezo.data.bean.ApiResponse
import com.welmetec.lordezo.data.bean.IpLinesDetailResponse
import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.welmetec.lordezo.network.apiService
import com.blankj.utilcode.util.LogUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.Task
import zlc.season.rxdownload4.utils.getFileNameFromUrl

class RequestHomeFragmentViewModel : BaseViewModel() {
    /**
     * Holds only the most recent download subscription, and each downloadConfigJson call replaces
     * it.
     */
    private var disposable: Disposable? = null

    var ipLinesDetailData: MutableLiveData<ResultState<IpLinesDetailResponse>> = MutableLiveData()
    var logout: MutableLiveData<ResultState<Boolean>> = MutableLiveData()
    var accountValid: MutableLiveData<ResultState<AccountValidResponse>> = MutableLiveData()

    /** 自动选出的最优节点 */
    val autoPickedNode = MutableLiveData<ServersSonResponse>()

    /**
     * 下载configjson
     */
    fun downloadConfigJson(context: Context, downLoadSuccess: (Task) -> Unit, downLoadError: (Throwable) -> Unit = {}) {
        // A download still running from an earlier call is dropped before its file is removed.
        disposable?.dispose()
        val task = getTask(context)
        // Any earlier copy is removed first, so the file at task.file() is the one this call
        // fetches.
        if (task.file().exists()) {
            task.file().delete()
        }
        // retry(1) resubscribes once after an error, so a download is tried at most twice before
        // downLoadError runs. Callbacks arrive on the main thread.
        val observable = task.download().retry(1).observeOn(AndroidSchedulers.mainThread())
        // The lambdas are given in the order onError, onComplete, onNext, and onNext can fire many
        // times, so its log line may repeat.
        disposable = observable.subscribeBy(
            {
                downLoadError(it)
            },
            {
                LogUtils.j("----------configjson下载完成onComplete")
                // The Task is passed back so the caller can locate the saved file through
                // task.file().
                downLoadSuccess(task)
            },
            {
                LogUtils.j("----------configjson开始下载onNext:${getUrl()}")
            })
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

    private fun getUrl(): String {
        // If there is no base info or no client_conf, this returns an empty string, which is used
        // as the URL unchanged.
        return CacheUtil.getBaseInfo()?.client_conf ?: ""
    }

    fun getTask(context: Context): Task {
        val cacheDir = File(context.getExternalFilesDir(null), "downloads")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // The file is always saved under the same fixed name in the downloads folder, whatever the
        // URL is.
        return Task(getUrl(), getFileNameFromUrl(getUrl()), "lordezo_v2ray_config.json", cacheDir.absolutePath)
    }

    /** 获取节点线路信息，hide=-1 */
    fun getLinesInfo(nodeName: String, mac: String) {
        // With false, no loading dialog is shown. switchLinesInfo posts to the same
        // ipLinesDetailData, so an observer cannot tell which call produced a value.
        request({ apiService.getLinesInfo(nodeName, mac, "-1", UuidUtil.getUuid()) }, ipLinesDetailData, false)
    }

    /** 切换节点线路，hide=-1 */
    fun switchLinesInfo(nodeName: String, mac: String) {
        request({ apiService.switchLinesInfo(nodeName, mac, "-1", UuidUtil.getUuid()) }, ipLinesDetailData, false)
    }

    // ========== 协程直接调用版本 ==========

    /** 【获取线路】直接返回 ApiResponse，不走 LiveData */
    suspend fun fetchLinesInfoDirect(nodeName: String, mac: String): ApiResponse<IpLinesDetailResponse> {
        // The request runs on the IO dispatcher, so callers may invoke this from the main thread.
        return withContext(Dispatchers.IO) {
            apiService.getLinesInfo(nodeName, mac, "-1", UuidUtil.getUuid())
        }
    }

    /** 【切换线路】直接返回 ApiResponse，不走 LiveData */
    suspend fun switchLinesInfoDirect(nodeName: String, mac: String): ApiResponse<IpLinesDetailResponse> {
        return withContext(Dispatchers.IO) {
            apiService.switchLinesInfo(nodeName, mac, "-1", UuidUtil.getUuid())
        }
    }

    /** 【验证账号】直接返回 ApiResponse，不走 LiveData */
    suspend fun getNodeVerifyDirect(mac: String, password: String): ApiResponse<AccountValidResponse> {
        return withContext(Dispatchers.IO) {
            apiService.getNodeVerify(mac, password, UuidUtil.getUuid())
        }
    }

    /** 验证账号是否有效 */
    fun getNodeVerify(mac: String, password: String) {
        request({ apiService.getNodeVerify(mac, password, UuidUtil.getUuid()) }, accountValid, false)
    }

    fun logout(mac: String, password: String) {
        // Unlike the other calls, logout sends the cached token instead of the UUID.
        request({ apiService.logout(mac, password, CacheUtil.getToken()) }, logout, false)
    }

    /** 【登出】协程直接调用（无界面反馈） */
    suspend fun logoutDirect(mac: String, password: String): Boolean {
        return try {
            // There is no withContext here, so the call runs on the caller's dispatcher.
            apiService.logout(mac, password, CacheUtil.getToken())
            true   // 无论服务端返回什么，都认为登出成功
        } catch (e: Exception) {
            false  // 网络异常时返回 false
        }
    }

    /**
     * 自动选最优节点，返回节点信息。
     * 结果通过 autoPickedNode LiveData 回调。
     */
    fun autoPickBestNode() {
        // The coroutine is tied to viewModelScope and is cancelled when the view model is cleared.
        // A null result is never posted, so observers hear only about successful picks.
        viewModelScope.launch {
            val result = autoPickBestNodeDirect()
            if (result != null) {
                autoPickedNode.postValue(result)
            }
        }
    }

    /**
     * 协程版自动选最优节点：直接 await，成功返回 ServersSonResponse，
     * 任何失败都返回 null，不弹窗不跳转。
     */
    suspend fun autoPickBestNodeDirect(): ServersSonResponse? {
        return try {
            val resp = apiService.autoPickBestNode()
            val list = resp.data
            // A null or empty node list ends the pick with null.
            if (list.isNullOrEmpty()) return null
            // The score is the node's load: a random one of the least loaded nodes is picked.
            val least = list.minOf { it.score }
            // For example, with scores 3, 1 and 1, least is 1, and one of the two nodes scored 1
            // is chosen at random.
            val best = list.filter { it.score == least }.random()
            // Only these five fields are carried into the new ServersSonResponse.
            ServersSonResponse(
                nodeName = best.nodeName,
                isp = best.isp,
                score = best.score,
                ip = best.ip,
                port = best.port
            )
        } catch (e: Exception) {
            // Any exception, from the network call or from reading the list, yields null.
            null
        }
    }
}
