/*
 * Holds one vehicle map position with its heading text and online flag.
 */
package com.rennefen.digitalcarkey.data.model.bean

import com.baidu.mapapi.model.LatLng

data class CarPointBean(
    val onLine: Boolean = false,
    val direct: String,
    val latLng: LatLng
)
