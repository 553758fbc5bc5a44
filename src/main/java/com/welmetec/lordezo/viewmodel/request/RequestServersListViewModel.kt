/*
 * Fetches area, game and node-score data through getApiService and publishes each result into a
 * MutableLiveData field for observers to read. getAreas first asks the server for a node-list
 * version and skips the area request when that version matches the cached version and a cached
 * list exists, unless forceRefresh is set. getTask builds a download task for the URL stored in
 * the cached version info.
 */
package com.welmetec.lordezo.viewmodel.request

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.GameListResponse
import com.welmetec.lordezo.data.bean.GameResponse
import com.welmetec.lordezo.data.bean.IspResponse
import com.welmetec.lordezo.data.bean.NodeScoreResponse
import com.welmetec.lordezo.data.bean.ServersDetailResponse
import com.welmetec.lordezo.data.bean.ServersListResponse
import com.welmetec.lordezo.network.getApiService
import com.welmetec.lordezo.network.callback.SuccessState

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

import zlc.season.rxdownload4.task.Task
import zlc.season.rxdownload4.utils.getFileNameFromUrl

class RequestServersListViewModel : BaseViewModel() {
    private var disposable: Disposable? = null

    var ispListData: MutableLiveData<ResultState<ArrayList<IspResponse>>> = MutableLiveData()
    var lineServersData: MutableLiveData<ResultState<ArrayList<ServersListResponse>>> =
        MutableLiveData()
    var nodeScoresData: MutableLiveData<ResultState<ArrayList<NodeScoreResponse>>> =
        MutableLiveData()


    /**
     * Returns an empty string when no version info is cached or it has no server_url; each call
     * reads the cache again.
     */
    private fun getUrl(): String =
        CacheUtil.getVersionInfo()?.server_url ?: ""

    //获取下载
    fun getTask(context: Context): Task {
        // The task's file name is derived from the same URL, and the file is stored under the
        // app's external "Downloads" directory.
        return Task(
            getUrl(), getFileNameFromUrl(getUrl()),
            "servers_list.json",
            context.getExternalFilesDir("Downloads")?.path!!
        )
    }

    /**
     * 批量拉取节点分数
     */
    fun getNodeScores(areas: List<String>) {
        // An empty list sends no request and leaves nodeScoresData unchanged.
        if (areas.isEmpty()) return
        // Areas are sent as one comma-joined string, so ["a","b"] becomes "a,b".
        request(
            { getApiService().getNodeScores(areas.joinToString(",")) },
            nodeScoresData,
            false
        )
    }

    /**
     * Overwritten on every getAreas call, and set to "" when the version request fails or returns
     * no version.
     */
    var lastFetchedVersion: String = ""

    fun getAreas(show: Boolean, forceRefresh: Boolean = false) {  //获取地区列表
        viewModelScope.launch {
            // runCatching turns any failure of the version call into null, so the area request can
            // still run.
            val versionResponse = runCatching { getApiService().getNodeListVersion() }.getOrNull()
            val serverVersion = versionResponse?.data?.version ?: ""
            lastFetchedVersion = serverVersion
            if (!forceRefresh) {
                val cachedVersion = CacheUtil.getNodeListVersion()
                val cachedList = CacheUtil.getCachedServers()
                // An empty server version never passes this check, so a failed version lookup
                // always leads to a fresh area request.
                if (serverVersion.isNotEmpty() && serverVersion == cachedVersion && cachedList.isNotEmpty()) {
                    return@launch
                }
            }
            request({ getApiService().getAreasV2() }, lineServersData, show)
        }
    }

    var gameListData: MutableLiveData<ResultState<ArrayList<GameListResponse>>> = MutableLiveData()
    fun getGames(show: Boolean) {  //获取游戏列表
        request({ getApiService().getGames() }, gameListData, show)
    }

    var gameData: MutableLiveData<ResultState<GameResponse>> = MutableLiveData()

    var serversListData: MutableLiveData<ResultState<ArrayList<ServersDetailResponse>>> =
        MutableLiveData()

    var addFavoritesData: MutableLiveData<SuccessState> = MutableLiveData()
    var deleteFavoritesData: MutableLiveData<SuccessState> = MutableLiveData()

}
