/*
 * One track point holding raw GPS latitude and longitude plus heading, time text and speed text.
 */
package com.rennefen.digitalcarkey.data.model.bean

import com.baidu.mapapi.model.LatLng
import com.rennefen.digitalcarkey.app.util.CoordConverter

class TrackListBean {

    var direct = 0
    var lat = 0.0 //gps纬度信息
    var lng = 0.0 //gps经度信息
    var p: LatLng? = null
    var gpsTime: String = ""

    var speed: String = "0"

    /**
     * Passes lat and lng through CoordConverter.gps84_To_bd09, then reads index 0 as latitude and
     * index 1 as longitude.
     */
    fun conver2BD09(): LatLng {
        val latLng = CoordConverter.gps84_To_bd09(lat, lng)
        return LatLng(latLng[0], latLng[1])
    }
    fun convertGps():LatLng{
        return LatLng(lat, lng)
    }

}
