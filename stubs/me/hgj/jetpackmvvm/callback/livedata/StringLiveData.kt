// Stand-in for JetpackMvvm's StringLiveData (me.hgj.jetpackmvvm, not served).
package me.hgj.jetpackmvvm.callback.livedata

import androidx.lifecycle.MutableLiveData

class StringLiveData : MutableLiveData<String>()
