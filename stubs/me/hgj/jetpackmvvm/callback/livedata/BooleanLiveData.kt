// Stand-in for JetpackMvvm's BooleanLiveData (me.hgj.jetpackmvvm, not served).
package me.hgj.jetpackmvvm.callback.livedata

import androidx.lifecycle.MutableLiveData

class BooleanLiveData : MutableLiveData<Boolean>()
