/*
 * Drives the location features end to end under Robolectric against the test server: the car on
 * the location tab, driving records with track playback, and binding and unbinding GPS terminals.
 * Each test first calls mainScreen, which registers a fresh account, terminal and car on the
 * server, sets the area and logs in. It then launches the app and waits until the app's current
 * car is the new one. The tests then press views through their data bindings and wait on either
 * the server's state or the screen with await. Area 0 uses the Baidu map and its converted
 * coordinates; area 1 uses the Google map with raw ones. Tests that set the flavor system property
 * depend on mainFlavour clearing it afterwards.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.R as MR
import com.afollestad.materialdialogs.actions.getActionButton
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.ui.fragment.CarSetKcdFragment
import com.rennefen.digitalcarkey.ui.fragment.Location51Fragment
import com.rennefen.digitalcarkey.ui.fragment.LocationFragmentEn
import com.rennefen.digitalcarkey.ui.fragment.Mine51Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.Host
import standin.ServedTest
import unnamed.CacheUtil
import java.time.LocalDate
import java.util.Locale

/** Jobs 10, 11 and 12: the car on the map, driving records and tracks, a GPS terminal bound and unbound. */
@RunWith(RobolectricTestRunner::class)
class LocationJobsTest : ServedTest() {
    companion object {
        /**
         * The counter lives in the companion object, so it keeps counting across test instances
         * and each mainScreen call gets a new account number.
         */
        private var accounts = 0
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Polls every 50 ms with 10 pauses, up to 400 times, until done returns true; the failure
     * message names what.
     */
    private fun await(what: String, done: () -> Boolean) = await(what, step = 50, pause = 10, times = 400, done = done)

    /**
     * Reads the message text of the latest toast, or null when no toast was shown or it has no
     * message view.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Logged in (area [area]) with a car whose key is the key stand-in and whose GPS service is paid; the tabs open on the car tab. */
    private fun <T : Activity> mainScreen(area: Int, gps: String? = "860000000001"): Pair<T, String> {
        // The pre-increment makes the first call use 1001, giving "13800131001", then
        // "13800131002" and so on.
        val account = "1380013${1000 + ++accounts}"
        api.addAccount(account, "secret1")
        api.provisionTerminal(Host.key.terminalNo, Host.key.mac, Host.key.secretKey)
        val carId = api.addCar(account, "粤B12345", Host.key.terminalNo, gps)
        // Only a car with a GPS terminal gets an expiry far ahead; with gps = null no service time
        // is set.
        if (gps != null) api.testOnlySetServiceExpireTime(carId, "2099-01-01 00:00")
        CacheUtil.setArea(area)
        Host.loggedIn(account, "secret1")
        Host.prepare()
        // The first activity after the launcher is cast unchecked to the caller's T, so a wrong T
        // fails only where the result is used.
        @Suppress("UNCHECKED_CAST") val main = Host.next(Host.launch()) as T
        // Waits for the app to switch to the new car, since later steps read AppStore's current
        // car.
        await("the current car") { AppStore.instance().currentCar().carId == carId }
        return main to carId
    }

    @Test
    fun locationTabShowsTheCarInBd09WithItsAddressAndThePhonesFix() {
        val (main, carId) = mainScreen<MainTabActivity>(0)
        api.setCarPosition(carId, 22.543096, 114.057865, 90)
        // The phone's own fix goes through the location client, while the car's position comes
        // from the server.
        LocationClient.setLocation(BDLocation(22.5400, 114.0500))
        main.mDatabind.tabButton2.performClick()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<Location51Fragment>().single()
        val map = tab.mDatabind.mapView.map
        val markers = { map.overlays.filterIsInstance<Marker>() }
        // Two markers are expected, the car's and the phone's, plus a non-empty address.
        await("the car's marker and address") { markers().size == 2 && tab.mDatabind.tvAddress.text.isNotEmpty() }
        val car = markers().single { it.icon.resId == R.drawable.car_locate_true }
        val raw = LatLng(22.543096, 114.057865)
        // GCJ02 shifts by ~300-600 m in Shenzhen, BD09 adds ~700 m more
        assertTrue(DistanceUtil.getDistance(raw, car.position) in 500.0..1500.0)
        // For a heading of 90 the Baidu marker is expected at 270, which is 360 minus the heading,
        // whereas the Google test expects the heading itself.
        assertEquals(270f, car.rotate)
        // The address text must equal the converted marker position at six decimals, the same
        // format PhoneGeocoder uses.
        assertEquals("%.6f,%.6f".format(car.position.latitude, car.position.longitude), tab.mDatabind.tvAddress.text.toString())
        val me = markers().single { it.icon.resId == R.drawable.icon_my_location }
        // The phone's fix is expected unconverted at 22.54,114.05, compared through LatLng's text
        // form.
        assertEquals(LatLng(22.54, 114.05).toString(), me.position.toString())

        tab.mDatabind.btnRefreshLocation.performClick()
        await("the refresh") { toast() == app.getString(R.string.hint_wait_location) }
        // Refreshing must send the RollCall command, which the server records as the car's last
        // command.
        assertEquals("RollCall", api.carState(carId)["lastCommand"])

        tab.mDatabind.btnNavigate.performClick()
        Host.idle(500)
        val picker = Host.dialogs(main).last() as AlertDialog
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick() // the first choice: Baidu Map
        Host.idle(100)
        val nav = shadowOf(app).nextStartedActivity
        // Only the prefix up to the destination's "|" is checked, so the rest of the intent URI
        // may vary.
        assertTrue(nav.dataString, nav.dataString!!.startsWith("baidumap://map/direction?destination=latlng:${car.position.latitude},${car.position.longitude}|"))
    }

    @Test @Config(shadows = [PhoneGeocoder::class])
    fun locationTabOutsideChinaShowsTheCarOnTheGoogleMapWithTheGeocodersAddress() {
        val (main, carId) = mainScreen<MainTabActivity>(1)
        api.setCarPosition(carId, 52.516275, 13.377704, 90)
        main.mDatabind.tabButton2.performClick()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<LocationFragmentEn>().single()
        // googleMap stays null until the map is ready, hence the safe calls.
        await("the car's marker") { tab.googleMap?.markers?.isNotEmpty() == true }
        val car = tab.googleMap!!.markers.single()
        assertEquals(52.516275, car.position.latitude, 1e-9) // no conversion outside area 0
        assertEquals(90f, car.rotation) // heading east; Google markers turn clockwise
        assertEquals("52.516275,13.377704", tab.mDatabind.tvAddress.text.toString())
        assertTrue(tab.googleMap!!.isMyLocationEnabled)
        assertEquals(52.516275, tab.googleMap!!.cameraPosition.target.latitude, 1e-9)
        api.setCarPosition(carId, 52.520008, 13.404954, 90) // the car drives on
        // Waits until the polling moves the existing marker rather than adding a new one.
        await("the next poll") { car.position.latitude == 52.520008 }
        assertEquals(52.520008, tab.googleMap!!.cameraPosition.target.latitude, 1e-9) // followed: the map's own move holds nothing

        tab.mDatabind.btnRefresh.performClick()
        await("the refresh") { toast() == app.getString(R.string.hint_refresh_location) }
        assertEquals("RollCall", api.carState(carId)["lastCommand"])

        tab.mDatabind.btnNavigate.performClick()
        assertEquals("google.navigation:q=52.520008,13.404954", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun aCarWithoutGpsAfterAnExpiredCarShowsTheNoGpsHint() {
        val (main, _) = mainScreen<MainTabActivity>(0, gps = null)
        // Reuses the current counter without incrementing it, so the second car goes to the
        // account mainScreen just created.
        api.addCar("1380013${1000 + accounts}", "粤B67890", "C8478C000002", "860000000002") // its GPS service ends as it is added
        val tab = main.supportFragmentManager.fragments.filterIsInstance<Location51Fragment>().single()
        val hint = { plate: String -> // chosen in the car tab's list, then the location tab's overlay
            main.mDatabind.tabButton1.performClick()
            main.findViewById<View>(R.id.tv_plate_no).performClick()
            val list = Host.next(main) as CarListActivity
            await("the two cars") { list.mDatabind.rvList.childCount == 2 }
            (0..1).map { list.mDatabind.rvList.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tv_plate).text == plate }.findViewById<View>(R.id.rl_item).performClick()
            list.finish()
            main.mDatabind.tabButton2.performClick()
            Host.idle(300)
            tab.mDatabind.tvNoLocationHint.text.toString().takeIf { tab.mDatabind.rlNoLocation.isShown }
        }
        // The hint lambda selects a car by plate in the car list, returns to the location tab and
        // yields the hint text only while the no-location overlay is shown, otherwise null, so !!
        // fails when the overlay is hidden.
        assertTrue(hint("粤B67890")!!.startsWith("[粤B67890]")) // the expiry hint
        // A car with no GPS terminal gets the plain unsupported-GPS text, without the plate
        // prefix.
        assertEquals(app.getString(R.string.unsupport_gps), hint("粤B12345"))
    }

    private fun DriverRecordActivity.stat(id: Int) = findViewById<View>(id).findViewById<TextView>(R.id.tv_text1).text.toString()

    /** The location tab's driving records button. */
    private fun driverRecords(main: MainTabActivity): DriverRecordActivity {
        main.mDatabind.tabButton2.performClick()
        Host.idle(300)
        // Takes the second fragment as the location tab; the cast on the next line works for
        // either the Baidu or the Google location fragment.
        val tab = main.supportFragmentManager.fragments[1]
        ((tab as? Location51Fragment)?.mDatabind?.btnDriverRecord ?: (tab as LocationFragmentEn).mDatabind.btnDriveRecord).performClick()
        val records = Host.next(main) as DriverRecordActivity
        // The days list stays empty until the month's statistics arrive.
        await("the month's statistics") { records.mDatabind.rvDays.adapter!!.itemCount > 0 }
        return records
    }

    @Test
    fun drivingRecordsShowTheDaysStatisticsAndPlayTheTrackOfAnotherDay() {
        val (main, carId) = mainScreen<MainTabActivity>(0)
        val today = LocalDate.now()
        // Yesterday, or tomorrow on the 1st, so both days fall in one month and one days list.
        val other = if (today.dayOfMonth > 1) today.minusDays(1) else today.plusDays(1) // in the same month
        api.addTravel(carId, "$today 08:00", "$today 08:30", 15.0, 60.0, 22.5431, 114.0579, 22.5600, 114.0700, 22.5800, 114.0900)
        api.addTravel(carId, "$today 18:00", "$today 18:20", 8.0, 50.0, 22.5800, 114.0900, 22.5431, 114.0579)
        api.addTravel(carId, "$other 09:00", "$other 09:45", 20.0, 70.0, 22.6000, 114.1000, 22.6200, 114.1100, 22.6400, 114.1300)
        val records = driverRecords(main)
        assertEquals(today.lengthOfMonth(), records.mDatabind.rvDays.adapter!!.itemCount)
        // Today's two trips sum up: 30 min + 20 min = 0h50min, 15.0 + 8.0 = 23.0km, 23.0 km /
        // (50/60) h = 27.6km/h, and the top speed is max(60, 50) = 60.0km/h.
        assertEquals(listOf("0h50min", "23.0km", "27.6km/h", "60.0km/h"),
            listOf(R.id.iv_drive_time, R.id.iv_drive_mileage, R.id.iv_drive_avg, R.id.iv_drive_max).map { records.stat(it) })

        records.mDatabind.rvDays.scrollToPosition(other.dayOfMonth - 1)
        Host.idle(100)
        val day = records.mDatabind.rvDays.findViewHolderForAdapterPosition(other.dayOfMonth - 1)!!.itemView
        assertEquals("20.0km", day.findViewById<TextView>(R.id.tv_desc).text.toString())
        day.performClick()
        records.mDatabind.startTime.performClick()
        val picker = Host.dialogs(records).last() as AlertDialog
        ((shadowOf(picker).view as ViewGroup).getChildAt(0) as DatePicker).updateDate(today.year, today.monthValue - 1, today.dayOfMonth)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick() // starts today 00:00, after the day's end (on the 1st: 48 h before it)
        Host.idle(10)
        records.mDatabind.queryButton.performClick()
        // No detail activity may start while the range is rejected.
        assertEquals(null, shadowOf(records).nextStartedActivity)
        // Expects the toast that limits one query to 24 hours.
        await("the hint") { toast() == "一次最多查询24小时内的行驶记录，请修改结束时间" }
        day.performClick() // the whole day again
        // Clicking the day again restores its own figures: 09:00 to 09:45 is 0h45min.
        assertEquals("0h45min", records.stat(R.id.iv_drive_time))
        assertEquals("$other 00:00:00", records.mDatabind.startTime.text.toString())
        records.mDatabind.queryButton.performClick()

        val detail = Host.next(records) as DriveDetailActivity
        val map = detail.mDatabind.map.map
        await("the track") { map.overlays.any { it is Polyline } }
        val track = map.overlays.filterIsInstance<Polyline>().single().points
        // The other day's trip was added with three fixes, so the track has three points.
        assertEquals(3, track.size)
        assertTrue(DistanceUtil.getDistance(LatLng(22.6, 114.1), track[0]) in 500.0..1500.0) // BD09
        // Before playback, exactly two markers exist, at the first and last track points.
        assertEquals(listOf(track.first(), track.last()), map.overlays.filterIsInstance<Marker>().map { it.position })
        detail.mDatabind.imageStart.performClick()
        Host.idle(1000)
        val car = map.overlays.filterIsInstance<Marker>().single { it.icon.resId == R.drawable.car_locate_true }
        // After 1000 ms of playback the car marker must have left the start by more than 100 m.
        assertTrue(DistanceUtil.getDistance(track[0], car.position) > 100)
        assertTrue(detail.mDatabind.tvDesc.text.toString(), detail.mDatabind.tvDesc.text.contains("$other 09:"))
        // 20 km in 45 min is 20 × 3600 / 2700 = 26.666666666666668, built as a Double in the
        // template, so the full digits must appear.
        await("the middle fix's speed") { detail.mDatabind.tvDesc.text.contains("${app.getString(R.string.speed)}:${20.0 * 3600 / 2700}km/h") } // the trip's average
    }

    @Test
    fun aDayWithNoTripsShowsNothingDrivenAndNoRoute() {
        val (main, _) = mainScreen<MainTabActivity>(0)
        val records = driverRecords(main)
        // A car with no trips shows zeros for time and mileage.
        assertEquals(listOf("0h0min", "0.0km"), listOf(R.id.iv_drive_time, R.id.iv_drive_mileage).map { records.stat(it) })
        records.mDatabind.endTime.performClick()
        (Host.dialogs(records).last() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.idle(10)
        // Confirming the end picker without changes gives today 23:59:59.
        assertEquals("${LocalDate.now()} 23:59:59", records.mDatabind.endTime.text.toString()) // the day's end, not 12:00
        records.mDatabind.queryButton.performClick()
        val detail = Host.next(records) as DriveDetailActivity
        // An empty day shows the empty-driving dialog; confirming it finishes the detail screen.
        confirm(detail, R.string.hint_empty_driver)
        assertTrue(detail.isFinishing)
    }

    /** The car list's settings button on the first car, and the settings screen it opens. */
    private fun carSettings(list: CarListActivity): CarSet51Activity {
        // The first row's view holder exists only after the list has loaded and laid out.
        await("the car list") { list.mDatabind.rvList.findViewHolderForAdapterPosition(0) != null }
        list.mDatabind.rvList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_set).performClick()
        Host.idle(500)
        return Host.next(list) as CarSet51Activity
    }

    /** The positive button of the dialog over [activity] that says [message]. */
    private fun confirm(activity: Activity, message: Int) {
        val text = app.getString(message)
        // Searches the dialogs again on every call and takes the last MaterialDialog whose message
        // equals the text; the nullable lookup skips dialogs without a message view.
        val dialog = { Host.dialogs(activity).filterIsInstance<MaterialDialog>().lastOrNull { it.findViewById<TextView?>(MR.id.md_text_message)?.text == text } }
        await("\"$text\"") { dialog() != null }
        dialog()!!.getActionButton(WhichButton.POSITIVE).performClick()
        // Idles 300 ms after the click so the dialog's action can run before the next step.
        Host.idle(300)
    }

    @Test
    fun aGpsTerminalIsBoundFromTheCarSettingsAndUnbound() {
        val (main, carId) = mainScreen<MainTabActivity>(0, gps = null)
        main.mDatabind.tabButton3.performClick()
        Host.idle(300)
        main.supportFragmentManager.fragments.filterIsInstance<Mine51Fragment>().single().mDatabind.lCar.performClick()
        var settings = carSettings(Host.next(main) as CarListActivity)
        assertTrue(settings.mDatabind.lGps.isShown) // functionId 1006
        // Before binding, the GPS row reads not bound.
        assertEquals(app.getString(R.string.not_bind), settings.mDatabind.lGps.desc)
        settings.mDatabind.lGps.performClick()

        val bind = Host.next(settings) as BindGpsActivity51
        bind.mDatabind.etInput.setText("860000000077")
        bind.mDatabind.btnSubmit.performClick()
        // Waits on the server's record before the success dialog is confirmed.
        await("the bind") { api.gpsTerminalNo(carId) != null }
        confirm(bind, R.string.operate_success)
        assertEquals("860000000077", api.gpsTerminalNo(carId))
        // Confirming the success dialog opens a car list, and the settings screen is reopened from
        // it to see the new terminal.
        val list = Host.next(bind) as CarListActivity
        settings = carSettings(list)
        val row = list.mDatabind.rvList.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.tv_terminal).text.endsWith(":860000000077")) // the network id
        assertEquals("860000000077", settings.mDatabind.lGps.desc)
        settings.mDatabind.lGps.performClick()
        confirm(settings, R.string.unbind_gps_hint)
        // Confirming the unbind finishes the settings screen.
        await("the unbind") { settings.isFinishing }
        assertEquals(app.getString(R.string.operate_success), toast())
        assertEquals(null, api.gpsTerminalNo(carId))
    }

    @Test
    fun drivingRecordsOutsideChinaPlayTheTrackOnTheGoogleMap() {
        val (main, carId) = mainScreen<MainTabActivity>(1)
        val today = LocalDate.now()
        api.addTravel(carId, "$today 07:00", "$today 07:20", 6.0, 40.0, 52.5163, 13.3777, 52.5200, 13.4050)
        val records = driverRecords(main)
        assertEquals("6.0km", records.stat(R.id.iv_drive_mileage))
        records.mDatabind.queryButton.performClick()

        val detail = Host.next(records) as DriveDetailActivityEn
        val map = (detail.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)
        var googleMap: GoogleMap? = null
        map.getMapAsync { googleMap = it }
        await("the route") { googleMap?.polylines?.isNotEmpty() == true }
        val route = googleMap!!.polylines.single().points
        // 52.5200 and 13.4050 are the same Doubles as 52.52 and 13.405, so the route holds the
        // fixes exactly as given.
        assertEquals(listOf(52.5163 to 13.3777, 52.52 to 13.405), route.map { it.latitude to it.longitude }) // no conversion
        detail.mDatabind.imageStart.performClick()
        Host.idle(150)
        val car = googleMap!!.markers.last()
        assertEquals(52.52, car.position.latitude, 1e-9)
        // After 150 ms of playback the progress bar is at index 1, the last of two fixes.
        assertEquals(1, detail.mDatabind.progressBar.progress) // the second of two fixes
        assertTrue(detail.mDatabind.tvDesc.text.toString(), detail.mDatabind.tvDesc.text.contains("$today 07:20"))
    }

    @After
    fun mainFlavour() { System.clearProperty("digitalcarkey.flavor") }

    @Test
    fun keyAppBindsAGpsTerminalShowsTheCarOnItsMapAndUnbindsIt() {
        System.setProperty("digitalcarkey.flavor", "key")
        // With the key flavor the first screen is TLDCarActivity, not the tab screen.
        val (tld, carId) = mainScreen<TLDCarActivity>(0, gps = null)
        tld.mDatabind.btnLocation.performClick() // no GPS yet: the binding page
        val bind = Host.next(tld) as BindGpsActivity
        bind.mDatabind.etInput.setText("860000000088")
        bind.mDatabind.btnSubmit.performClick()
        await("the bind") { api.gpsTerminalNo(carId) != null }
        // The position is set before confirming so the map screen finds a fix when it opens.
        api.setCarPosition(carId, 22.543096, 114.057865, 0) // the terminal's first fix
        confirm(bind, R.string.operate_success)

        val net = Host.next(bind) as KeyNetActivity
        val cars = { net.mDatabind.l.map.overlays.filterIsInstance<Marker>().filter { it.icon.resId == R.drawable.car_locate_true } }
        await("the car on the map") { cars().isNotEmpty() && net.mDatabind.n.text.isNotEmpty() } // the phone's own marker may come first
        val car = cars().single()
        // Raw and converted positions differ by 500 to 1500 m, as on the location tab.
        assertTrue(DistanceUtil.getDistance(LatLng(22.543096, 114.057865), car.position) in 500.0..1500.0) // BD09
        assertEquals("%.6f,%.6f".format(car.position.latitude, car.position.longitude), net.mDatabind.n.text.toString())

        net.mDatabind.g.performClick()
        val gpsSet = Host.next(net) as KeyGpsSetActivity
        assertEquals("860000000088", gpsSet.mDatabind.itemTerminal.desc)
        gpsSet.mDatabind.itemTerminal.performClick()
        // Unbinding shows two dialogs in turn: the confirmation, then the success message.
        confirm(gpsSet, R.string.hint_unbind_gps)
        confirm(gpsSet, R.string.operate_success)
        assertTrue(gpsSet.isFinishing)
        assertEquals(null, api.gpsTerminalNo(carId))
    }

    @Test
    fun kcdSettingsTabBindsAndUnbindsAGpsTerminal() {
        System.setProperty("digitalcarkey.flavor", "kcd")
        val (main, carId) = mainScreen<MainTabActivity>(0, gps = null)
        // The kcd flavor places car settings on the fourth tab.
        main.mDatabind.tab4.performClick()
        val settings = main.supportFragmentManager.fragments.filterIsInstance<CarSetKcdFragment>().single()
        assertTrue(settings.mDatabind.tvGps.isShown) // functionId 1006
        // Taps the view that shows the bind-GPS text.
        Host.tap(main, app.getString(R.string.bind_gps))
        val system = InstrumentationRegistry.getInstrumentation()
        system.callActivityOnPause(main); system.callActivityOnStop(main) // covered by the binding page
        val bind = Host.next(main) as BindGpsActivity51
        bind.mDatabind.etInput.setText("860000000099")
        bind.mDatabind.btnSubmit.performClick()
        confirm(bind, R.string.operate_success)
        assertTrue(bind.isFinishing) // back to the tab, not the car list
        assertEquals("860000000099", api.gpsTerminalNo(carId))

        system.callActivityOnRestart(main); system.callActivityOnStart(main); system.callActivityOnResume(main) // on top again: the car page reloads the car
        // Once the current car has a GPS terminal, the same bind-GPS label leads to the unbind
        // confirmation instead of the binding page.
        await("the car's GPS in the app") { AppStore.instance().currentCar().gps != null }
        Host.tap(main, app.getString(R.string.bind_gps))
        confirm(main, R.string.unbind_gps_hint)
        await("the unbind") { toast() == app.getString(R.string.operate_success) }
        assertEquals(null, api.gpsTerminalNo(carId))
    }
}

/** The phone's geocoder (the host's part; there is no geocoding service here): the address line is the coordinates, as the Baidu GeoCoder stand-in answers. */
@Implements(Geocoder::class)
class PhoneGeocoder {
    /**
     * Answers any position with one address whose first line is latitude,longitude at six decimals
     * in Locale.US; take(max) makes a max of 0 yield an empty list.
     */
    @Implementation
    protected fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> =
        listOf(Address(Locale.US).apply { setAddressLine(0, "%.6f,%.6f".format(Locale.US, lat, lng)) }).take(max)
}
