/*
 * Parcelable session data: token fields, profile fields, car list and current car.
 */
package com.rennefen.digitalcarkey.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class UserInfo : Parcelable {
    var actionType: Int = 0
    var token_type: String = "" //token 类型
    var access_token: String = ""
    var avatar: String = ""
    var nickname: String = ""
    var email: String = ""
    var mobile: String = ""
    var _carList: List<CarBean> = arrayListOf()
    var _currentCar: CarBean = CarBean.emptyCar
    /**
     * The properties already compile to JVM methods named get_currentCar and set_currentCar (and
     * the same for _carList), so JvmName gives these functions other JVM names to avoid clashing
     * signatures.
     */
    @JvmName("currentCarOf") fun get_currentCar() = _currentCar
    @JvmName("currentCarTo") fun set_currentCar(car: CarBean) { _currentCar = car }
    @JvmName("carListOf") fun get_carList() = _carList
    @JvmName("carListTo") fun set_carList(list: List<CarBean>) { _carList = list }
}
