/*
 * User profile with a car list; the current car defaults to CarBean.emptyCar instead of null.
 */
package com.rennefen.digitalcarkey.data.model.bean

/**
 * 用户信息
 *
 */
class User {
    var currentCar: CarBean = CarBean.emptyCar
    var cars: ArrayList<CarBean> = arrayListOf()
    var avatar: String = ""
    var nickname: String = ""
    var email: String = ""
    var mobile: String = ""
}
