package com.rennefen.digitalcarkey.viewmodel.state

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class CarViewModel : BaseViewModel() {
    /**
     * Holds a value of any type, so readers must cast it themselves.
     */
    val carData = MutableLiveData<Any>()
}
