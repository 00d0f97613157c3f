/*
 * Result wrapper for API calls. Every accessor below reads one of the four constructor values
 * under another name, and showError toasts the message.
 */
package result

import com.blankj.utilcode.util.ToastUtils

/** One request's outcome as the view models publish it: success flag, payload, message and code. */
class ApiResult<out T>(val isSuccess: Boolean, val data: T? = null, val msg: String = "", val code: Int = 0) {
    companion object {
        /**
         * Lets callers use res, errMsg and errCode as named arguments.
         */
        operator fun <T> invoke(isSuccess: Boolean, res: T? = null, errMsg: String = "", errCode: Int = 0) = ApiResult(isSuccess, res, errMsg, errCode)
    }

    val message get() = msg
    val errorMsg get() = msg
    val errorMessage get() = msg
    val logo get() = data
    /**
     * JvmName keeps these functions from clashing on the JVM with the generated property getters
     * of the same names.
     */
    @JvmName("isSuccessFn") fun isSuccess() = isSuccess
    @JvmName("dataFn") fun data() = data
    @JvmName("getDataFn") fun getData() = data
    fun getOrNull() = data
    @JvmName("codeFn") fun code() = code
    @JvmName("getCodeFn") fun getCode() = code
    fun errorCode() = code
    @JvmName("messageFn") fun message() = msg
    @JvmName("getMessageFn") fun getMessage() = msg
    @JvmName("errorMsgFn") fun errorMsg() = msg
    @JvmName("getErrorMsgFn") fun getErrorMsg() = msg
    @JvmName("errorMessageFn") fun errorMessage() = msg
    fun showError() = ToastUtils.showShort(msg)
    fun handleError() = showError()
}

typealias Resource = ApiResult<*>
