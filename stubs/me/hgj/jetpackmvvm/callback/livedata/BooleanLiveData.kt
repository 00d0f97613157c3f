// Stand-in for JetpackMvvm's BooleanLiveData (me.hgj.jetpackmvvm, not served): an unset value reads as false.
package me.hgj.jetpackmvvm.callback.livedata

import androidx.lifecycle.MutableLiveData

class BooleanLiveData : MutableLiveData<Boolean>() {
    override fun getValue(): Boolean = super.getValue() ?: false
}
