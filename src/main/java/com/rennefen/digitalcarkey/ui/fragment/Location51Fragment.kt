/*
 * Shows the current car's position on a Baidu map, together with the phone's own position, the
 * car's street address and the time of its last fix. While the header reports the page as shown,
 * the car's GPS state is fetched, and each response schedules the next fetch 3 seconds later. New
 * car coordinates are turned into a queue of points. The main-thread handler plays that queue back
 * one point every 200 ms, moving the car marker each time. The handler also recenters the map on
 * the car every 20 seconds, and a reverse geocode fills in the address whenever the coordinates
 * change. The map fields, the handler and the queue are shared across these paths, and the map
 * fields stay null until `onMapReady` has run, about 800 ms after `initView`.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.SDKInitializer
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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.maps.MapsInitializer
import com.tencent.bugly.crashreport.CrashReport
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.CoordConverter
import com.rennefen.digitalcarkey.app.util.NavigationUtil
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.bean.CarPointBean
import com.rennefen.digitalcarkey.data.model.bean.CarStateBean
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import com.rennefen.digitalcarkey.databinding.FragmentCarLocationBinding
import com.rennefen.digitalcarkey.ui.activity.DriverRecordActivity
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import java.util.concurrent.CopyOnWriteArrayList

class Location51Fragment : BaseFragment<RequestGpsVM, FragmentCarLocationBinding>() {
    /**
     * In follow mode, each device fix recenters the map on the user. The car is recentered in
     * either mode, by the 20-second refresh and by the locate-car button.
     */
    private val modeFollow = 0
    private val modeFree = 1
    /**
     * Message codes for the main-looper handler: MSG_MOVE carries one queued car point, and
     * MSG_REFRESH recenters the map on the car and re-arms itself.
     */
    private val MSG_MOVE = 1
    private val MSG_REFRESH = 2
    private var mode = modeFree
    private var baiduMap: BaiduMap? = null
    private var geoCoder: GeoCoder? = null
    private var carLatLng: LatLng? = null
    /**
     * The car coordinate from the update before the current one, used as the start of
     * interpolation; it stays null until a second update with coordinates arrives.
     */
    private var lastCarLatLng: LatLng? = null
    private var myLatLng: LatLng? = null
    private var prevCarPoint: CarPointBean? = null
    private var carPoint: CarPointBean? = null
    private var carMarker: Marker? = null
    private var myMarker: Marker? = null
    /**
     * Added to every car-marker rotation; nothing in this class assigns it, so it keeps its
     * initial 0.
     */
    private var mapRotation = 0f
    /**
     * True only when both map SDK initializers returned without throwing; `initLocation` and the
     * map part of `updateCarState` do nothing while it is false.
     */
    private var mapReady = false
    private var handler: Handler? = null
    private var locationClient: LocationClient? = null
    /**
     * Mirrors the last `onHeaderChanged` flag; it gates polling, `refreshCarInfo` and applying
     * fetched car states.
     */
    private var visible = false
    /**
     * Lets `showCarPoint` center the map on the car only for the first point shown after creation.
     */
    private var firstFix = true
    /**
     * FIFO of car points waiting to be drawn. The head is taken by `dispatchNextPoint`, and
     * interpolated batches are added only while the queue holds fewer than 1000 entries.
     */
    private var pendingPoints = CopyOnWriteArrayList<CarPointBean>()
    /**
     * Key of the last coordinate sent to reverse geocoding, written as "lat_lng", so an unchanged
     * position with a known address skips the request.
     */
    private var lastCoordKey = ""
    private var address = ""
    /**
     * Polling step posted by `scheduleCarRefresh`; it fetches again only if the page is still
     * visible.
     */
    private val refreshTask = Runnable { refreshCarIfVisible() }

    /**
     * 获取布局ID
     */
    override fun layoutId(): Int = R.layout.fragment_car_location

    override fun createObserver() {
        super.createObserver()
        // The next poll is scheduled before the result is checked, so a failed or empty response
        // still keeps the 3-second loop alive. Data is applied only while the page is visible.
        mViewModel.gpsState.observe(this) { bean ->
            scheduleCarRefresh()
            if (bean.isSuccess()) {
                val data: CarStateBean = bean.data() ?: return@observe
                if (visible) {
                    updateCarState(data)
                }
            }
        }
        // A successful manual refresh only tells the user to wait, because the new position
        // arrives through the next `gpsState` poll. Failures with code 401 show no toast here.
        mViewModel.refreshResult.observe(this) { result ->
            if (result.isSuccess()) {
                ToastUtils.showShort(getString(R.string.hint_wait_location))
            } else if (result.code() != 401) {
                ToastUtils.showShort(result.message())
            }
        }
    }

    /**
     * 初始化布局
     */
    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(mViewModel)
        mDatabind.btnDriverRecord.setOnClickListener { v: View? -> openDriverRecord() }
        mDatabind.btnNavigate.setOnClickListener { v: View? -> onSearchClick() }
        mDatabind.rlNoLocation.setOnClickListener { v: View? -> onEmptyClick() }
        mDatabind.btnMyLocation.setOnClickListener { v: View? -> onFollowClick() }
        mDatabind.btnLocateCar.setOnClickListener { v: View? -> onFreeModeClick() }
        mDatabind.btnZoomIn.setOnClickListener { v: View? -> onZoomInClick() }
        mDatabind.btnZoomOut.setOnClickListener { v: View? -> onZoomOutClick() }
        mDatabind.btnRefreshLocation.setOnClickListener { v: View? -> onLocateCarClick() }
        // Shows the plate right away; `refreshCarInfo` writes it again each time the page becomes
        // visible.
        val carBean: CarBean = AppStore.instance().currentCar()
        mDatabind.tvPlateNo.text = carBean.plateNo

        // Uses the main looper, so marker moves and map recentering always run on the UI thread,
        // whatever thread sent the message.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_MOVE) {
                    val point = msg.obj as? CarPointBean
                    if (point != null) showCarPoint(point)
                } else if (msg.what == MSG_REFRESH) {
                    moveToCar()
                    scheduleRefresh()
                }
            }
        }

        context?.applicationContext?.let { appContext ->
            try {
                // Cleared first, so that if either initializer throws, the flag stays false and no
                // `onMapReady` is posted.
                mapReady = false
                SDKInitializer.initialize(appContext)
                MapsInitializer.initialize(appContext)
                mapReady = true
                // Map access is delayed 800 ms after the SDKs are initialized; before then,
                // `baiduMap`, `geoCoder` and `locationClient` are all null.
                handler?.postDelayed({ onMapReady() }, 800)
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }
    }


    override fun onDestroy() {
        // Pending moves, refreshes and polls are removed first, so that no handler callback
        // reaches the map, location client or geocoder after they are stopped.
        handler?.removeCallbacksAndMessages(null)
        locationClient?.stop()
        geoCoder?.destroy()
        geoCoder = null
        super.onDestroy()
        mDatabind.mapView.onDestroy()
    }

    /**
     * The Baidu MapView has to receive the host's pause, resume, save-state and destroy callbacks,
     * so each one is forwarded here.
     */
    override fun onPause() {
        super.onPause()
        mDatabind.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mDatabind.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mDatabind.mapView.onSaveInstanceState(outState)
    }

    /**
     * Becoming visible starts a refresh 200 ms later, and that refresh restarts polling. Becoming
     * hidden cancels the next poll but leaves any request already in flight.
     */
    override fun onHeaderChanged(show: Boolean, desc: String) {
        visible = show
        LogUtils.e("Location51Fragment: show:$show")
        if (show) {
            handler?.postDelayed({ refreshCarInfo() }, 200)
        } else {
            handler?.removeCallbacks(refreshTask)
        }
    }

    /**
     * Starts device location and the 20-second recentering loop once the map SDKs are usable.
     */
    private fun onMapReady() {
        initLocation()
        scheduleRefresh()
    }

    private fun refreshCarIfVisible() {
        if (visible) fetchCarLocation()
    }

    private fun moveToMyLocation() {
        val ll = myLatLng ?: return
        // In free mode, the user's position is stored and drawn but the camera does not follow it.
        if (mode == modeFollow) {
            baiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(ll).build()))
        }
    }

    private fun moveToCar() {
        val car = carPoint ?: return
        // Unlike `moveToMyLocation`, this ignores the mode; the 20-second refresh therefore pulls
        // the camera back to the car even in follow mode.
        baiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(car.latLng).build()))
    }

    private fun addMyMarker(options: MarkerOptions) {
        // Runs from a handler post, so the marker reference is set only after the post executes.
        myMarker = baiduMap?.addOverlay(options) as Marker?
    }

    private fun addCarMarker(options: MarkerOptions) {
        baiduMap?.let { carMarker = it.addOverlay(options) as Marker }
    }

    /**
     * Clears any pending refresh before sending a new one, so only one 20-second timer exists;
     * each MSG_REFRESH calls this again to form a loop.
     */
    private fun scheduleRefresh() {
        handler?.let {
            it.removeMessages(MSG_REFRESH)
            it.sendEmptyMessageDelayed(MSG_REFRESH, 20000)
        }
    }

    private fun fetchCarLocation() {
        if (isDetached) return
        val carBean: CarBean = AppStore.instance().currentCar()
        // Cars without a GPS record are never polled.
        if (carBean.gps != null) {
            mViewModel.fetchGpsState(carBean.carId, false)
        }
    }

    /**
     * Replaces any pending poll, so several responses arriving close together still leave only one
     * fetch 3 seconds after the last one.
     */
    private fun scheduleCarRefresh() {
        handler?.removeCallbacks(refreshTask)
        handler?.postDelayed(refreshTask, 3000)
    }

    fun showNavigationPicker() {
        activity?.let { act ->
            try {
                val options = NavigationUtil.mapOptions()
                // `option1` indexes the list given to `setPicker`. A car with no point yet is sent
                // to navigation as latitude and longitude "0".
                val pickerView = OptionsPickerBuilder(act) { option1: Int, option2: Int, option3: Int, v: View? ->
                    val item = options[option1]
                    val address = mDatabind.tvAddress.text.toString()
                    val latitude = carPoint?.latLng?.latitude?.toString() ?: "0"
                    val longitude = carPoint?.latLng?.longitude?.toString() ?: "0"
                    // An option whose value is 1 uses the primary navigation route; every other
                    // value uses the secondary one.
                    if (item.value == 1) {
                        NavigationUtil.navigatePrimary(act.packageName, address, latitude, longitude)
                    } else {
                        NavigationUtil.navigateSecondary(act.packageName, address, latitude, longitude)
                    }
                }.setTitleText(getString(R.string.map_select)).build<OptionData>()
                pickerView.setPicker(options)
                pickerView.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initLocation() {
        val ctx = context ?: return
        // Needs both an attached context and initialized SDKs, because the MapView, geocoder and
        // location client are all created here.
        if (!mapReady) return
        try {
            baiduMap = mDatabind.mapView.map
            mDatabind.mapView.showZoomControls(false)
            // The forward-geocode callback is empty; only reverse results, requested from
            // `updateCarState`, are used.
            geoCoder = GeoCoder.newInstance().also { gc ->
                gc?.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                    override fun onGetGeoCodeResult(geoCoderResult: GeoCodeResult?) {}
                    override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
                        if (reverseGeoCodeResult != null) {
                            val info = reverseGeoCodeResult.addressDetail
                            if (info != null) {
                                // Concatenates province, city, district, street and number with no
                                // separators. The label is left unchanged when the result is
                                // empty, but `address` is still overwritten.
                                val fullAddress = "${info.province}${info.city}${info.district}${info.street}${info.streetNumber}"
                                if (fullAddress.isNotEmpty()) setAddressView(fullAddress)
                                // A non-empty `address` marks the current key as resolved, which
                                // lets later updates with the same coordinates skip geocoding.
                                address = fullAddress
                            }
                        }
                    }
                })
            }
            // Requests one fix (once-location) in Baidu's bd09ll coordinates, with Wi-Fi results
            // cached for 5 minutes; the follow button calls `start` again for a fresh fix.
            val client = LocationClient(ctx).also { lc ->
                lc.setLocOption(LocationClientOption().apply {
                    setCoorType("bd09ll")
                    setScanSpan(5000)
                    setOnceLocation(true)
                    setIsNeedAddress(true)
                    setWifiCacheTimeOut(5 * 60 * 1000)
                })
                lc.registerLocationListener(object : BDAbstractLocationListener() {
                    override fun onReceiveLocation(location: BDLocation?) {
                        location?.let { loc ->
                            val coord = LatLng(loc.latitude, loc.longitude)
                            showMyLocation(coord)
                            LogUtils.e("MyLocation:${coord.latitude} lon:${coord.longitude}")
                        }
                    }
                })
            }
            locationClient = client
            client.start()
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    private fun showMyLocation(coord: LatLng) {
        if (isDetached) return
        // The first fix creates the marker through a handler post; later fixes move the existing
        // marker.
        if (myMarker == null) {
            val descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location)
            val options = MarkerOptions().position(coord).perspective(true).icon(descriptor)
            handler?.post { addMyMarker(options) }
        } else {
            myMarker?.setPosition(coord)
            myMarker?.setPerspective(true)
        }
        myLatLng = coord
        moveToMyLocation()
    }

    private fun showCarPoint(data: CarPointBean) {
        carPoint = data
        val descriptor = BitmapDescriptorFactory.fromResource(
            if (data.onLine) R.drawable.car_locate_true else R.drawable.car_locate_false,
        )
        // Example: a heading (direct) of 90 with mapRotation 0 gives 360 - 90 + 0 = 270 as the
        // marker rotation.
        val rotation = 360 - data.direct.toFloat() + mapRotation
        if (carMarker == null) {
            val options = MarkerOptions().position(data.latLng).rotate(rotation).perspective(true).icon(descriptor)
            handler?.post { addCarMarker(options) }
        } else {
            carMarker?.setIcon(descriptor)
            carMarker?.setPosition(data.latLng)
            carMarker?.setRotate(rotation)
            carMarker?.setPerspective(true)
        }
        // Showing a point pulls the next one from the queue, so an interpolated batch plays out as
        // a chain of moves 200 ms apart.
        dispatchNextPoint()
        if (firstFix) {
            firstFix = false
            moveToCar()
        }
    }

    private fun updateCarState(state: CarStateBean) {
        if (isDetached) return
        // GPS fix and LBS fix (isLbsLocate == 1) both count as located. When both are set, the
        // label shows GPS.
        val located = state.isLocate || state.isLbsLocate == 1
        mDatabind.tipGps.visibility = if (located) View.GONE else View.VISIBLE
        mDatabind.tvLocated.visibility = if (located) View.VISIBLE else View.GONE
        if (state.isLocate) {
            mDatabind.tvLocated.text = getString(R.string.located_gps)
        } else if (state.isLbsLocate == 1) {
            mDatabind.tvLocated.text = getString(R.string.located_lbs)
        }
        // The status labels above are updated even when the map never initialized; only coordinate
        // handling needs the map.
        if (!mapReady) return
        if (state.lat.isNotEmpty()) {
            // The converter's result is read as latitude at index 0 and longitude at index 1.
            val latLon = CoordConverter.convert(state.lat.toDouble(), state.lng.toDouble())
            // The old coordinate is saved before being overwritten; it becomes the start of the
            // interpolated path.
            carLatLng?.let { lastCarLatLng = LatLng(it.latitude, it.longitude) }
            carLatLng?.let { prevCarPoint = CarPointBean(state.isOnline, state.direct, it) }
            carLatLng = LatLng(latLon[0], latLon[1])
            lastCarLatLng?.let {
                val dx = carLatLng!!.latitude - it.latitude
                val dy = carLatLng!!.longitude - it.longitude
                // 位移足够大时插值平滑移动，否则直接加入当前点
                if (dx * dx + dy * dy > 2e-8 && pendingPoints.size < 1000) {
                    pendingPoints.addAll(AppUtil.interpolatePoints(lastCarLatLng, carLatLng, state.isOnline, state.direct))
                    dispatchNextPoint()
                } else {
                    enqueueCarPoint(state)
                }
            }
            // On the very first coordinate there is nothing to interpolate from, so the point is
            // queued directly.
            if (lastCarLatLng == null) enqueueCarPoint(state)
            // Coordinates are compared as exact doubles in string form, so any change in the last
            // digit triggers a new geocode.
            val key = "${carLatLng!!.latitude}_${carLatLng!!.longitude}"
            if (lastCoordKey == key && address.isNotEmpty()) {
                LogUtils.e("mCarLocation:重复不调用")
            } else {
                lastCoordKey = "${carLatLng!!.latitude}_${carLatLng!!.longitude}"
                // Clearing the address before the request means a failed or empty geocode makes
                // the next update with the same key request it again.
                address = ""
                geoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(carLatLng!!))
                LogUtils.e("mCarLocation:调用")
            }
            mDatabind.tvLocationTime.text = "${getString(R.string.location_time)}:${state.gpsTime}"
        }
    }

    private fun enqueueCarPoint(state: CarStateBean) {
        carLatLng?.let { pendingPoints.add(CarPointBean(state.isOnline, state.direct, it)) }
        dispatchNextPoint()
    }

    /**
     * Sends only the queue head; each later point is sent when `showCarPoint` handles the one
     * before it.
     */
    private fun dispatchNextPoint() {
        if (isDetached) return
        if (pendingPoints.size > 0) {
            val point = pendingPoints.removeAt(0)
            val message = Message.obtain()
            message.what = MSG_MOVE
            val key = MSG_MOVE
            message.obj = point
            handler?.let {
                // Keeps at most one MSG_MOVE pending; a newer dispatch supersedes a move that has
                // not run yet.
                it.removeMessages(key)
                it.sendMessageDelayed(message, 200)
            }
        }
    }

    private fun setAddressView(value: String) {
        mDatabind.tvAddress.setText(value)
    }

    private fun openDriverRecord() {
        val carBean: CarBean = AppStore.instance().currentCar()
        ActivityUtils.startActivity(DriverRecordActivity::class.java)
    }

    private fun onSearchClick() {
        // Navigation is offered only after an address has been resolved, because the picker passes
        // that address text.
        if (mDatabind.tvAddress.text.toString().trim().length > 0) {
            showNavigationPicker()
        }
    }

    private fun onEmptyClick() {}

    private fun onFollowClick() {
        // Calls `start` again because the client is configured for a single fix. Switching to
        // follow mode recenters at once if a position is already known.
        locationClient?.start()
        mode = modeFollow
        moveToMyLocation()
    }

    private fun onFreeModeClick() {
        mode = modeFree
        moveToCar()
    }

    private fun onZoomInClick() {
        baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomIn())
    }

    private fun onZoomOutClick() {
        baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomOut())
    }

    private fun onLocateCarClick() {
        val carBean: CarBean = AppStore.instance().currentCar()
        // A manual refresh is allowed only once a car point has been shown; `refreshResult` then
        // reports whether the request was accepted.
        if (carBean.gps != null && carPoint != null) {
            mViewModel.refreshGps(carBean.carId, true)
        }
    }

    fun refreshCarInfo() {
        if (!visible) return
        val carBean: CarBean = AppStore.instance().currentCar()
        mDatabind.tvPlateNo.text = carBean.plateNo
        // The "unsupported" hint is the default; the checks below override it for an expired
        // service or missing permission, and each of those returns before any fetch.
        mDatabind.rlNoLocation.visibility = if (AppStore.instance().currentCar().gps == null) View.VISIBLE else View.GONE
        mDatabind.tvNoLocationHint.text = getString(R.string.unsupport_gps)
        val curCar = AppStore.instance().currentCar()
        // An expired service or missing location permission stops polling until the next time the
        // page becomes visible.
        if (checkServiceExpired(false, curCar)) {
            mDatabind.tvNoLocationHint.text = getHintMessage()
            mDatabind.rlNoLocation.visibility = View.VISIBLE
            return
        }
        if (!curCar.hasPermissionLocation()) {
            mDatabind.tvNoLocationHint.text = getString(R.string.hint_no_author_location)
            mDatabind.rlNoLocation.visibility = View.VISIBLE
            return
        }
        fetchCarLocation()
    }
}
