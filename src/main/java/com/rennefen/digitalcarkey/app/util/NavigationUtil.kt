package com.rennefen.digitalcarkey.app.util

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.Utils
import com.rennefen.digitalcarkey.data.model.bean.OptionData

/** Hands a destination (BD09 coordinates of the Baidu map) to a navigation app. */
object NavigationUtil {
    fun mapOptions() = listOf(OptionData("百度地图", 1), OptionData("高德地图", 2))

    /** Baidu Map, driving route to the point. */
    fun navigatePrimary(pkg: String, address: String, lat: String, lng: String) = open(
        "baidumap://map/direction?destination=latlng:$lat,$lng|name:${Uri.encode(address)}" +
                "&coord_type=bd09ll&mode=driving&src=$pkg"
    )

    /** Amap (Gaode), which takes GCJ02 coordinates. */
    fun navigateSecondary(pkg: String, address: String, lat: String, lng: String): Boolean {
        val gcj = CoordConverter.bd09ToGcj02(lat.toDouble(), lng.toDouble())
        return open("amapuri://route/plan/?sourceApplication=$pkg&dlat=${gcj[0]}&dlon=${gcj[1]}" +
                "&dname=${Uri.encode(address)}&dev=0&t=0")
    }

    private fun open(uri: String) = runCatching {
        Utils.getApp().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }.isSuccess
}
