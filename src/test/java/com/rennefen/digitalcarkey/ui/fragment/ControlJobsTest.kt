/*
 * Drives the car tab and the other flavours' control screens under Robolectric and checks each
 * tap's effect on the installed KeyDevice, on the server's car state seen through api, or on both.
 * Each test first binds a car with bindCar, with a GPS terminal if asked. It then opens the
 * flavour's main screen with openCarTab or openMain and waits for the link with connected or
 * keyConnected. It acts through tap, tapLabel, press and confirm, which all idle the main looper
 * after acting. The companion counter gives every test instance its own number for the terminal,
 * account and GPS number on the shared server. tearDown breaks the BLE link and clears the flavour
 * property so the next test starts from nothing.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.app.Activity
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import ble.BleConnector
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.ui.activity.ActivitySos
import com.rennefen.digitalcarkey.ui.activity.BtnConfigActivity
import com.rennefen.digitalcarkey.ui.activity.ControlSwitchActivity
import com.rennefen.digitalcarkey.ui.activity.MainTabActivity
import com.rennefen.digitalcarkey.ui.activity.KeyNetActivity
import com.rennefen.digitalcarkey.ui.activity.RenewActivity
import com.rennefen.digitalcarkey.ui.activity.TLDCarActivity
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import standin.Host
import standin.ServedTest
import standin.ble.KeyDevice
import unnamed.CacheUtil
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** Jobs 8, 9, 25, 26, 37, 40: the car tab's control over BLE and the network, status, SOS, immobiliser code, control mode and buttons, operation logs. */
@RunWith(RobolectricTestRunner::class)
class ControlJobsTest : ServedTest() {
    /**
     * JUnit makes a new instance for each test, so each instance initialiser bumps run once and
     * every test gets the next number.
     */
    companion object {
        private var run = 0
    }

    // Each test has its own account and key, on the one server of the class.
    private val key = KeyDevice(terminalNo = "C8478C1A2B%02X".format(++run))
    /**
     * Property initialisers run top to bottom, so account reads run after key's ++run and both
     * share it; run 12 gives the terminal suffix "0C" (hex) but the account suffix "12" (decimal).
     */
    private val account = "139001390%02d".format(run)
    /**
     * main and tab are set by openCarTab (main also by the kcd test); a test that reads them
     * without opening a screen throws UninitializedPropertyAccessException, which is why confirm's
     * default is only used after one of those.
     */
    private lateinit var main: MainTabActivity
    private lateinit var tab: Car51Fragment
    /**
     * Set by bindCar once the car list has produced a current car with a non-empty id.
     */
    private lateinit var carId: String

    @After
    fun tearDown() {
        BleConnector.getInstance().breakConnect("test over") // the connector outlives the test's App
        // Removes the flavour set by openMain so it does not carry into the next test run in the
        // same process.
        System.clearProperty("digitalcarkey.flavor")
    }

    /**
     * Gives every wait in this class the same step, pause and times values for the base class's
     * await.
     */
    private fun await(what: String, done: () -> Boolean) = await(what, step = 50, pause = 10, times = 400, done = done)

    /** Logged in with the key bound (ScanBind, as AddCarActivity binds it) and, if asked, a GPS terminal: the current car. */
    private fun bindCar(gps: Boolean = false, deviceCateId: String = "") {
        api.addAccount(account, "secret1")
        api.provisionTerminal(key.terminalNo, key.mac, key.secretKey, deviceCateId, "1002,1006", 0)
        Host.loggedIn(account, "secret1")
        val cars = RequestCarViewModel()
        var bound = false
        // Registered before scanBind so its result is seen; bound becomes true only on success, so
        // a failed bind leaves the wait below unmet.
        cars.bindKeyResult.observeForever { bound = it.isSuccess }
        cars.scanBind("B12345", key.terminalNo)
        await("the car bound") { bound }
        // The key list is what fills AppStore's current car, so carId can only be read after this
        // wait.
        cars.getKeyList(false)
        await("the car list") { AppStore.instance.currentCar().carId.isNotEmpty() }
        carId = AppStore.instance.currentCar().carId
        if (gps) {
            val gpsVm = RequestGpsVM()
            var gpsBound = false
            gpsVm.bindResult.observeForever { gpsBound = it.isSuccess }
            // The GPS number uses the same two-digit run suffix, so parallel accounts on one
            // server never share it.
            gpsVm.bindGps(carId, "8600000000%02d".format(run))
            await("the GPS terminal bound") { gpsBound }
        }
    }

    /** The flavour's main screen, opened by the launcher, with the key in range. */
    private fun openMain(flavor: String): Activity {
        // Set before Host.prepare and the launch.
        System.setProperty("digitalcarkey.flavor", flavor)
        Host.prepare()
        key.install(RuntimeEnvironment.getApplication())
        return Host.next(Host.launch())
    }

    /**
     * A connected link alone is not enough: the key must also report itself authenticated before
     * commands are sent.
     */
    private fun keyConnected() = await("the key connected") { BleConnector.getInstance().isDeviceConnected() && key.authenticated }

    /** The launcher opens the tabs with the car tab; [buttons] were switched on in BtnConfigActivity on an earlier run; the key in range. */
    private fun openCarTab(vararg buttons: String) {
        // Each switch is stored under "<carId>_<name>", for example "<carId>_start", before the
        // screen opens, so it is already there when the tab is created.
        buttons.forEach { CacheUtil.setBtnConfig("${carId}_$it", true) }
        main = openMain("main") as MainTabActivity
        // single() fails unless exactly one Car51Fragment is attached.
        tab = main.supportFragmentManager.fragments.filterIsInstance<Car51Fragment>().single()
    }

    private fun connected() {
        keyConnected()
        // The tab's ivBle turning selected is the sign that the screen, not just the connector,
        // has seen the link.
        await("the link shown") { tab.mDatabind.ivBle.isSelected }
    }

    /** The system's part when [activity] is back on top after another one finished: it was stopped and is restarted. */
    private fun backTo(activity: Activity) {
        // The primitive boolean class is needed because the hidden methods take boolean, not
        // Boolean; a signature that does not match the platform's methods makes the reflective
        // call fail.
        val bool = Boolean::class.javaPrimitiveType
        // Order matters: pause, stop, restart, resume, as the system does for an activity that
        // comes back on top; the tab reloads its state only on this path.
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, activity, "performPause")
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, activity, "performStop", ClassParameter.from(bool, false), ClassParameter.from(String::class.java, "covered"))
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, activity, "performRestart", ClassParameter.from(bool, true))
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, activity, "performResume", ClassParameter.from(bool, false), ClassParameter.from(String::class.java, "back"))
        Host.idle(500)
    }

    private fun tap(v: View) {
        // performClick fires on hidden views too, so without this check a button the screen does
        // not show would still pass.
        assertEquals(View.VISIBLE, v.visibility)
        v.performClick()
        Host.idle(300)
    }

    /**
     * Depth-first over the view tree: returns this view if it is a TextView showing exactly the
     * string of label, otherwise the first match among its children in child order, or null.
     */
    private fun View.labelled(label: Int): View? = if (this is TextView && text == str(label)) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).labelled(label) } }

    /** Taps the car tab's button that bears [label]. */
    private fun tapLabel(label: Int) = tap(tab.requireView().labelled(label) ?: error("no button " + str(label)))

    /** A press on a view that takes its clicks from touches (ZLBtnIcon). */
    private fun press(v: View) {
        val t = SystemClock.uptimeMillis()
        // The events go straight to the view at (0, 0) in its own coordinates, 50 ms apart,
        // because these buttons act on touches rather than on performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0f, 0f, 0))
        Host.idle(300)
    }

    private fun confirm(activity: Activity = main) {
        // The last MaterialDialog is the most recent one; last() throws NoSuchElementException
        // when the activity has shown none.
        val dialog = Host.dialogs(activity).filterIsInstance<MaterialDialog>().last()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        Host.idle(300)
    }

    /** Test code only: the car's GPS service paid for [days] more days. */
    private fun paidFor(days: Long) =
        api.testOnlySetServiceExpireTime(carId, LocalDateTime.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")))

    private fun shows(activity: Activity, text: String) = Host.screen(activity).contains(text)

    /** Whether the "Closing windows" hint was shown (the next request's end closes it with the loading dialog). */
    private fun lockWindowHinted() = ShadowDialog.getShownDialogs().any { it.window!!.decorView.labelled(R.string.hint_wait_lock_window) != null }

    /**
     * Formats with args when given, as str(R.string.hint_out_service, 1).
     */
    private fun str(id: Int, vararg args: Any) = RuntimeEnvironment.getApplication().getString(id, *args)

    @Test
    fun bleButtonsDoTheirActionsOnTheKey() {
        bindCar()
        key.switches[0x4D] = 1 // "Close windows on lock" on
        // These buttons are switched on so that they appear on the tab next to the default ones
        // tapped below.
        openCarTab("start", "cdoor_l", "cdoor_r", "window_up", "window_down")
        connected()
        val v = tab.mDatabind

        tapLabel(R.string.unlock)
        await("unlocked") { !key.locked && v.btnUnlock.isSelected }
        tapLabel(R.string.lock)
        // The hint is expected because switch 0x4D was set to 1 above; the battery test leaves it
        // unset and expects no hint.
        assertTrue(lockWindowHinted())
        await("locked") { key.locked && v.btnLock.isSelected }
        tapLabel(R.string.trunk)
        confirm()
        await("the trunk open") { key.trunkOpen }
        tapLabel(R.string.find)
        await("found") { key.findCount == 1 }
        tapLabel(R.string.engine_start)
        confirm()
        // The engine on state is checked both on the key and on the tab's engine label.
        await("the engine on") { key.acc && v.tvEngineState.text == str(R.string.engine_on) }
        // The same button toggles: a second confirmed tap is expected to turn acc off.
        tapLabel(R.string.engine_start)
        confirm()
        await("the engine stopped (2402)") { !key.acc }
        // The extra idle after each tap gives the key time to record its output before lastOutput
        // is read; the order window_up, window_down, cdoor_l, cdoor_r is expected to give 1 to 4.
        val outputs = listOf(R.string.window_up, R.string.window_down, R.string.cdoor_l, R.string.cdoor_r).map { tapLabel(it); Host.idle(300); key.lastOutput }
        assertEquals(listOf(1, 2, 3, 4), outputs)
    }

    @Test
    fun networkButtonsDoTheirActionsOnTheServer() {
        bindCar(gps = true)
        // Thirty paid days keep the service live; the expired-service test omits this and is
        // refused.
        paidFor(30)
        // With false the tab sends its taps to the server, as the awaits on api.carState below
        // check.
        CacheUtil.setCtrlType(carId, false) // chosen in ControlSwitchActivity on an earlier run
        openCarTab("start", "cdoor_l", "cdoor_r", "window_up", "window_down", "ctrl_oil", "ctrl_safe")
        val v = tab.mDatabind
        await("the car online") { v.ivNet.isSelected }
        // Reads a single field of the server's car state on each call, so every await sees fresh
        // values.
        fun state(k: String) = api.carState(carId)[k]

        tapLabel(R.string.unlock)
        await("unlocked") { state("isLock") == false }
        tapLabel(R.string.lock)
        await("locked") { state("isLock") == true }
        tapLabel(R.string.trunk)
        confirm()
        await("the trunk open") { state("isTailbox") == true }
        tapLabel(R.string.find)
        await("the horn") { state("lastCommand") == "Horn" }
        tapLabel(R.string.engine_start)
        confirm()
        await("the engine on") { state("isEngine") == true }
        tapLabel(R.string.cdoor_l)
        await("the left door") { state("isLeftDoorOpen") == true }
        tapLabel(R.string.cdoor_r)
        await("the right door") { state("isRightDoorOpen") == true }
        tapLabel(R.string.window_down)
        await("the windows down") { state("isWindowOpen") == true }
        tapLabel(R.string.window_up)
        await("the windows up") { state("isWindowOpen") == false }
        tapLabel(R.string.oil_on)
        confirm()
        await("the fuel restored") { state("isOilCircuit") == "0" }
        tapLabel(R.string.safe_on)
        confirm()
        await("anti-theft on") { state("isDeployDefence") == "1" }
        // After all commands, the tab's buttons are expected to reflect the server's state
        // together.
        await("the state shown") { v.btnLock.isSelected && v.btnStart.isSelected && v.btnOilOn.isSelected && v.btnSafeOn.isSelected }

        // Job 26 for a car online: the immobiliser code is the support line's business.
        tap(v.tvEnable)
        assertTrue(shows(main, "请拨打客服电话"))
    }

    @Test
    fun expiredServiceRefusesNetworkControlAndOffersRenewal() {
        bindCar(gps = true) // no paid period
        CacheUtil.setCtrlType(carId, false)
        openCarTab()
        await("the car online") { tab.mDatabind.ivNet.isSelected }
        tap(tab.mDatabind.btnUnlock)
        // Exactly one dialog: a second answer to the same tap would fail here.
        assertEquals(1, Host.dialogs(main).size) // one answer per tap
        assertTrue(shows(main, str(R.string.hint_out_service, 1))) // expired when the terminal was bound
        confirm()
        // Confirming the dialog starts RenewActivity, read from the next intent the shadow
        // recorded.
        assertEquals(RenewActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The server's car state is untouched: still locked and with no command recorded.
        assertEquals(true, api.carState(carId)["isLock"])
        assertEquals("", api.carState(carId)["lastCommand"])
    }

    @Test
    fun controlWithoutAConnectionSendsNothing() {
        bindCar()
        key.heldByOtherPhone = true // another phone holds the key's link
        openCarTab()
        // Eight seconds of idle time let the tab try the key first, so the tap below meets a link
        // that never came up rather than one still starting.
        Host.idle(8000)
        tap(tab.mDatabind.btnUnlock)
        assertEquals(str(R.string.ble_no_connect), toast())
        assertTrue(key.locked)
        // Nothing reached the key: it stays locked and has never been unlocked.
        assertEquals(0, key.unlockCount)

        // Nor can the car be switched to the network: it has no GPS terminal.
        tap(tab.mDatabind.rlBle)
        val mode = Host.next(main) as ControlSwitchActivity
        mode.mDatabind.rbNet.performClick()
        assertEquals(str(R.string.unsupport_gps), toast())
        // The net choice is refused, so the radio buttons keep BLE checked and confirming keeps
        // the car on BLE control.
        assertTrue("the page still shows BLE control", mode.mDatabind.rbBle.isChecked && !mode.mDatabind.rbNet.isChecked)
        mode.mDatabind.btnConfirm.performClick()
        assertTrue(AppStore.instance.currentCar().isBleCtrl)
    }

    /**
     * Null when there is no toast yet or when the toast has no view or message text.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun statusFromTheKeyShowsBatteryAndWarnsWhenLow() {
        // The only test that provisions the terminal with a deviceCateId.
        bindCar(deviceCateId = "14008")
        key.voltage = 32 // 3.2 V
        key.acc = true
        openCarTab()
        connected()
        val v = tab.mDatabind
        await("the status shown") { v.tvDy.text == "3.2V" }
        assertEquals("20%", v.tvDl.text)
        assertEquals(View.VISIBLE, v.tvDl.visibility)
        assertTrue(v.btnLock.isSelected && !v.btnUnlock.isSelected)
        assertEquals(str(R.string.engine_on), v.tvEngineState.text)
        // The low-power dialog is recognised by holding a tv_confirm view.
        assertTrue(Host.dialogs(main).any { it.findViewById<View?>(R.id.tv_confirm) != null }) // the low-power dialog
        tap(v.btnLock) // "Close windows on lock" off: no hint
        assertFalse(lockWindowHinted())
    }

    @Test
    fun sosUnlocksThroughTheBtNfcDevice() {
        bindCar()
        // A second device with its own terminal prefix but the same run suffix as the key.
        val nfc = KeyDevice(terminalNo = "D1D2D3D4D5%02X".format(run))
        api.setBtNfc(carId, "nfc$run", nfc.terminalNo, nfc.secretKey, nfc.mac)
        openCarTab()
        // Installed after the car tab is open, so it is ActivitySos that connects to it.
        nfc.install(RuntimeEnvironment.getApplication())
        // The SOS page is opened with the GPS provider enabled on the shadow LocationManager.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        tap(tab.mDatabind.btnSos)
        val sos = Host.next(main) as ActivitySos
        await("the BT-NFC device connected") { nfc.authenticated && sos.mDatabind.ivBle.isSelected }
        sos.mDatabind.ivUnlock.performClick()
        await("unlocked") { !nfc.locked && sos.mDatabind.ivUnlock.isSelected }
        sos.mDatabind.ivLock.performClick()
        await("locked") { nfc.locked && sos.mDatabind.ivLock.isSelected }
    }

    @Test
    fun immobiliserCodeTypedIsKeptByTheKey() {
        bindCar()
        openCarTab()
        connected()
        val v = tab.mDatabind
        await("the immobiliser entry") { v.tvEnable.visibility == View.VISIBLE }
        tap(v.tvEnable)
        await("the code shown") { v.codeCard.visibility == View.VISIBLE }
        assertEquals("验证码314159", v.codeCard.findViewById<TextView>(R.id.tv_code).text.toString())
        // The code typed is the key's own immobiliserCode, not the one shown on the card.
        v.codeCard.findViewById<EditText>(R.id.et_code).setText(key.immobiliserCode)
        tap(v.codeCard.findViewById(R.id.tv_send))
        // Success is the key enabled and both the entry and the card hidden from the tab.
        await("enabled") { key.immobiliserEnabled && v.tvEnable.visibility == View.GONE && v.codeCard.visibility == View.GONE }
    }

    @Test
    fun controlModeAndButtonsChosenShowOnTheCarTab() {
        bindCar(gps = true)
        paidFor(30)
        Host.loggedIn(account, "secret1") // this run's login: the car tab loads the car list
        openCarTab("start")
        val v = tab.mDatabind
        await("the stored buttons") { v.btnStart.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, v.rlBle.visibility)
        tap(v.rlBle)
        val mode = Host.next(main) as ControlSwitchActivity
        mode.mDatabind.rbNet.performClick()
        mode.mDatabind.btnConfirm.performClick()
        // Robolectric does not move main through its lifecycle when mode finishes, so backTo does
        // it before the tab is checked.
        assertTrue(mode.isFinishing)
        backTo(main)
        assertEquals(View.VISIBLE, v.rlNet.visibility)
        assertEquals(View.GONE, v.rlBle.visibility)

        tap(v.btnConfig)
        val config = Host.next(main) as BtnConfigActivity
        config.mDatabind.lFind.findViewById<View>(R.id.btn_switch).performClick() // off
        config.mDatabind.lCdoorL.findViewById<View>(R.id.btn_switch).performClick() // on
        // Finishing config is not enough for the tab to refresh; backTo brings main back as the
        // system would.
        config.finish()
        backTo(main)
        assertEquals(View.GONE, v.btnFind.visibility)
        assertEquals(View.VISIBLE, v.btnCdoorL.visibility)
        // The trunk button was not touched in the config page and stays visible.
        assertEquals(View.VISIBLE, v.btnTrunk.visibility)
        await("the car online") { v.ivNet.isSelected }
        tap(v.btnCdoorL)
        // With the network mode now stored, the left-door button acts on the server instead of the
        // key.
        await("the left door over the network") { api.carState(carId)["isLeftDoorOpen"] == true }
    }

    @Test
    fun bleCommandsAreLoggedOnTheServerAndTenTapsShowTheBleLog() {
        bindCar()
        openCarTab()
        connected()
        val v = tab.mDatabind
        tap(v.btnUnlock)
        await("the log posted") { api.operateLogs(account).size == 1 }
        val log = api.operateLogs(account)[0].asJsonObject
        assertEquals(account, log["mobile"].asString)
        // The content is the terminal number, the plate given to scanBind and the action text,
        // separated by spaces.
        assertEquals("${key.terminalNo} B12345 开锁", log["content"].asString)
        assertEquals(View.GONE, v.rvLog.visibility)
        // Ten taps on ivBle reveal the log list, which is hidden until then.
        repeat(10) { v.ivBle.performClick() }
        Host.idle(300)
        assertEquals(View.VISIBLE, v.rvLog.visibility)
        tap(v.btnLock)
        // The lock tap after the list is shown adds entries to the tab's log adapter.
        assertTrue(tab.getLogAdapter().data.isNotEmpty())
    }

    @Test
    fun kcdPagesDoTheirActionsOnTheKey() {
        bindCar()
        // also sets main so that confirm() can use its default activity in this test.
        val kcd = (openMain("kcd") as MainTabActivity).also { main = it }.supportFragmentManager.fragments.filterIsInstance<CarKcdFragment>().single()
        keyConnected()
        // The page's buttons are nullable; !! throws if the page has not built them.
        val page = kcd.pagerAdapter
        press(page.btnUnlock!!)
        await("unlocked") { !key.locked }
        press(page.btnLock!!)
        await("locked") { key.locked }
        press(page.btnFind!!)
        await("found") { key.findCount == 1 }
        press(page.btnWindowDown!!)
        await("the windows down") { key.lastOutput == 2 }
        press(page.btnEngine!!)
        confirm()
        await("the engine on") { key.acc && kcd.mDatabind.tvEngine.text == str(R.string.engine_on) }
    }

    @Test
    fun keyAppButtonsDoTheirActionsOnTheKey() {
        bindCar()
        val tld = openMain("key") as TLDCarActivity
        keyConnected()
        // Six hundred milliseconds of idle time after each tap keeps taps outside the screen's 500
        // ms window.
        fun tapOnce(label: Int) { Host.tap(tld, str(label)); Host.idle(600) } // the screen takes one tap in 500 ms
        tapOnce(R.string.unlock)
        await("unlocked") { !key.locked }
        tapOnce(R.string.lock)
        await("locked") { key.locked }
        tapOnce(R.string.trunk)
        await("the trunk open") { key.trunkOpen }
        tapOnce(R.string.find)
        await("found") { key.findCount == 1 }
        // The window buttons are expected to give the same outputs, 1 and 2, as on the car tab.
        assertEquals(listOf(1, 2), listOf(R.string.window_up, R.string.window_down).map { tapOnce(it); key.lastOutput })
    }

    @Test
    fun keyAppNetworkPageControlsTheCarOnTheServer() {
        bindCar(gps = true)
        paidFor(30)
        val tld = openMain("key") as TLDCarActivity
        // Waits until the current car has its GPS terminal before the network page is opened.
        await("the car with its GPS terminal") { AppStore.instance.currentCar().gps != null }
        tap(tld.mDatabind.btnLocation)
        val net = Host.next(tld) as KeyNetActivity
        fun state(k: String) = api.carState(carId)[k]
        fun shows(lock: String) = net.mDatabind.p.text.contains("门锁$lock")
        tap(net.mDatabind.d)
        await("locked") { state("isLock") == true }
        await("the page showing it locked") { shows("关") && net.mDatabind.d.isSelected && !net.mDatabind.f.isSelected }
        tap(net.mDatabind.f)
        await("unlocked") { state("isLock") == false }
        await("the page showing it unlocked") { shows("开") && net.mDatabind.f.isSelected && !net.mDatabind.d.isSelected }
        tap(net.mDatabind.e)
        await("the trunk open") { state("isTailbox") == true }
        tap(net.mDatabind.b)
        await("the horn") { state("lastCommand") == "Horn" }
    }

    @Test
    fun operationLogsKeptWhileTheServerIsDownAreSentLater() {
        bindCar()
        val tld = openMain("key") as TLDCarActivity
        keyConnected()
        // Kept so the server can come back on the same port after goOffline.
        val port = api.port()
        api.goOffline()
        Host.tap(tld, str(R.string.unlock))
        Host.idle(300)
        // While the server is down, the unlock still reaches the key and its log entry stays in
        // CacheUtil.
        await("the log kept") { CacheUtil.getOperateLog()?.map { it.content } == listOf("${key.terminalNo} B12345 开锁") }
        assertFalse(key.locked)
        api.start(port)
        // The cached log is expected to go out once tld is restarted and resumed, leaving the
        // cache null.
        backTo(tld)
        await("the log sent") { api.operateLogs(account).size == 1 && CacheUtil.getOperateLog() == null }
    }
}
