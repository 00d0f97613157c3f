// Stand-in for JetpackMvvm's BaseNetworkApi (me.hgj.jetpackmvvm, not served): builds one OkHttp client
// and a Retrofit per base URL through the two builder hooks the subclass fills in.
package me.hgj.jetpackmvvm.network

import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class BaseNetworkApi {
    // The global domain set on RetrofitUrlManager takes effect through its interceptor.
    private val okHttpClient: OkHttpClient by lazy {
        setHttpClientBuilder(RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())).build()
    }

    fun <T> getApi(serviceClass: Class<T>, baseUrl: String): T =
        setRetrofitBuilder(Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)).build().create(serviceClass)

    abstract fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder

    abstract fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder
}
