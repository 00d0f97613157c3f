package com.rennefen.digitalcarkey.data.model.bean

import java.io.Serializable

/** One trip (api/Car/GetTravelList, ParseTravelAddress); _carId and _plateNo are filled by the app. */
class DriveRecordBean(
    var id: String = "",
    var beginTime: String = "",
    var endTime: String = "",
    var beginAddress: String = "",
    var endAddress: String = "",
    var avgSpeed: Double = 0.0,
    var maxSpeed: Double = 0.0,
    var totalMileage: Double = 0.0,
    var totalSecond: Int = 0,
    var _carId: String = "",
    var _plateNo: String = ""
) : Serializable
