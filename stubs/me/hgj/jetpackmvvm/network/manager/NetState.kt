// Stand-in for JetpackMvvm's NetState and network-state manager (me.hgj.jetpackmvvm, not served):
// BaseApp posts each connectivity change; the pages hear it in onNetworkStateChanged.
package me.hgj.jetpackmvvm.network.manager

import me.hgj.jetpackmvvm.base.EventLiveData

class NetState(val isSuccess: Boolean = true)

object NetworkStateManager {
    val netState = EventLiveData<NetState>()
}
