// Stand-in for JetpackMvvm's CacheInterceptor (me.hgj.jetpackmvvm, not served): without a network,
// requests are answered from the HTTP cache.
package me.hgj.jetpackmvvm.network.interceptor

import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.network.NetworkUtil
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(
            if (NetworkUtil.isNetworkAvailable(appContext)) request
            else request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        )
    }
}
