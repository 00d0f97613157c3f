/*
 * Loads one recorded drive, draws its GPS track on a Baidu map and replays it by moving a car
 * marker along the route. initView reads the DriveRecordBean extra and asks RequestGpsVM for the
 * track; the LiveData observer hands the points to drawTrack, which fits the zoom, centres the map
 * and draws the markers and the polyline. Playback runs on a main-looper Handler: the play button
 * posts play or pause messages, and each play message calls playNextStep. That step expands the
 * raw points into interpolated ones on first use, moves the marker and schedules the next step 100
 * ms later. The shared index, the bounds fields and trackPoints hold state between these calls.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.activity.viewModels
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.blankj.utilcode.util.ActivityUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.CoordConverter
import com.rennefen.digitalcarkey.app.util.GeoUtils
import com.rennefen.digitalcarkey.data.model.bean.DriveRecordBean
import com.rennefen.digitalcarkey.data.model.bean.TrackListBean
import com.rennefen.digitalcarkey.databinding.ActivityDriveDetailBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import helper.DialogHelper
import kotlin.math.atan2
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class DriveDetailActivity : BaseActivity<BaseViewModel, ActivityDriveDetailBinding>() {
    companion object {
        /**
         * Does nothing when there is no top activity; initView reads the record back with
         * getSerializableExtra under the same key.
         */
        fun start(data: DriveRecordBean) {
            ActivityUtils.getTopActivity()?.let {
                val intent = Intent(it, DriveDetailActivity::class.java)
                intent.putExtra(AppConfig.CARINFO.extraKey(),data)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    private val requestVm: RequestGpsVM by viewModels()
    var driveRecord: DriveRecordBean? = null
    var map: BaiduMap? = null
    var carMarker: Marker? = null
    /**
     * Mirrors the last handled message and decides whether a click sends pause or play.
     */
    private var playing = false
    var handler: Handler? = null
    /**
     * Position in trackPoints of the next point to show; playNextStep resets it to 0 after the
     * last point.
     */
    var index = 0
    /**
     * computeBounds writes these four bounds and computeZoomLevel and centerMap read them; they
     * stay 0.0 until a non-empty path has been scanned.
     */
    var maxLat = 0.0
    var maxLng = 0.0
    var minLat = 0.0
    var minLng = 0.0
    private val playWhat = 1
    private val pauseWhat = 2
    /**
     * trackPoints holds the interpolated playback points built from trackList, which holds the raw
     * server points stored by drawTrack.
     */
    private val trackPoints = ArrayList<TrackListBean>()
    private var trackList: List<TrackListBean> = ArrayList()

    protected fun drawPolyline(path: List<LatLng?>) {
        var map: BaiduMap? = map
        if (map == null) return
        val customTex = BitmapDescriptorFactory.fromAsset("wl_allow.png")
        val listTex: MutableList<BitmapDescriptor> = ArrayList<BitmapDescriptor>()
        listTex.add(customTex)
        map.addOverlay(
            PolylineOptions()
                .width(15)
                .keepScale(false)
                .customTexture(customTex)
                .dottedLine(true)
                .color(-0x55010000)
                .points(path)
        )
    }

    /**
     * Needs a non-empty path, because path[0] throws on an empty list; drawTrack only calls this
     * with two or more points.
     */
    fun drawStartEndMarkers(path: List<LatLng>) {
        var map: BaiduMap? = map
        if (map == null) return
        val startLatLng = path[0]
        val endLatLng = path[path.size - 1]
        val tvBitmap = BitmapDescriptorFactory.fromResource(R.drawable.car_travel_start)
        val tvOption =
            MarkerOptions().position(startLatLng).zIndex(4).icon(tvBitmap)
        val tvBitmaplocation = BitmapDescriptorFactory.fromResource(R.drawable.car_travel_end)
        val tvlocation = MarkerOptions().position(endLatLng).zIndex(4).icon(tvBitmaplocation)
        map.addOverlay(tvOption)
        map.addOverlay(tvlocation)
    }

    /**
     * When no record came with the intent, no request is made; the result arrives through the
     * trackList LiveData observed in createObserver.
     */
    private fun requestDriveTrack() {
        driveRecord?.run {
            requestVm.fetchGpsTrackList(_carId,beginTime,endTime)
        }

    }

     override fun createObserver() {
        super.createObserver()
        requestVm.trackList.observe(this) { result ->
            if (result.isSuccess) {
                // Relies on data being non-null whenever the result reports success.
                drawTrack(result.data!!)

            } else {
                DialogHelper.showMessageDialog(this, result.message)
            }
        }
    }
    /**
     * Picks the first scale entry greater than the span times 1000 and returns 24 minus its
     * position. For example, 800 gives 1000 at position 6 and zoom 18, and a zero span gives zoom
     * 24. A value of 2000000 or more matches no entry and keeps zoom 10. As a side effect it
     * refreshes the bounds that centerMap uses next.
     */
    fun computeZoomLevel(path: List<LatLng>): Int {
        computeBounds(path)
        val dis = GeoUtils.getSpanKm(maxLat, maxLng, minLat, minLng)
        val chance = 1000 * dis
        var zoom = 10
        val scales =
            intArrayOf(10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000)
        for (i in 0..17) {
            val scale = scales[i] - chance
            if (scale > 0) {
                zoom = 24 - i
                break
            }
        }
        return zoom
    }

    /**
     * Seeds all four bounds from the first point so that they stay tight; a null or empty path
     * leaves the previous bounds untouched.
     */
    fun computeBounds(path: List<LatLng>?) {
        if (path == null || path.size <= 0) return
        val pointLatlng = path[0]
        val centlat: Double = pointLatlng.latitude
        val centlon: Double = pointLatlng.longitude
        maxLat = centlat
        minLat = centlat
        maxLng = centlon
        minLng = centlon
        for (latLng in path) {
            val nowlat = latLng.latitude
            val nowlng = latLng.longitude
            if (nowlat > maxLat) {
                maxLat = nowlat
            }
            if (nowlat < minLat) {
                minLat = nowlat
            }
            if (nowlng > maxLng) {
                maxLng = nowlng
            }
            if (nowlng < minLng) {
                minLng = nowlng
            }
        }
    }

     /**
      * Uses the raw trackList, consecutive duplicates included, so each duplicate pair adds no
      * points. With fewer than two raw points trackPoints stays empty and the progress maximum is
      * not changed.
      */
     fun buildTrackSegments() {
        map?.setMapStatus(
            MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder()
                    .zoom(17f)
                    .build()
            )
        )
        trackPoints.clear()
        if (trackList.size > 1) {
            val max = trackList.size - 1
            for (i in 0 until max) {
                val s: TrackListBean = trackList.get(i)
                val e: TrackListBean = trackList[i + 1]
                trackPoints.addAll(interpolatePoints(s, e))
            }
            // The maximum counts raw points, and moveCarMarker scales progress to this range.
            mDatabind.progressBar.max = trackList.size
        }
        mDatabind.progressBar.progress = 0
    }

    /**
     * Returns no points when the ends are 5 m apart or closer. Otherwise lat and lng steps are
     * degrees per metre, and a point is emitted at 0, 15, 30 … metres. For 40 m that gives 3
     * points, and the end point itself is left out. Every point carries p1's time and speed and
     * one shared heading.
     */
    fun interpolatePoints(
        p1: TrackListBean,
        p2: TrackListBean
    ): List<TrackListBean> {
        val startLatLng = p1.conver2BD09()
        val endLatLng = p2.conver2BD09()
        val srcLatitude = startLatLng.latitude
        val srcLongitude = startLatLng.longitude
        val dstLatitude = endLatLng.latitude
        val dstLongitude = endLatLng.longitude
        val allDistance = DistanceUtil.getDistance(startLatLng, endLatLng)
        val degree = srcLongitude - dstLongitude
        // The heading is the atan2 of the reversed longitude difference against the latitude
        // difference. Due north gives theta 0, so direct is 360; due east gives theta -90°, so
        // direct is 450.
        val theta = atan2(degree, dstLatitude - srcLatitude)
        // 度
        var angle = theta * 57.29577951308232
        val direct = (360 - angle).toInt()
        val list: MutableList<TrackListBean> = ArrayList()
        if (allDistance > 5) {
            val latDistance = Math.abs(srcLatitude - dstLatitude) / allDistance
            val lngDistance = Math.abs(degree) / allDistance
            var nextLatitude: Double
            var nextLongitude: Double
            var i = 0
            while (i < allDistance) { //两个点之间每隔15米取一个点来模拟运行
                if (i % 15 == 0) {
                    nextLatitude = if (srcLatitude < dstLatitude) {
                        srcLatitude + i * latDistance
                    } else if (srcLatitude > dstLatitude) {
                        srcLatitude - i * latDistance
                    } else {
                        srcLatitude
                    }
                    nextLongitude = if (srcLongitude < dstLongitude) {
                        srcLongitude + i * lngDistance
                    } else if (srcLongitude > dstLongitude) {
                        srcLongitude - i * lngDistance
                    } else {
                        srcLongitude
                    }
                    val newP = TrackListBean()
                    newP.direct = direct
                    newP.gpsTime = p1.gpsTime
                    newP.speed = p1.speed
                    newP.p = LatLng(nextLatitude, nextLongitude)
                    list.add(newP)
                }
                i++
            }
        }
        return list
    }

    /**
     * Creates the marker on the first call after drawTrack has cleared the map, then only
     * repositions it. A heading of 450 becomes a rotation of -90.
     */
    private fun moveCarMarker(data: TrackListBean) {
         map?.run {
             val rotate = (360 - data.direct).toFloat()
            if (carMarker == null) {
                val embeddedIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_locate_true)
                val option = MarkerOptions()
                option.position(data.p)
                option.rotate(rotate)
                option.perspective(true)
                option.icon(embeddedIcon)
                carMarker = addOverlay(option) as Marker
            }else{
                carMarker?.run {
                    position = data.p
                    setRotate(rotate)
                    setPerspective(true)
                }
            }

            // targetScreen is the screen point of the map centre, so twice it approximates the
            // screen size; the map pans only when the car leaves that area.
            val targetScreen = mapStatus.targetScreen
            val loc = projection.toScreenLocation(data.p)
            val x1 = loc.x
            val y1 = loc.y
            if (x1 < 0 || x1 > (targetScreen.x * 2)
                || y1 < 0 || y1 > (targetScreen.y * 2)
            ) {
                animateMapStatus(MapStatusUpdateFactory.newLatLng(data.p))
            }
            // Integer maths on the index of the point being shown. For example, max 10, 50 points
            // and index 25 give progress 5.
            mDatabind.progressBar.progress = mDatabind.progressBar.max * index / trackPoints.size
            val sp = " " + getString(R.string.speed) + ":" +data.speed + "km/h"
            mDatabind.tvDesc.text = getString(R.string.gps_time) + ":" +data.gpsTime + " "+getString(R.string.direction) + ":" +CoordConverter.directionName(data.direct)+sp
        }


    }


    /**
     * At the end it rewinds to the start and sends pause instead of scheduling another step, so
     * the next play starts over.
     */
    private fun playNextStep(){
        if (trackPoints.isEmpty()) {
            buildTrackSegments()
        }
        if (trackPoints.size == 0 || index >= trackPoints.size) {
            if(index>=trackPoints.size){
                index = 0
                mDatabind.progressBar.progress = 0
            }

            handler?.sendEmptyMessage(pauseWhat)
            return
        }
        var data = trackPoints[index]
        moveCarMarker(data)
        // Advanced after moveCarMarker, so the progress above reflects the point being drawn.
        index++
        handler?.sendEmptyMessageDelayed(playWhat, 100)
    }

    /**
     * Centres on the bounds from the most recent computeBounds, so it must run after
     * computeZoomLevel for the same path.
     */
    protected fun centerMap(map: BaiduMap) {
        val centerPoint = LatLng((maxLat + minLat) / 2, (maxLng + minLng) / 2)
        map?.animateMapStatus(
            MapStatusUpdateFactory.newLatLng(centerPoint),
            500
        )
    }

    override fun initView(savedInstanceState: Bundle?) {

        addLoadingObserve(requestVm)
        setPageTitleWithDefaults(AppStore.instance().currentCar().plateNo+ getString(R.string.drive_route)){
            finish()
        }
        handler = object :Handler(Looper.getMainLooper()){
            override fun handleMessage(msg: Message) {
               // Clears any queued message first, so a pause cancels a pending play step and only
               // one step is ever scheduled.
               removeCallbacksAndMessages(null)
               if(msg.what == playWhat){
                   playing = true
                   mDatabind.imageStart.setImageResource(R.drawable.play_stop)
                   playNextStep()
               }else if(msg.what == pauseWhat){
                   playing = false
                   mDatabind.imageStart.setImageResource(R.drawable.play_start)
               }
            }
        }

        driveRecord = intent.getSerializableExtra(AppConfig.CARINFO.extraKey()) as DriveRecordBean?
        map = mDatabind.map.map
        requestDriveTrack()
        mDatabind.imageStart.setOnClickListener {
            handler?.sendEmptyMessage( if(playing) pauseWhat else playWhat)
        }
    }

    /**
     * Clearing the map also removes the car marker, hence the reset that makes moveCarMarker
     * create a new one.
     */
    protected fun drawTrack(data: List<TrackListBean>) {
        var map: BaiduMap? = map
        if (map == null) return
        map.clear()
        carMarker = null
        trackList = data
        val latLngs: MutableList<LatLng> = ArrayList<LatLng>()
        var lastPT: TrackListBean? = null
        for (coordinate in data) {
            //去掉连续重复的点
            if (lastPT != null && lastPT.lng == coordinate.lng && lastPT.lat == coordinate.lat){
                continue
            }
            lastPT = coordinate
            val temp: DoubleArray = CoordConverter.convertLatLng(
                coordinate.lat, coordinate.lng
            )
            val latLng = LatLng(temp.get(0), temp.get(1))
            latLngs.add(latLng)
        }
        // One or zero distinct points cannot form a route, so a dialog is shown and confirming it
        // closes the screen.
        if (latLngs.size <= 1) {
            DialogHelper.showMessageDialog(this, getString(R.string.hint_empty_driver),  getString(R.string.alert),
                positiveAction = {
                    finish()
                })
            return
        } else {
            map.setMapStatus(
                MapStatusUpdateFactory.newMapStatus(
                    MapStatus.Builder()
                        .zoom(computeZoomLevel(latLngs).toFloat())
                        .build()
                )
            )
            centerMap(map)
        }

        //设置覆盖物 在绘制覆盖物前，请确定地图中心点位置
        drawStartEndMarkers(latLngs)
        drawPolyline(latLngs)
    }



    override fun layoutId(): Int {
        return R.layout.activity_drive_detail
    }

    override fun onDestroy() {
        // Cancels pending play steps before the map view is destroyed; with map null, the drawing
        // methods return early.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
        map = null
        mDatabind.map.onDestroy()
    }

    /**
     * The map view follows the activity lifecycle here and in onResume and onDestroy.
     */
    override fun onPause() {
        super.onPause()
        mDatabind.map.onPause()
    }

    override fun onResume() {
        super.onResume()
        mDatabind.map.onResume()
    }



}
