/*
 * Mutable vehicle status holder; each field defaults to an empty string, false, zero or "0",
 * except isLock, which starts true.
 */
package com.rennefen.digitalcarkey.data.model.bean

class CarStateBean {
companion object {
    /**
     * This is a getter, so each read builds a fresh default instance instead of sharing one.
     */
    val def: CarStateBean
        get() = CarStateBean()
}
    val carId: String = ""

    var isEngine: Boolean = false

    var isOnline: Boolean=false

    var isTailbox:Boolean = false

    var isLbsLocate: Int = 0

    var isLocate: Boolean=false

    val gpsTime: String = ""

    val lng: String = ""

    val lat: String = ""

    val direct: String = ""

    val mileage: String = ""

    val signal: String = ""

    var isLock:Boolean=true

    val speed:String=""

    val totalMileage:String=""

    var voltage:String=""

    var isDeployDefence:String="0"

    var isOilCircuit:String="0"


}
