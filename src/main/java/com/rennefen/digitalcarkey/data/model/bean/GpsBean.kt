/*
 * Parcelable GPS device record with terminal number, service expiry and an integer service state.
 */
package com.rennefen.digitalcarkey.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class GpsBean(
    var gpsId: String = "", var terminalNo: String = "", var serviceExpireTime: String = "",
    var serviceState: Int = 0
) : Parcelable {

}
