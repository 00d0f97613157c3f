// Part of the JetpackMvvm stand-in (not served): a LiveData whose observers hear only values set
// after they subscribed (loading and network-state events).
package me.hgj.jetpackmvvm.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

class EventLiveData<T> : MutableLiveData<T>() {
    private var seq = 0

    override fun setValue(value: T?) {
        seq++
        super.setValue(value)
    }

    fun observeNew(owner: LifecycleOwner, block: (T) -> Unit) {
        var seen = seq
        observe(owner) { if (seq != seen) { seen = seq; block(it) } }
    }
}
