// Stand-in for JetpackMvvm's ResultState (me.hgj.jetpackmvvm, not served): the state of one request as
// request() posts it into a LiveData and parseState() reads it.
package me.hgj.jetpackmvvm.state

import me.hgj.jetpackmvvm.network.AppException

sealed class ResultState<out T> {
    data class Loading(val loadingMessage: String) : ResultState<Nothing>()
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val error: AppException) : ResultState<Nothing>()
}
