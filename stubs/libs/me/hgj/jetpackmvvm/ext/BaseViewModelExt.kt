// Stand-in for the MVVM base library (me.hgj.jetpackmvvm): request() runs a call in the view model, parseState() hands its state to the screen.
package me.hgj.jetpackmvvm.ext

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.io.InterruptedIOException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.mvvmLog
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.BaseResponse
import me.hgj.jetpackmvvm.network.Error
import me.hgj.jetpackmvvm.state.ResultState

/** 请求结果写入 [resultState]；[isShowDialog] 时先写入 Loading */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    resultState: MutableLiveData<ResultState<T>>,
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job = viewModelScope.launch {
    if (isShowDialog) resultState.value = ResultState.onAppLoading(loadingMessage)
    resultState.value = try {
        val response = block()
        if (response.isSucces()) ResultState.onAppSuccess(response.getResponseData())
        else ResultState.onAppError(AppException(response.getResponseCode(), response.getResponseMsg()))
    } catch (e: CancellationException) {
        // A cancelled request, as when the view model is cleared, leaves resultState at its last
        // value here (Loading if it was shown); in the library, the cancellation is caught and
        // written as an error.
        throw e
    } catch (e: Throwable) {
        ResultState.onAppError(handleException(e))
    }
}

/** 请求结果交给回调；[isShowDialog] 时经 loadingChange 显示加载框 */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job = viewModelScope.launch {
    if (isShowDialog) loadingChange.value = loadingMessage
    val failure = try {
        val response = block()
        if (isShowDialog) loadingChange.value = null
        if (response.isSucces()) {
            success(response.getResponseData())
            null
        } else AppException(response.getResponseCode(), response.getResponseMsg())
    } catch (e: CancellationException) {
        // A cancelled request calls neither callback and leaves any loading text it showed; in the
        // library, the dialog is hidden and the cancellation goes to error.
        throw e
    } catch (e: Throwable) {
        if (isShowDialog) loadingChange.value = null
        handleException(e)
    }
    failure?.let(error)
}

/** 把请求中的异常转成 AppException */
private fun handleException(e: Throwable): AppException {
    if (mvvmLog) Log.e("JetpackMvvm", "request failed", e)
    return when (e) {
        is AppException -> e
        is com.google.gson.JsonParseException, is com.google.gson.stream.MalformedJsonException,
        is org.json.JSONException, is java.text.ParseException -> AppException(Error.PARSE_ERROR, e)
        is SSLException -> AppException(Error.SSL_ERROR, e)
        is InterruptedIOException -> AppException(Error.TIMEOUT_ERROR, e)
        is IOException, is retrofit2.HttpException -> AppException(Error.NETWORK_ERROR, e)
        else -> AppException(Error.UNKNOWN, e)
    }
}

/** Loading 显示加载框（或交给 [onLoading]），Success/Error 关闭加载框后交给回调 */
fun <T> BaseVmActivity<*>.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) = when (resultState) {
    is ResultState.Loading -> if (onLoading == null) showLoading(resultState.loadingMessage) else onLoading()
    is ResultState.Success -> { dismissLoading(); onSuccess(resultState.data) }
    is ResultState.Error -> { dismissLoading(); onError?.invoke(resultState.error) }
}

/** 同上，用于 Fragment */
fun <T> BaseVmFragment<*>.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) = when (resultState) {
    is ResultState.Loading -> if (onLoading == null) showLoading(resultState.loadingMessage) else onLoading()
    is ResultState.Success -> { dismissLoading(); onSuccess(resultState.data) }
    is ResultState.Error -> { dismissLoading(); onError?.invoke(resultState.error) }
}
