// Stand-in for JetpackMvvm's BaseApp (me.hgj.jetpackmvvm, not served): an Application that owns the
// app-wide ViewModelStore, and the top-level appContext.
package me.hgj.jetpackmvvm.base

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

lateinit var appContext: Application

open class BaseApp : Application(), ViewModelStoreOwner {
    private val appViewModelStore = ViewModelStore()
    override val viewModelStore: ViewModelStore get() = appViewModelStore

    fun getAppViewModelProvider(): ViewModelProvider =
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this))

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        appContext = this
    }

    override fun onCreate() {
        super.onCreate()
        (getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager)?.registerDefaultNetworkCallback(
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = NetworkStateManager.netState.postValue(NetState(true))
                override fun onLost(network: Network) = NetworkStateManager.netState.postValue(NetState(false))
            })
    }
}
