// Stand-in for me.jessyan.retrofiturlmanager.RetrofitUrlManager: keeps the global base URL the app chose
// (AppConfig.applyGlobalDomain); network.ServiceProvider reads it back.
package me.jessyan.retrofiturlmanager

import okhttp3.HttpUrl

class RetrofitUrlManager private constructor() {
    private var globalDomain: HttpUrl? = null

    fun setGlobalDomain(url: String) {
        globalDomain = HttpUrl.get(url)
    }

    fun getGlobalDomain(): HttpUrl? = globalDomain

    companion object {
        private val manager = RetrofitUrlManager()
        @JvmStatic fun getInstance() = manager
    }
}
