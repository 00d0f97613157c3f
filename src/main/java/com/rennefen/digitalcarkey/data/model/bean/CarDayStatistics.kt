package com.rennefen.digitalcarkey.data.model.bean

/** One day of api/Car/GetTravelStatistics; _check marks the day selected in the list. */
class CarDayStatistics(
    var date: String = "",
    var totalMileage: Double = 0.0,
    var totalSecond: Int = 0,
    var avgSpeed: Double = 0.0,
    var maxSpeed: Double = 0.0,
    var _check: Boolean = false
)
