// Stand-in for JetpackMvvm's request helpers (me.hgj.jetpackmvvm.ext, not served): run the API call on
// IO inside the view model's scope, then report on the main thread: success when the response says
// so, else an AppException with its code and message; thrown exceptions become AppExceptions too.
package me.hgj.jetpackmvvm.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.BaseResponse
import me.hgj.jetpackmvvm.state.ResultState

private fun <T> BaseViewModel.launchRequest(
    block: suspend () -> BaseResponse<T>?,
    isShowDialog: Boolean,
    loadingMessage: String,
    onResponse: (BaseResponse<T>) -> Unit,
    error: (AppException) -> Unit
): Job = viewModelScope.launch {
    if (isShowDialog) loadingChange.showDialog.value = loadingMessage
    try {
        // The block runs on the IO dispatcher here, whereas JetpackMvvm's request calls it
        // directly inside viewModelScope.
        val response = withContext(Dispatchers.IO) { block()!! }
        loadingChange.dismissDialog.value = false
        onResponse(response)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        loadingChange.dismissDialog.value = false
        error(AppException.of(e))
    }
}

private fun BaseResponse<*>.failure() = AppException(responseCode, responseMsg ?: "")

fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>?,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job = launchRequest(block, isShowDialog, loadingMessage, {
    if (it.isSucces) success(it.responseData) else error(it.failure())
}, error)

fun <T> BaseViewModel.requestMsg(
    block: suspend () -> BaseResponse<T>?,
    success: (T, String) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job = launchRequest(block, isShowDialog, loadingMessage, {
    if (it.isSucces) success(it.responseData, it.responseMsg ?: "") else error(it.failure())
}, error)

fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>?,
    resultState: MutableLiveData<ResultState<T>>,
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job = viewModelScope.launch {
    if (isShowDialog) resultState.value = ResultState.Loading(loadingMessage)
    resultState.value = try {
        val response = withContext(Dispatchers.IO) { block()!! }
        if (response.isSucces) ResultState.Success(response.responseData) else ResultState.Error(response.failure())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ResultState.Error(AppException.of(e))
    }
}

private fun <T> parse(
    state: ResultState<T>, show: (String) -> Unit, dismiss: () -> Unit,
    onSuccess: (T) -> Unit, onError: ((AppException) -> Unit)?, onLoading: (() -> Unit)?
) {
    when (state) {
        is ResultState.Loading -> { show(state.loadingMessage); onLoading?.invoke() }
        is ResultState.Success -> { dismiss(); onSuccess(state.data) }
        is ResultState.Error -> { dismiss(); onError?.invoke(state.error) }
    }
}

fun <T> BaseVmDbActivity<*, *>.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) = parse(resultState, { showLoading(it) }, { dismissLoading() }, onSuccess, onError, onLoading)

fun <T> BaseVmDbFragment<*, *>.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) = parse(resultState, { showLoading(it) }, { dismissLoading() }, onSuccess, onError, onLoading)
