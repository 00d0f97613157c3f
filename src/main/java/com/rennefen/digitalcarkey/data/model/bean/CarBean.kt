/*
 * Models one car key record, filled from server fields or, through convert, from a scanned BLE
 * device. Permission checks split comma-separated id strings and test for exact membership. A car
 * with isAuthorizeCar 0 passes every authorization check. The BLE control flag is not kept in the
 * object; it is read and written through CacheUtil, keyed by carId.
 */
package com.rennefen.digitalcarkey.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import com.clj.fastble.data.BleDevice
import com.rennefen.digitalcarkey.data.model.enums.BIND_TYPE
import kotlinx.android.parcel.Parcelize
import unnamed.CacheUtil

@SuppressLint("ParcelCreator")
@Parcelize
class CarBean(
    var carId: String = "",
    var plateNo: String = "",
    var deviceCateId: String = "",
    var isAuthorizeCar: Int = 0,
    var carAuthorizeId: String = "",
    var digitalKeyId: String = "",
    var terminalNo: String = "",
    var secretKey: String = "",
    var macAddress: String = "",
    //签名
    var _sign: String = "",
    //绑定的进度状态
    var _type: BIND_TYPE = BIND_TYPE.UNBIND,
    //ble connect rssi
    var _rssi: Int = 0,
    //蓝牙原始信息
    var _device: BleDevice? = null,
    var state: Int = 0,
    var stateReason: Int = 0,
    var stateReasonText: String = "",
    var gps: GpsBean? = null,
    var isEmptyCar: Boolean = false,
    /**
     * 功能id列表
     */
    var functionIds: String="",

    var btNfc: NFC? = null,

    var carAuthorizeFunIds: String = "",

    var upgradeMode: Int = 0
) : Parcelable {

    companion object {
        /**
         * Builds a fresh placeholder on each call, with every field at its default except
         * isEmptyCar.
         */
        fun getEmptyCar(): CarBean {
            val emptyCar = CarBean()
            emptyCar.isEmptyCar = true
            return emptyCar
        }
        /**
         * Each read creates a new instance, so two reads never return the same object.
         */
        @get:JvmName("emptyCarOf") val emptyCar get() = getEmptyCar()
    }

    /**
     * The JvmName renames keep these functions from clashing on the JVM with the getters generated
     * for the properties of the same names.
     */
    @JvmName("isAuthorizeCarOf") fun isAuthorizeCar() = isAuthorizeCar
    @JvmName("isEmptyCarOf") fun isEmptyCar() = isEmptyCar
    @JvmName("macAddressOf") fun getMacAddress() = macAddress

    /**
     * Overwrites rssi, MAC and plate from the scan result, using an empty plate when the device
     * name is null or empty, and returns this for chaining.
     */
    fun convert(d0: BleDevice): CarBean {
        this._rssi = d0.rssi
        this.macAddress = d0.mac
        this.plateNo = if (!d0.name.isNullOrEmpty()) {
            d0.name
        } else {
            ""
        }
        this._device = d0
        return this
    }

    /**
     * Matches whole entries after splitting on commas: with functionIds "1002,1006", "1006" gives
     * true but "100" gives false.
     */
    fun hasFun(id: String): Boolean {
        return functionIds.split(",").any {
            id == it
        }
    }

    fun hasPermissionLocation(): Boolean {
        return hasAuthorFun("1")
    }

    fun hasPermissionCtrl(): Boolean {
        return hasAuthorFun("2")
    }


    /**
     * For example, with isAuthorizeCar 1 and carAuthorizeFunIds "1", location is allowed but
     * control is not.
     */
    fun hasAuthorFun(id: String): Boolean {
        if(isAuthorizeCar ==0){
           return true
        }
        return carAuthorizeFunIds.split(",").any {
            id == it
        }
    }

    var isBleCtrl: Boolean
        get() = CacheUtil.getCtrlType(carId)
        set(ble) {
            CacheUtil.setCtrlType(carId, ble)
        }

    fun hasDL(): Boolean {
        return deviceCateId == "14008" ||deviceCateId == "14016"||deviceCateId == "14017"
    }

    fun hasWG4G(): Boolean {
        return hasFun("1006")
    }

    fun hasNFCFunction(): Boolean {
        return hasFun("1002")
    }

    override fun toString(): String {
        return "CarKeyInfo(plateNo='$plateNo', macAddress='$macAddress')"
    }

}
