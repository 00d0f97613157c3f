package network

import com.rennefen.digitalcarkey.app.AppConfig
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

/**
 * Hands out the Retrofit ApiService that ApiClient builds, on the host AppConfig.applyGlobalDomain
 * chose for the area (AppConfig.baseUrl before that). One service is kept per host.
 */
object ServiceProvider {
    private var host = ""
    private var api: ApiService? = null

    @get:JvmName("serviceOf")
    val service: ApiService
        @Synchronized get() {
            val url = RetrofitUrlManager.getInstance().getGlobalDomain()?.toString() ?: AppConfig.baseUrl
            if (api == null || url != host) {
                api = ApiClient.instance.getApi(ApiService::class.java, url)
                host = url
            }
            return api!!
        }
    val userService get() = service
    fun getApiService() = service
    fun getService() = service
}
