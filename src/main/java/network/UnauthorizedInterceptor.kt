/*
 * Passes each request on unchanged. When the reply has status 401, it posts false to the app-wide
 * login state, then returns that same response.
 */
package network

import com.rennefen.digitalcarkey.app.AppStore

import okhttp3.Interceptor
import okhttp3.Response

class UnauthorizedInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // An HTTP 401 marks the session as logged out
        if (response.code() == 401){
            AppStore.getAppState().getLoginState().postValue(false)
        }
        return response
    }
}
