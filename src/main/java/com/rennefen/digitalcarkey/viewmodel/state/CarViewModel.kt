/*
 * Holds one observable CarBean in LiveData for observers and issues no requests.
 */
package com.rennefen.digitalcarkey.viewmodel.state

import androidx.lifecycle.MutableLiveData
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class CarViewModel : BaseViewModel() {
    val carData = MutableLiveData<CarBean>()
}
