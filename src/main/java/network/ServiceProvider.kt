package network

import com.rennefen.digitalcarkey.app.AppConfig

/**
 * Hands out the Retrofit ApiService that ApiClient builds. Requests go to the host
 * AppConfig.applyGlobalDomain chose for the area (AppConfig.baseUrl until then).
 */
object ServiceProvider {
    @get:JvmName("serviceOf")
    val service: ApiService by lazy { ApiClient.instance.getApi(ApiService::class.java, AppConfig.baseUrl) }
    val userService get() = service
    fun getApiService() = service
    fun getService() = service
}
