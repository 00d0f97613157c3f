/*
 * Shows the current car on a Baidu map, polls its state and sends lock, unlock, trunk and find
 * commands through RequestGpsVM. Each state result updates the status text, converts the car's
 * coordinates and queues one or more points in pendingPoints. A main-thread Handler then replays
 * those points about every 200 ms through showCarPoint, which moves a rotated marker and pulls the
 * next point. Polling starts in onStart, each gpsState result schedules the next request 3 s
 * later, and onStop cancels it; a 20 s timer recentres on the car and a one-shot location client
 * places the user's own marker.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.CoordConverter
import com.rennefen.digitalcarkey.data.model.bean.CarPointBean
import com.rennefen.digitalcarkey.data.model.bean.CarStateBean
import com.rennefen.digitalcarkey.data.model.enums.CTRL_TYPE
import com.rennefen.digitalcarkey.databinding.ActivityKeyNetBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import helper.DialogHelper
import java.util.concurrent.CopyOnWriteArrayList
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class KeyNetActivity : BaseActivity<BaseViewModel, ActivityKeyNetBinding>() {
    /**
     * followMode and freeMode are the two values trackMode takes; only followMode lets the user's
     * own location fixes move the camera.
     */
    private var followMode = 0
    private var baiduMap: BaiduMap? = null
    private var geoCoder: GeoCoder? = null
    /**
     * currentLatLng is the latest converted car fix, and previousLatLng is the fix before it; once
     * previousLatLng is set it never returns to null.
     */
    private var currentLatLng: LatLng? = null
    private var previousLatLng: LatLng? = null
    private var myLatLng: LatLng? = null
    private var lastCarPoint: CarPointBean? = null
    private var latestCarPoint: CarPointBean? = null
    private var carMarker: Marker? = null
    private var myLocationMarker: Marker? = null
    /**
     * Added to every car marker rotation; nothing here changes it from 0, so it has no effect yet.
     */
    private var bearingOffset = 0f
    private var handler: Handler? = null
    private var locationClient: LocationClient? = null
    /**
     * Message codes for handler: carPointMsgWhat carries one CarPointBean to draw, and
     * timerMsgWhat triggers the periodic recentre on the car.
     */
    private val carPointMsgWhat = 1
    private val timerMsgWhat = 2;

    private val freeMode = 1
    private val gpsViewModel: RequestGpsVM by viewModels()
    private var trackMode = freeMode
    /**
     * Lets the first drawn car point centre the map, once per activity instance.
     */
    private var firstFix = true


    /**
     * FIFO of car points waiting to be drawn; showCarState only appends a new interpolated batch
     * while it holds fewer than 1000 points.
     */
    private var pendingPoints = CopyOnWriteArrayList<CarPointBean>()

    override fun layoutId(): Int {
        return R.layout.activity_key_net
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Bound to the main looper so marker and map updates from messages run on the UI thread;
        // the timer branch re-arms itself, so recentring repeats every 20 s until onDestroy clears
        // the handler.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == carPointMsgWhat) {
                    val data = msg.obj as? CarPointBean
                    data?.let {
                        showCarPoint(it)
                    }
                } else if (msg.what == timerMsgWhat) {
                    //定时回到小车中心点
                    centerOnCar()
                    //重新设置定时
                    scheduleRefreshTimeout()
                }
            }
        }
        addLoadingObserve(gpsViewModel)

        //初始化标题
        val plateNo = AppStore.instance.currentCar().plateNo
        // Uses the current car's plate number as the title, and the back action closes the page.
        setPageTitleWithDefaults(plateNo) {
            finish()
        }
        initListener()
        //百度地图相关初始化
        initMap()
        //设置定时回到小车中心点
        scheduleRefreshTimeout()
    }

    private fun initListener() {
        //缩小
        mDatabind.h.setOnClickListener {
            baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomOut())
        }
        //放大
        mDatabind.i.setOnClickListener {
            baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomIn())
        }
        //开锁
        mDatabind.f.setOnClickListener {
            val currentCar = AppStore.instance.currentCar()
            vibrate()
            gpsViewModel.unlockCar(currentCar.carId)
        }
        //关锁
        mDatabind.d.setOnClickListener {
            val currentCar = AppStore.instance.currentCar()
            vibrate()
            gpsViewModel.lockCar(currentCar.carId)
        }
        //寻车
        mDatabind.b.setOnClickListener {
            val currentCar = AppStore.instance.currentCar()
            vibrate()
            gpsViewModel.findCar(currentCar.carId)
        }
        //尾箱
        mDatabind.e.setOnClickListener {
            val currentCar = AppStore.instance.currentCar()
            vibrate()
            gpsViewModel.openTrunk(currentCar.carId)
        }
        //行驶记录
        mDatabind.a.setOnClickListener {
            val currentCar = AppStore.instance.currentCar()
            ActivityUtils.startActivity(DriverRecordActivity::class.java)
        }
        // The location client is configured for a single fix per start, so it is restarted here;
        // if a fix already exists, the camera moves to it at once.
        mDatabind.k.setOnClickListener {
            locationClient?.start()
            trackMode = followMode
            centerOnMyLocation()
        }
        // Leaves follow mode, so later own-location fixes no longer move the camera.
        mDatabind.j.setOnClickListener {
            trackMode = freeMode
            centerOnCar()
        }
        mDatabind.c.setOnClickListener {
            mDatabind.n.text.toString().trim().length
        }
        mDatabind.g.setOnClickListener {
            ActivityUtils.startActivity(KeyGpsSetActivity::class.java)
        }
    }

    override fun onPause() {
        super.onPause()
        // The map view l needs the activity's lifecycle callbacks forwarded to it for rendering to
        // pause and resume.
        mDatabind.l.onPause()
    }

    override fun onResume() {
        super.onResume()
        mDatabind.l.onResume()
    }

    override fun onStart() {
        super.onStart()
        requestCarState()
    }

    override fun onStop() {
        super.onStop()
        // Cancels the 3 s polling loop; onStart restarts it by requesting the state again.
        mDatabind.d.removeCallbacks(refreshTask)
    }

    override fun onDestroy() {
        // Queued point and timer messages are cleared before the map is destroyed, so none of them
        // reaches a destroyed map.
        handler?.removeCallbacksAndMessages(null)
        locationClient?.stop()
        geoCoder?.destroy()
        mDatabind.l.onDestroy()
        super.onDestroy()
    }

    /**
     * The delay is 1000 * 20 = 20000 ms; removing first keeps only one timer pending, even when
     * this is called from the timer itself.
     */
    private fun scheduleRefreshTimeout() {
        handler?.let {
            it.removeMessages(timerMsgWhat)
            it.sendEmptyMessageDelayed(timerMsgWhat, 1000 * 20)
        }
    }

    /**
     * View d is only used as a poster here; removing first keeps only one refresh pending if
     * results arrive close together.
     */
    private fun scheduleStateRefresh() {
        mDatabind.d.removeCallbacks(refreshTask)
        mDatabind.d.postDelayed(refreshTask, 3000)
    }

    /**
     * Does nothing until a car point has been drawn, because latestCarPoint is still null.
     */
    private fun centerOnCar() {
        latestCarPoint?.let { carPoint ->
            baiduMap?.let {
                val mapStatus = MapStatus.Builder()
                    .target(carPoint.latLng)
                    .build()
                it.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
            }
        }
    }

        /**
         * The return leaves the whole function, not just the let block, so the camera stays put
         * outside follow mode.
         */
        private fun centerOnMyLocation() {
        myLatLng?.let {
            if (trackMode != followMode) return
            baiduMap?.let { map ->
                val build = MapStatus
                    .Builder()
                    .target(it)
                    .build();
                map.setMapStatus(MapStatusUpdateFactory.newMapStatus(build))
            }
        }
    }

    /**
     * Rotation example: direct 90 with offset 0 gives 360 - 90 + 0 = 270, and direct 0 gives 360.
     */
    private fun showCarPoint(carPoint: CarPointBean) {
        latestCarPoint = carPoint
        val iconId = if (carPoint.onLine) {
            R.drawable.car_locate_true
        } else {
            R.drawable.car_locate_false
        }
        val bitmap = BitmapDescriptorFactory.fromResource(iconId)
        val rotation = 360 - carPoint.direct.toFloat() + bearingOffset
        if (carMarker == null) {
            val options = MarkerOptions().position(carPoint.latLng)
                .rotate(rotation)
                .perspective(true)
                .icon(bitmap)
                // The overlay is added in a posted runnable, so carMarker stays null until that
                // runnable runs on the main thread.
                handler?.post {
                    baiduMap?.let {
                        carMarker = it.addOverlay(options) as Marker?
                    }
                }
        } else {
            carMarker?.setIcon(bitmap)
            carMarker?.setPosition(carPoint.latLng)
            carMarker?.setRotate(rotation)
            carMarker?.setPerspective(true)
        }
        // Drawing a point pulls the next one from the queue, so queued points play back one after
        // another until the list is empty.
        processPendingPoints()
        if (firstFix) {
            firstFix = false
            centerOnCar()
        }
    }

    private fun setAddressText(text: String) {
        mDatabind.n.setText(text)
    }

    /**
     * removeMessages keeps at most one car-point message queued; it replaces a waiting message
     * whose point was already taken from the list.
     */
    private fun processPendingPoints() {
        if (pendingPoints.size > 0) {
            val point = pendingPoints.removeAt(0)
            val message = Message.obtain()
            message.what = carPointMsgWhat
            message.obj = point
            handler?.let {
                it.removeMessages(carPointMsgWhat)
                it.sendMessageDelayed(message, 200)
            }
        }
    }



    private fun showCarState(carState: CarStateBean) {
        val lock = if (carState.isLock) {
            "关"
        } else {
            "开"
        }
        val online = if (carState.isOnline) {
            "在线"
        } else {
            "离线"
        }
        val engine = if (carState.isEngine) {
            "启动"
        } else {
            "熄火"
        }
        // Status line built from the three flags, for example online, locked and engine off.
        mDatabind.p.setText("网络" + online + "、门锁" + lock + " 、引擎" + engine)

        if (carState.lat.isNotEmpty()) {
            // convert returns the latitude at index 0 and the longitude at index 1, as used when
            // building currentLatLng below.
            val latLon = CoordConverter.convert(carState.lat.toDouble(), carState.lng.toDouble())
            if (currentLatLng != null) {
                // Copies the old fix into previousLatLng before currentLatLng is overwritten, so
                // the movement check below compares two consecutive fixes.
                previousLatLng = LatLng(currentLatLng!!.latitude, currentLatLng!!.longitude)
                lastCarPoint = CarPointBean(carState.isOnline, carState.direct, currentLatLng!!)
            }
            currentLatLng = LatLng(latLon[0], latLon[1])
            if (previousLatLng != null) {
                val lat = currentLatLng!!.latitude - previousLatLng!!.latitude
                val lon = currentLatLng!!.longitude - previousLatLng!!.longitude
                // Compares squared degree distance with 2e-8: a move of 0.0001 in both latitude
                // and longitude gives exactly 2e-8 and is queued as a single point, while 0.0002
                // in latitude alone gives 4e-8 and is interpolated.
                if (lat * lat + lon * lon > 0.00000002 && pendingPoints.size < 1000) {
                    val newCarPoints = AppUtil.interpolateCarPoints(
                        previousLatLng!!, currentLatLng, carState.isOnline, carState.direct
                    )
                    pendingPoints.addAll(newCarPoints)
                    processPendingPoints()
                } else {
                    queueCarPoint(carState)
                }
            }
            // On the first fix there is nothing to interpolate from, so the car is queued at its
            // position as one point.
            if (previousLatLng == null) {
                queueCarPoint(carState)
            }
            // The address comes back asynchronously through the reverse-geocode listener set up in
            // initMap.
            geoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(currentLatLng!!))
            val locationTimeLabel = getString(R.string.location_time)
            mDatabind.o.setText(locationTimeLabel + ":" + carState.gpsTime)
        }
        // Lock and unlock buttons show opposite selected states, so exactly one of them is
        // highlighted.
        mDatabind.d.isSelected = carState.isLock
        mDatabind.f.isSelected = !carState.isLock
        mDatabind.e.isSelected = carState.isTailbox
    }

    /**
     * Creates the user's own marker on the first fix and moves it on later fixes, then recentres
     * only if follow mode is on.
     */
    private fun showMyLocation(myLatLng: LatLng) {
        if (myLocationMarker == null) {
            val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location)
            val options = MarkerOptions().position(myLatLng)
                .perspective(true)
                .icon(bitmap)
            handler?.post {
                myLocationMarker = baiduMap?.addOverlay(options) as Marker?
            }
        } else {
            myLocationMarker?.setPosition(myLatLng)
            myLocationMarker?.setPerspective(true)
        }
        this.myLatLng = myLatLng
        centerOnMyLocation()
    }


    /**
     * Gives a 200 ms vibration on each command button; if no vibrator service exists, the result
     * is null and nothing happens.
     */
    private fun vibrate() {
        val vibrator = ContextCompat.getSystemService(this, Vibrator::class.java)
        vibrator?.vibrate(200)
    }

    /**
     * Queues the car at currentLatLng without interpolation; if there is no fix yet, it only tries
     * to drain the queue.
     */
    private fun queueCarPoint(carState: CarStateBean) {
        if (currentLatLng != null) {
            pendingPoints.add(
                CarPointBean(
                    carState.isOnline,
                    carState.direct,
                    currentLatLng!!
                )
            )
        }
        processPendingPoints()
    }


    private fun requestCarState() {
        val currentCar = AppStore.instance.currentCar()
        gpsViewModel.fetchGpsState(currentCar.carId, false)
    }


    override fun createObserver() {

        AppStore.eventCenter.captureUserOut.observe(this) {
            finish()
        }

        // The next poll is scheduled before the success check, so failed requests keep the polling
        // loop alive.
        gpsViewModel.gpsState.observe(this) {
            scheduleStateRefresh()
            if (it.isSuccess) {
                val obj = it.data
                if (obj != null) {
                    showCarState(obj)
                }
            }
        }
        // On success, a toast names the command that was sent, and control types not listed show
        // no toast; on failure, an error dialog shows the message.
        gpsViewModel.controlResult.observe(this) { result ->
            result?.let {

                if (it.isSuccess) {
                    val text = when (it.data) {
                        CTRL_TYPE.LOCK -> "关锁命令已下发"
                        CTRL_TYPE.UNLOCK -> "开锁命令已下发"
                        CTRL_TYPE.TRUNK -> "尾箱开/关命令已下发"
                        CTRL_TYPE.FIND -> "寻车命令已下发"

                        else ->
                            null
                    }
                    text?.let {

                        ToastUtils.showShort(it)
                    }

                } else {
                    DialogHelper.showError(this@KeyNetActivity, it.errorMessage)
                }
            }


        }

    }


    /**
     * Posted by scheduleStateRefresh and removed in onStop; each run starts one more request.
     */
    private val refreshTask = Runnable {
        requestCarState()
    }

    private fun initMap() {
        baiduMap = mDatabind.l.map
        mDatabind.l.showZoomControls(false)
        geoCoder = GeoCoder.newInstance()
        geoCoder?.let {
            val listener: OnGetGeoCoderResultListener = object : OnGetGeoCoderResultListener {

                override fun onGetGeoCodeResult(result: GeoCodeResult?) {

                }

                // The address is the province, city, district, street and street number joined
                // without separators; it is shown only when the result is non-empty.
                override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                    if (result != null) {
                        val reverseGeoCodeResult = result.addressDetail

                        if (reverseGeoCodeResult != null) {
                            val reverseAddress = (reverseGeoCodeResult.province
                                    + reverseGeoCodeResult.city + reverseGeoCodeResult.district
                                    + reverseGeoCodeResult.street
                                    + reverseGeoCodeResult.streetNumber)
                            if (reverseAddress.isNotEmpty()) {
                                setAddressText(reverseAddress)
                            }
                        }
                    }
                }
            }
            it.setOnGetGeoCodeResultListener(listener)
        }
        val client = LocationClient(this)
        val option = LocationClientOption()
        option.apply {
            // bd09ll asks for Baidu map coordinates, so own-location fixes go straight onto the
            // map without CoordConverter.
            setCoorType("bd09ll")
            setScanSpan(5000)
            // With once-location set, each start gives a single fix, so the own marker updates
            // only when the client is started in initMap or by button k.
            setOnceLocation(true)
            setIsNeedAddress(true)
            setWifiCacheTimeOut(5 * 60 * 1000)
        }
        client.setLocOption(option)
        client.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                location?.let {
                    val latLngNow = LatLng(it.latitude, it.longitude)
                    showMyLocation(latLngNow)
                    LogUtils.e("MyLocation:" + latLngNow.latitude + " lon:" + latLngNow.longitude);
                }
            }
        })
        locationClient = client
        client.start()

    }
}
