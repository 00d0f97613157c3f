// Stand-in for JetpackMvvm's BaseViewModel (me.hgj.jetpackmvvm, not served): an androidx ViewModel
// carrying the loading show/dismiss events that request() raises and the pages observe.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel
import me.hgj.jetpackmvvm.base.EventLiveData

open class BaseViewModel : ViewModel() {
    val loadingChange = UiLoadingChange()

    class UiLoadingChange {
        val showDialog = EventLiveData<String>()
        val dismissDialog = EventLiveData<Boolean>()
    }
}
