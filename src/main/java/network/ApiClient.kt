/*
 * Builds the network stack behind one shared ApiClient. Its OkHttp builder gets a disk cache, a
 * cookie jar persisted to shared preferences, four interceptors and 30-second timeouts, and its
 * Retrofit builder gets a Gson converter. Both override methods change the builder they are given
 * and return it.
 */
package network

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.network.BaseNetworkApi
import me.hgj.jetpackmvvm.network.interceptor.CacheInterceptor
import me.hgj.jetpackmvvm.network.interceptor.logging.LogInterceptor

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient : BaseNetworkApi() {

    /**
     * Created on first access, so every client configured from this ApiClient receives the same
     * jar instance.
     */
    private val cookieJarLazy by lazy {
        createCookieJar()
    }
    companion object {
        private fun createInstance(): ApiClient {
            return ApiClient()
        }
        /**
         * SYNCHRONIZED makes concurrent first callers share one ApiClient, and so one cookie jar.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createInstance()
        }
        private fun createCookieJar(): PersistentCookieJar {
            return PersistentCookieJar(
                SetCookieCache(),
                SharedPrefsCookiePersistor(appContext)
            )
        }
    }
    fun getCookieJar(): PersistentCookieJar {
        return cookieJarLazy
    }
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // 10 * 1024 * 1024 gives 10,485,760 bytes of response cache in a subfolder of the app
        // cache directory.
        builder.cache(Cache(File(appContext.cacheDir, "cxk_cache"), 10 * 1024 * 1024))
        builder.cookieJar(getCookieJar())
        // OkHttp runs these in the order added on the way out and in reverse on the way back, so
        // UnauthorizedInterceptor sees each response first and the logger sees the headers added
        // here.
        builder.addInterceptor(HeaderInterceptor())
        builder.addInterceptor(CacheInterceptor())
        builder.addInterceptor(LogInterceptor())
        builder.addInterceptor(UnauthorizedInterceptor())
        builder.apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }
        return builder

    }
    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return builder
    }
}
