// Stand-in for JetpackMvvm's LogInterceptor (me.hgj.jetpackmvvm, not served): logs each request and
// its response (code, time, body) while jetpackMvvmLog is on.
package me.hgj.jetpackmvvm.network.interceptor.logging

import me.hgj.jetpackmvvm.ext.util.logd
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body()?.let { b -> Buffer().also { b.writeTo(it) }.readUtf8() } ?: ""
        "--> ${request.method()} ${request.url()} $body".logd("LogInterceptor")
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val ms = (System.nanoTime() - start) / 1_000_000
        "<-- ${response.code()} ${request.url()} (${ms}ms) ${response.peekBody(1024 * 1024).string()}".logd("LogInterceptor")
        return response
    }
}
