/*
 * Shows the current car's position on a Google map and keeps it updated by polling the GPS state
 * while the fragment's header is shown. initView starts loading the map and creates a main-thread
 * handler. onMapReady wires the camera listeners, turns on the my-location layer and builds a
 * MapHelper. When onHeaderChanged is called with show set to true, fetchGps runs. Every GPS-state
 * emission then books the next poll 6 s later through scheduleRefresh, and successful data flows
 * through applyCarState into updateCarMarker. updateCarMarker moves the camera unless the user
 * moved it within the last 20 s. Hiding the header cancels the pending poll, and onDestroyView
 * clears the handler and releases the MapHelper.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraMoveListener
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener
import com.google.android.gms.maps.GoogleMap.OnMyLocationClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.app.util.FloatParser
import com.rennefen.digitalcarkey.app.util.MapHelper
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.bean.CarPointBean
import com.rennefen.digitalcarkey.data.model.bean.CarStateBean
import com.rennefen.digitalcarkey.databinding.FragmentCarLocationEnBinding
import com.rennefen.digitalcarkey.ui.activity.DriverRecordActivity
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM

class LocationFragmentEn : BaseFragment<RequestGpsVM, FragmentCarLocationEnBinding>(),
    OnMapReadyCallback,
    OnMyLocationButtonClickListener,
    OnMyLocationClickListener, OnCameraMoveListener {

    /**
     * Ignores every message; it exists only so refreshRunnable can be posted with a delay on the
     * main looper.
     */
    class MainHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) = Unit
    }

    /**
     * Last car position written by updateCarMarker; onRefreshGpsClick does nothing while this is
     * still null.
     */
    var lastLatLng: LatLng? = null
    /**
     * Latest point built by applyCarState, kept so recenterOnCar can redraw without waiting for a
     * new poll.
     */
    var carPoint: CarPointBean? = null
    /**
     * Created by the first updateCarMarker call, then updated in place instead of being added
     * again.
     */
    var carMarker: Marker? = null

    var googleMap: GoogleMap? = null
    var mapHelper: MapHelper? = null
    var handler: Handler? = null


    /**
     * Mirrors the last onHeaderChanged value; it gates polling, applying results and scheduling
     * the next tick.
     */
    private var shown = false
    /**
     * Time in ms of the last user-driven camera move; 0 means none, which always passes the 20 s
     * check.
     */
    private var lastCameraMoveTime = 0L
    private var userMovingCamera = false
    private val followCar = true
    private val refreshRunnable = Runnable { refreshTick() }
    /**
     * Makes only the first camera move set zoom 14; later moves keep the user's zoom.
     */
    private var firstLocate = true


    /**
     * The result arrives asynchronously through the getGpsState observer in createObserver, not as
     * a return value. Cars without GPS never start the polling chain.
     */
    private fun fetchGps() {
        if (isDetached) {
            return
        }
        val bean = AppStore.getInstance().getCurrentCar()
        if (bean.gps != null) {
            mViewModel.fetchGpsState(bean.carId, false)
        }
    }


    override fun initView(savedInstanceState: Bundle?) {

        // The safe cast leaves googleMap null if the child fragment is missing, and every map call
        // below checks for that.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)

        // The handler runs on the main looper, so refreshRunnable, and with it fetchGps, runs on
        // the UI thread.
        handler = MainHandler(Looper.getMainLooper())

        mDatabind.rlNoLocation.setOnClickListener { ignoreClick(it) }
        mDatabind.btnDriveRecord.setOnClickListener { openDriveRecord(it) }
        mDatabind.btnNavigate.setOnClickListener { onLocateMarkerClick(it) }
        mDatabind.btnLocateCar.setOnClickListener { onRecenterClick(it) }
        mDatabind.btnRefresh.setOnClickListener { onRefreshGpsClick(it) }
        mDatabind.btnZoomIn.setOnClickListener { onZoomInClick(it) }
        mDatabind.btnZoomOut.setOnClickListener { onZoomOutClick(it) }

    }

    override fun onMapReady(map: GoogleMap) {
        LogUtils.e("onMapReady>>>>>")
        googleMap = map

        // Set listeners for click events.
        googleMap!!.setOnMyLocationButtonClickListener(this)
        googleMap!!.setOnMyLocationClickListener(this)

        googleMap!!.setOnCameraMoveListener(this)
        // Any reason other than a developer animation, such as a gesture, marks the coming
        // movement as user-driven for onCameraMove.
        googleMap!!.setOnCameraMoveStartedListener { reason ->
            userMovingCamera = reason != GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION
        }
        // onHeaderChanged may already have called enableMyLocation while googleMap was null, which
        // did nothing, so it is repeated once the map exists.
        enableMyLocation()
        addLoadingObserve(mViewModel)

        activity?.let {
            mapHelper = MapHelper(it, googleMap!!)
            // Needs an activity; without one mapHelper stays null and onDestroyView skips its
            // release.
            mapHelper?.setLocateCallback(CarLocateCallback(this))
        }
    }


    @SuppressLint("MissingPermission")
    private fun enableMyLocation() {
        // Either fine or coarse permission is enough; nothing requests permission here, so without
        // one the layer simply stays off.
        if (activity != null && (ContextCompat.checkSelfPermission(
                activity!!,
                ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                activity!!,
                ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            if (googleMap != null) {
                googleMap!!.isMyLocationEnabled = true
            }
        }
    }


    /**
     * Returning false lets the map carry out its default my-location button behaviour.
     */
    override fun onMyLocationButtonClick(): Boolean {
        return false
    }

    override fun onMyLocationClick(location: Location) {}


    override fun layoutId(): Int {
        return R.layout.fragment_car_location_en
    }


    /**
     * The overlay is shown first for cars without GPS. An expired service then overrides the hint
     * and forces the overlay on without starting a poll. Otherwise fetchGps starts the polling
     * chain.
     */
    override fun onHeaderChanged(show: Boolean, desc: String) {
        shown = show
        LogUtils.e("Location51Fragment: show:$show")
        if (show) {
            val bean: CarBean = AppStore.getInstance().getCurrentCar()
            mDatabind.tvPlateNo.text = bean.plateNo
            mDatabind.rlNoLocation.isVisible = AppStore.getInstance().getCurrentCar().gps == null
            mDatabind.tvNoLocationHint.text = getString(R.string.unsupport_gps)
            if (checkServiceExpired(false, AppStore.getInstance().getCurrentCar())) {
                mDatabind.tvNoLocationHint.text = getHintMessage()
                mDatabind.rlNoLocation.isVisible = true
            } else {
                fetchGps()
                enableMyLocation()
            }
        } else {
            // A response already in flight still calls scheduleRefresh, which bails out because
            // shown is now false.
            handler?.removeCallbacks(refreshRunnable)
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the pending refreshRunnable so refreshTick cannot run after the view is gone.
        handler?.removeCallbacksAndMessages(null)
        mapHelper?.release()
    }


    override fun onCameraMove() {
        // A camera movement that the user started pauses auto-follow for 20 s, as checked in
        // updateCarMarker.
        if (userMovingCamera) {
            lastCameraMoveTime = System.currentTimeMillis()
        }
    }


    override fun createObserver() {
        super.createObserver()
        // The next poll is booked before the result is checked, so failed requests keep the 6 s
        // cycle going while shown. Data is applied only while shown.
        mViewModel.getGpsState().observe(this) { result ->
            scheduleRefresh()
            if (result.isSuccess()) {
                result.getData()?.let { data ->
                    if (shown) {
                        applyCarState(data)
                    }
                }
            }
        }
        // A successful refresh shows a confirmation toast, and any other code except 401 shows the
        // server message.
        mViewModel.getRefreshResult().observe(this) { result ->
            if (result.isSuccess()) {
                ToastUtils.showShort(getString(R.string.hint_refresh_location))
            } else if (result.getCode() != 401) {
                ToastUtils.showShort(result.getMessage())
            }
        }
    }

    /**
     * Giving the overlay a click listener makes it clickable, so taps on it are consumed instead
     * of reaching the views beneath.
     */
    private fun ignoreClick(@Suppress("UNUSED_PARAMETER") view: View) {}

    fun onZoomOutClick(@Suppress("UNUSED_PARAMETER") view: View) {
        zoomCamera(true)
    }

    private fun openDriveRecord(@Suppress("UNUSED_PARAMETER") view: View) {
        AppStore.getInstance().getCurrentCar()
        ActivityUtils.startActivity(DriverRecordActivity::class.java)
    }

    /**
     * Does nothing until the first position has created the marker.
     */
    fun onLocateMarkerClick(@Suppress("UNUSED_PARAMETER") view: View) {
        carMarker?.let {
            MapHelper.navigateTo(it.position)
        }
    }

    fun onRecenterClick(@Suppress("UNUSED_PARAMETER") view: View) {
        recenterOnCar()
    }

    /**
     * Needs GPS support and at least one known position; the outcome is reported by the
     * getRefreshResult observer.
     */
    fun onRefreshGpsClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val bean = AppStore.getInstance().getCurrentCar()
        if (bean.gps == null) {
            return
        }
        if (lastLatLng == null) {
            return
        }
        mViewModel.refreshGps(bean.carId, true)
    }

    fun onZoomInClick(@Suppress("UNUSED_PARAMETER") view: View) {
        zoomCamera(false)
    }

    // Poll the car state again after 6 seconds.
    private fun scheduleRefresh() {
        // Header changes and poll responses can both arrive here, so the old callback is removed
        // first to keep at most one poll pending.
        handler?.removeCallbacks(refreshRunnable)
        if (!shown || view == null) return
        handler?.postDelayed(refreshRunnable, 6000L)
    }


    /**
     * Rechecks shown because the tick may fire after the header was hidden.
     */
    fun refreshTick() {
        if (shown) {
            fetchGps()
        }
    }

    private fun recenterOnCar() {
        val pt = carPoint ?: return
        // Clearing the user-move time makes the 20 s check pass, so the camera jumps to the car at
        // once.
        lastCameraMoveTime = 0L
        updateCarMarker(pt)
    }


    private fun updateCarMarker(data: CarPointBean) {
        // Returns before any marker work if the fragment is detached or the map is not ready yet.
        if (!isAdded || googleMap == null) return
        val iconRes = if (data.onLine) R.drawable.car_locate_true else R.drawable.car_locate_false
        val bitmap = BitmapDescriptorFactory.fromResource(iconRes)
        // Copies the coordinates into a Google Maps LatLng, since the bean holds them in another
        // LatLng type.
        val latLng = LatLng(data.latLng.latitude, data.latLng.longitude)

        if (carMarker == null) {
            carMarker =
                googleMap!!.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .rotation(FloatParser.parseTrimmedFloat(data.direct))
                        .icon(bitmap)
                )
        } else {
            carMarker?.setIcon(bitmap)
            carMarker?.position = latLng
            carMarker?.rotation = FloatParser.parseTrimmedFloat(data.direct)
        }

        // Recorded even when the camera is left alone, so refresh and navigation still see the
        // newest position.
        lastLatLng = LatLng(data.latLng.latitude, data.latLng.longitude)
        // Leave the camera alone for 20 seconds after the user moved it.
        if (System.currentTimeMillis() - lastCameraMoveTime < 20000) {
            return
        }
        // For example, if the user dragged the map at 90000 ms and an update arrives at 100000 ms,
        // 10000 < 20000 leaves the camera in place; an update at 111000 ms (21000 apart) pans it.
        if (firstLocate) {
            firstLocate = false
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latLng,
                    14f
                )
            )
        } else {
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLng(
                    latLng
                )
            )
        }
    }

    private fun applyCarState(state: CarStateBean) {
        if (isDetached) {
            return
        }
        // The located label and the GPS tip are always opposite to each other.
        mDatabind.tvLocated.isVisible = state.isLocate
        mDatabind.tipGps.isVisible = !state.isLocate

        // An empty latitude means there are no coordinates, so the marker, carPoint and address
        // keep their previous values.
        if (state.lat.isNotEmpty()) {
            val latLng = LatLng(state.lat.toDouble(), state.lng.toDouble())
            carPoint = CarPointBean(
                state.isOnline,
                state.direct,
                com.baidu.mapapi.model.LatLng(latLng.latitude, latLng.longitude)
            )
            carPoint?.let { updateCarMarker(it) }
            activity?.let {
                // The address text comes from MapHelper.getAddress for the same coordinates and
                // needs an activity.
                val address = MapHelper.getAddress(it, latLng.latitude, latLng.longitude)
                mDatabind.tvAddress.text = address
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun zoomCamera(isOut: Boolean) {
        if (isOut) {
            googleMap?.moveCamera(CameraUpdateFactory.zoomOut())
        } else googleMap?.moveCamera(CameraUpdateFactory.zoomIn())
    }
}
