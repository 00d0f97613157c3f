// Stand-in for JetpackMvvm's AppException (me.hgj.jetpackmvvm, not served): the error request() hands
// to callers, from a failed response (its code and message) or from a thrown exception.
package me.hgj.jetpackmvvm.network

import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException

class AppException(val errCode: Int, val errorMsg: String, val errorLog: String? = errorMsg, cause: Throwable? = null) :
    Exception(errorMsg, cause) {
    companion object {
        fun of(e: Throwable): AppException = when (e) {
            is AppException -> e
            is HttpException -> AppException(e.code(), "网络错误(${e.code()})", e.message(), e)
            is UnknownHostException, is ConnectException -> AppException(1002, "网络连接错误，请稍后重试", e.message, e)
            is SocketTimeoutException -> AppException(1006, "网络连接超时，请稍后重试", e.message, e)
            is SSLException -> AppException(1005, "证书出错，请稍后再试", e.message, e)
            is JsonParseException -> AppException(1001, "解析错误，请稍后再试", e.message, e)
            else -> AppException(1000, "请求失败，请稍后再试", e.message, e)
        }
    }
}
