// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager, not served): once a global domain is
// set, every request of a client built with with() goes to that scheme, host and port.
package me.jessyan.retrofiturlmanager

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class RetrofitUrlManager private constructor() {
    @Volatile private var globalDomain: HttpUrl? = null

    companion object {
        private val instance = RetrofitUrlManager()
        @JvmStatic fun getInstance() = instance
    }

    fun setGlobalDomain(domain: String) {
        globalDomain = HttpUrl.get(domain)
    }

    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.addInterceptor(Interceptor { chain ->
        val request = chain.request()
        val domain = globalDomain
        chain.proceed(if (domain == null) request else request.newBuilder()
            .url(request.url().newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port()).build()).build())
    })
}
