/*
 * Shows one recorded drive on a Google map and replays it by moving a car marker along the track.
 * Control flows from initView, which reads the record and asks for the map, to onMapReady, which
 * stores the map and requests the track; the observer then hands the points to showTrack, which
 * sets zoom and centre, places start and end markers and draws the route. The play button posts
 * messages to a main-looper handler whose play branch calls playNextPoint, which reposts itself
 * every 100 ms until the points run out and then posts a stop. playing, playbackIndex,
 * visiblePoints and the four bound fields are the state these methods share.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.CoordConverter
import com.rennefen.digitalcarkey.app.util.GeoUtils
import com.rennefen.digitalcarkey.data.model.bean.DriveRecordBean
import com.rennefen.digitalcarkey.data.model.bean.TrackListBean
import com.rennefen.digitalcarkey.databinding.ActivityDriveDetailEnBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import helper.showMessage

/**
 * The map callback comes from getMapAsync in initView, so onMapReady, and hence the track request,
 * runs only after the view is set up.
 */
class DriveDetailActivityEn : BaseActivity<RequestGpsVM, ActivityDriveDetailEnBinding>(),
    OnMapReadyCallback {
    private var driveRecord: DriveRecordBean? = null

    // 是否在播放轨迹
    private var playing = false
    /**
     * Built on the main looper, so both message branches touch views on the UI thread.
     */
    private var handler: Handler? = null

    // 轨迹播放index
    private var playbackIndex = 0

    // 小车
    private var carMarker: Marker? = null

    // 谷歌地图
    private var map: GoogleMap? = null

    // 最大的纬度
    private var maxLat = 0.0

    // 最大的经度
    private var maxLng = 0.0

    // 最小的纬度
    private var minLat = 0.0

    // 最小的经度
    private var minLng = 0.0

    /**
     * Message codes for handler; their values only need to differ from each other.
     */
    private val playMessage = 1

    private val stopMessage = 2

    // 轨迹可见点
    private val visiblePoints: ArrayList<TrackListBean> = ArrayList()

    // 全部轨迹点
    private var trackPoints: List<TrackListBean> = mutableListOf()

    companion object Launcher {
        // Uses the current top activity as the context; if there is none, nothing is started and
        // the record is dropped.
        fun start(data: DriveRecordBean) {
            ActivityUtils.getTopActivity()?.let {
                val intent = Intent(it, DriveDetailActivityEn::class.java)
                intent.putExtra(AppConfig.dataKey, data)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_drive_detail_en

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra leaves driveRecord null, and requestTrackData then sends no request, so
        // the map stays empty.
        driveRecord = intent.getSerializableExtra(AppConfig.dataKey) as DriveRecordBean?
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)

        addLoadingObserve(mViewModel)
        setPageTitleWithDefaults(
            AppStore.instance.carInfo.plateNo + getString(R.string.drive_route)
        ) {
            finish()
        }
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Clearing every pending message first means a stop press cancels the already
                // queued delayed play, and a repeated play press cannot start a second, parallel
                // replay loop.
                this.removeCallbacksAndMessages(null)
                when (msg.what) {
                    playMessage -> {
                        playing = true
                        mDatabind.imageStart.setImageResource(R.drawable.play_stop)
                        playNextPoint()
                    }

                    stopMessage -> {
                        playing = false
                        mDatabind.imageStart.setImageResource(R.drawable.play_start)
                    }
                }
            }
        }
        mDatabind.imageStart.setOnClickListener {
            // The button toggles on the current playing flag, which only handler changes.
            val message = if (playing) stopMessage else playMessage
            handler?.sendEmptyMessage(message)
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Fires after fetchGpsTrackList, which only onMapReady triggers, so map is already set
        // when showTrack runs.
        mViewModel.trackList.observe(this) { result ->
            if (result.isSuccess) {
                val data = result.data
                showTrack(data!!)
            } else {
                showMessage(result.errorMsg)
            }
        }
    }

    /**
     * 请求轨迹数据
     */
    private fun requestTrackData() {
        val record = driveRecord
        if (record != null) {
            mViewModel.fetchGpsTrackList(
                record._carId,
                record.beginTime,
                record.endTime
            )
        }
    }

    /**
     * 计算地图级别
     */
    private fun computeZoomLevel(points: List<com.baidu.mapapi.model.LatLng>?): Int {
        // 找到距离最远的两个点，计算他们之间的距离
        computeBounds(points)
        // Bounds must be refreshed by computeBounds before this span is read; moveCameraToCenter
        // later reuses the same fields.
        val distance =
            GeoUtils.calcSpan(maxLat, maxLng, minLat, minLng)
        // 计算缩放级别
        val distances = intArrayOf(
            20, 50, 100, 200, 500,
            1000, 2000, 3000, 5000, 10000,
            20000, 50000, 100000, 200000, 500000,
            1000000, 2000000, 3000000, 5000000
        )
        // Picks the first table entry larger than distance × 1000. For example, if distance × 1000
        // is 1500, entries up to 1000 fail and 2000 at i = 6 passes, giving zoom 14; spans of
        // 5,000,000 or more fall through to 10.
        for (i in 0..18) {
            if (distances[i] - (distance * 1000) > 0) {
                return 20 - i
            }
        }
        return 10
    }

    /**
     * 求最大最小值
     */
    private fun computeBounds(points: List<com.baidu.mapapi.model.LatLng>?) {
        // On a null or empty list the bounds keep their previous values rather than being reset.
        if (points != null && points.size > 0) {
            minLat = points[0].latitude
            maxLat = minLat
            minLng = points[0].longitude
            maxLng = minLng
            for (point in points) {
                if (point.latitude > maxLat) {
                    maxLat = point.latitude
                }
                if (point.latitude < minLat) {
                    minLat = point.latitude
                }
                if (point.longitude > maxLng) {
                    maxLng = point.longitude
                }
                if (point.longitude < minLng) {
                    minLng = point.longitude
                }
            }
        }
    }

    /**
     * 恢复轨迹
     */
    private fun resetPlayback() {
        // Resets the zoom to a fixed 14 at each replay restart, replacing the level
        // computeZoomLevel chose.
        map?.moveCamera(
            CameraUpdateFactory.zoomTo(14.0f)
        )
        visiblePoints.clear()
        // With one point or none visiblePoints stays empty, so playNextPoint goes straight to its
        // stop branch.
        if (trackPoints.size > 1) {
            visiblePoints.addAll(trackPoints)
            mDatabind.progressBar.max = trackPoints.size
        }
        mDatabind.progressBar.progress = 0
    }

    /**
     * 播放轨迹
     */
    private fun playNextPoint() {
        if (visiblePoints.isEmpty()) {
            resetPlayback()
        }
        // Each call shows one point, advances the index and schedules the next call 100 ms later,
        // so a 50-point track replays in about 5 seconds.
        if (visiblePoints.size != 0 && playbackIndex < visiblePoints.size) {
            val point = visiblePoints[playbackIndex]
            updateCarPosition(point)
            mDatabind.progressBar.progress = playbackIndex
            playbackIndex++
            handler?.sendEmptyMessageDelayed(playMessage, 100L)
        } else {
            // Reaching the end rewinds to 0, so the next play press starts from the first point; a
            // stop mid-track keeps the index, so playing again resumes there.
            if (playbackIndex >= visiblePoints.size) {
                playbackIndex = 0
                mDatabind.progressBar.progress = 0
            }
            handler?.sendEmptyMessage(stopMessage)
        }
    }


    /**
     * 移动小车位置
     */
    private fun updateCarPosition(data: TrackListBean) {
        map?.let {
            val direct = data.direct.toFloat()
            val gpsPoint = LatLng(
                data.lat, data.lng
            )
            val bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.car_locate_true)
            // The marker is created once and then moved and rotated in place; showTrack nulls it
            // after map.clear() so a fresh one is added.
            if (carMarker == null) {
                val options = MarkerOptions().position(
                    gpsPoint
                ).rotation(direct // 旋转角度，顺时针，以marker的圆心为旋转中心
                ).icon(bitmapDescriptor)

                carMarker = it.addMarker(options)
            } else {
                carMarker?.position = gpsPoint
                carMarker?.rotation = direct
            }
        }
        // The text line is updated even when map is null.
        val speedText = " ${getString(R.string.speed)}:${data.speed}km/h"
        mDatabind.tvDesc.text =
            "${getString(R.string.gps_time)}:${data.gpsTime} ${getString(R.string.direction)}:${
                CoordConverter.directionText(data.direct)
            }${speedText}"
    }

    /**
     * 展示轨迹
     */
    private fun showTrack(points: List<TrackListBean>) {
        // If the map is not ready the whole track, including trackPoints, is ignored.
        map?.let {
            // 清空地图
            it.clear()
            // 先去除引用
            carMarker = null
            // Kept for resetPlayback, which copies these points into visiblePoints when a replay
            // starts with an empty list.
            trackPoints = points

            // 计算后轨迹点
            val paths: MutableList<com.baidu.mapapi.model.LatLng> = mutableListOf()
            val gpsPoints: MutableList<LatLng> = mutableListOf()
            for (point in points) {
                // Bounds and zoom are computed from the convertGps values, while markers and the
                // route use the raw lat and lng.
                paths.add(point.convertGps())
                gpsPoints.add(LatLng(point.lat, point.lng))
            }

            // 计算缩放级别
            val zoom = computeZoomLevel(paths)
            // Zoom is applied before the centre move; both are instant moveCamera calls, not
            // animations.
            it.moveCamera(
                CameraUpdateFactory.zoomTo(zoom.toFloat())
            )
            // 移动至中心点
            moveCameraToCenter()
            // 添加起点和终点标记
            addStartEndMarkers(gpsPoints)
            // 绘制路线
            drawRoute(gpsPoints)
        }
    }

    /**
     * 把起点和终点显示到地图上
     */
    private fun addStartEndMarkers(list: MutableList<LatLng>) {
        val map = map ?: return
        // The same point is both start and end when the list has one element.
        if (list.isEmpty()) return
        val startPoint: LatLng = list[0]
        val endPoint: LatLng = list[list.size - 1]
        val startIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_travel_start)
        val endIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_travel_end)
        val startMarkerOptions: MarkerOptions = MarkerOptions()
            .position(startPoint)
            .icon(startIcon)
            .zIndex(4F)
        val endMarkerOptions: MarkerOptions = MarkerOptions()
            .position(endPoint)
            .icon(endIcon)
            .zIndex(4F)
        map.addMarker(startMarkerOptions)
        map.addMarker(endMarkerOptions)
    }

    /**
     * 移动到轨迹点中心点
     */
    fun moveCameraToCenter() {
        map?.let {
            // Centre is the midpoint of the bounds last set by computeBounds, so showTrack must
            // call computeZoomLevel first.
            val cameraUpdate = CameraUpdateFactory.newLatLng(LatLng((maxLat + minLat) / 2, (maxLng + minLng) / 2))
            it.moveCamera(cameraUpdate)
        }
    }

    override fun onMapReady(map: GoogleMap) {
        this.map = map
        requestTrackData()
    }

    override fun onDestroy() {
        // Drops any queued play message so playNextPoint cannot run on views of a destroyed
        // activity.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 绘制路线图
     */
    private fun drawRoute(points: List<LatLng>) {
        val map = map ?: return
        val texture = BitmapDescriptorFactory
            .fromAsset("wl_allow.png")


        val textureList: MutableList<BitmapDescriptor> =
            ArrayList()
        textureList.add(texture)

        val customPattern = listOf(
            Dot(), Gap(20F), Dash(30F), Gap(20F)
        )

        // Draws the raw GPS points as one solid polyline of width 15.
        val options = PolylineOptions()
            .width(15F)
            .addAll(points)
            .color(-0xff0100)
        map.addPolyline(options)
    }
}
