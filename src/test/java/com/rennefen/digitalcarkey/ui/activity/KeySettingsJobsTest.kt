/*
 * Exercises the key's settings screens over BLE. Each test logs in with one shared account,
 * launches to the car tab or to the key app, and waits until the key is authenticated and the
 * connector reports it connected. It then drives a settings page and checks both the key's stored
 * values and what the page reads back when reopened. The account is added once for the class, and
 * the car is bound by the first test that needs it, tracked in carAdded. tearDown resets the
 * flavour, login, key values and link, then waits out the connector's reconnect guard, so each
 * test starts disconnected.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.app.Activity
import android.app.Dialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ble.BleConnector
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.weight.Label51
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.ui.fragment.Car51Fragment
import org.junit.After
import android.app.AlertDialog
import android.widget.EditText
import android.widget.ImageButton
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.Host
import standin.ServedTest
import unnamed.CacheUtil

/** Jobs 17–22 (key settings) from the car tab, over BLE with the key stand-in connected and authorised. */
@RunWith(RobolectricTestRunner::class)
class KeySettingsJobsTest : ServedTest() {
    companion object {
        @BeforeClass @JvmStatic // after ServedTest's
        fun addTheAccount() { api.addAccount(ACCOUNT, "secret1") }

        private const val ACCOUNT = "13900000021"
        /**
         * Lives in the companion, so it holds across the tests of the class; once it is true,
         * later tests skip bindKeyCar.
         */
        private var carAdded = false
    }

    /** The next test starts with the key's link down and the connector idle, as on a fresh start (both outlive a test). */
    @After
    fun tearDown() {
        System.clearProperty("digitalcarkey.flavor")
        CacheUtil.setIsLogin(false) // the connector's watchdog reconnects no more
        // The gyro mode and reading go back to 0 and 55, the values the tests here start from.
        key.gyMode = 0
        key.gyNow = 55
        CacheUtil.setVipFun(false)
        // The app's side of the link is broken first, then the key drops its own.
        BleConnector.getInstance().breakConnect("test over")
        key.drop()
        Host.idle(100)
        Thread.sleep(500) // the connector ignores a connect within 400 ms (wall clock) of the last
    }

    private val key get() = Host.key
    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Polls every step ms for up to about 12 s: times is 12,000 / step, so a step of 20 gives 600
     * tries and a step of 5 gives 2,400.
     */
    private fun await(what: String, step: Long = 20, done: () -> Boolean) = await(what, step, pause = 10, times = (12_000 / step).toInt(), done = done)

    /** Logged in with the key's car added by its terminal number on an earlier run; the car tab with the key connected. */
    private fun carTab(): MainTabActivity {
        Host.loggedIn(ACCOUNT, "secret1")
        // The car is bound only on the first run in the class.
        if (!carAdded) Host.bindKeyCar(api, "A12345").also { carAdded = true }
        Host.prepare()
        val main = Host.next(Host.launch()) as MainTabActivity
        // Both the key's side and the connector must report the link before any setting is driven.
        await("the key connected") { key.authenticated && BleConnector.getInstance().isDeviceConnected() }
        Host.idle(500)
        return main
    }

    /**
     * The binding of the car tab's single Car51Fragment.
     */
    private val MainTabActivity.car get() = supportFragmentManager.fragments.filterIsInstance<Car51Fragment>().single().mDatabind

    /** Clicks [v] and gives the activity it starts. */
    private fun open(from: Activity, v: View): Activity { v.performClick(); Host.idle(300); return Host.next(from) }

    /** Taps the word [label] and gives the activity it starts. */
    private fun open(from: Activity, label: Int): Activity { Host.tap(from, str(label)); Host.idle(300); return Host.next(from) }

    /**
     * Null unless the latest dialog is still showing.
     */
    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Texts of all shown TextViews under v, depth first; a group adds only its children's texts.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /** Presses the button with this text on the dialog showing. */
    private fun press(button: String) {
        // Waits until the showing dialog holds the button's text, then clicks the first shown view
        // with exactly that text.
        await("a dialog with \"$button\"") { latestDialog()?.let { button in texts(it.window!!.decorView) } == true }
        fun find(v: View): View? = if (v is TextView && v.text.toString() == button && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(latestDialog()!!.window!!.decorView)!!.performClick()
        Host.idle(100)
    }

    /** Picks [label] in the option picker showing and confirms it. */
    private fun pick(label: String) {
        // The cast fails the test if no dialog shows or the one showing is not an AlertDialog.
        val d = latestDialog() as AlertDialog
        // Labels are the adapter items' toString() values, in list order.
        val labels = (0 until d.listView.adapter.count).map { d.listView.adapter.getItem(it).toString() }
        // A label that is not found fails with the list of labels instead of clicking index -1.
        // The item click selects it, and the positive button confirms.
        d.listView.performItemClick(null, labels.indexOf(label).also { assertTrue("$label in $labels", it >= 0) }, 0)
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.idle(1000)
    }

    /** The car list's settings entry for the car: the car's settings screen. */
    private fun carSettings(main: MainTabActivity): CarSet51Activity {
        // The plate on the car tab opens the car list. The first ll_set found is the first row's,
        // which is the only car here.
        val list = open(main, main.car.tvPlateNo)
        await("the car list") { list.findViewById<View?>(R.id.ll_set) != null }
        list.findViewById<View>(R.id.ll_set).performClick()
        Host.idle(500)
        return Host.next(list) as CarSet51Activity
    }

    /** The installer settings behind their password dialog. */
    private fun enterInstallerPassword(set: CarSet51Activity, password: String) {
        set.mDatabind.lGcSet.performClick()
        val dialog = latestDialog()!!
        dialog.findViewById<EditText>(R.id.et_input_password).setText(password)
        // One second of idling lets the password check finish and the next screen start.
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        Host.idle(1000)
    }

    @Test
    fun keyPowerIsReadSetAndReadBack() {
        // The key starts at 5, 5 and 0xFF; the page shows these as "0.5S" and as the all-time
        // text.
        key.power = intArrayOf(5, 5, 0xFF)
        val main = carTab()
        var page = open(main, main.car.llPower) as KeyPowerSetActivity
        assertEquals("0.5S", page.mDatabind.setting.desc)
        assertEquals(str(R.string.key_power_all_time), page.mDatabind.settingDuration.desc)
        Host.tap(page, str(R.string.delay_power_off))
        pick("1.5 S")
        Host.tap(page, str(R.string.delay_power_idle))
        pick("30 " + str(R.string.minutes))
        Host.row(page, str(R.string.power_mode)).switch.performClick()
        Host.row(page, str(R.string.key_power_all_time)).switch.performClick()
        Host.idle(1000)
        // Picking 1.5 S stored 15 and picking 30 minutes stored 30, so the array reads 15, 5, 30,
        // with its middle value untouched.
        assertArrayEquals(intArrayOf(15, 5, 30), key.power)
        // Both switches the page turned on are stored as 1 under their codes.
        assertEquals(mapOf(0x68 to 1, 0x58 to 1), key.switches.filterKeys { it == 0x68 || it == 0x58 })
        page.finish()
        page = open(main, main.car.llPower) as KeyPowerSetActivity
        // Reopening reads the new values back from the key.
        assertEquals("1.5S", page.mDatabind.setting.desc)
        assertEquals("30" + str(R.string.minutes), page.mDatabind.settingDuration.desc)
        assertTrue(page.mDatabind.pwSwitch.switch.isChecked && page.mDatabind.pwSwitch2.switch.isChecked)
    }

    @Test
    fun gyModePairsTheKeyAndTurnsSensingOn() {
        val main = carTab()
        var page = open(main, main.car.ivGy) as BTGySwitchActivity
        // Unpaired, the page starts on the first mode.
        assertTrue(page.mDatabind.radioFirst.isChecked)
        Host.tap(page, str(R.string.gy_mode_11))
        // The first tap of this mode asks to pair, and go_to_bind pairs the key.
        press(str(R.string.goto_bind))
        Host.idle(1000)
        assertTrue(key.pairReady)
        // Tapped again once paired, the mode is set on the key as 1.
        Host.tap(page, str(R.string.gy_mode_11))
        Host.idle(1000)
        assertEquals(1, key.gyMode)
        page.finish()
        page = open(main, main.car.ivGy) as BTGySwitchActivity
        // Reopened, the page shows the second mode chosen.
        assertTrue(page.mDatabind.radioSecond.isChecked)
        assertFalse(page.mDatabind.radioFirst.isChecked)

        // Thresholds: the lock handle dragged outwards sets the key's lock value, shown as the key reports it.
        val thresholds = open(page, R.string.set) as GySetNewActivity
        val view = thresholds.mDatabind.gySetView
        val handle = view.findViewById<View>(R.id.iv_lock)
        val lockBefore = key.gyLock
        val t = SystemClock.uptimeMillis()
        // The centre of the lock handle, in the coordinates of the view it sits in.
        val (x, y) = handle.left + handle.width / 2f to handle.top + handle.height / 2f
        // Down, moves to 10 and then 30 px right, and up at 30, all with the same time stamp, are
        // dispatched to the view.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 10f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_UP to 30f)
            .forEach { (action, dx) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x + dx, y, 0)) }
        await("the lock value sent") { key.gyLock != lockBefore }
        // Dragging the handle right raises the lock value.
        assertTrue(key.gyLock > lockBefore)
        assertEquals(str(R.string.gy_jz_lock) + key.gyLock, thresholds.mDatabind.lock.text.toString())

        // Calibration: ten readings the key reports, a second apart, give the unlock value (45 at least, as with no reading, 0) and the lock value 10 above it.
        for ((now, unlock) in listOf(key.gyNow to key.gyNow, 0 to 45)) {
            // The first pass keeps the reading that tearDown resets to 55, so it expects 55 and
            // 65. The second pass sets 0 and expects 45 and 55.
            key.gyNow = now
            val auto = open(thresholds, R.string.set_auto_gy) as GySetAutoActivity
            with(auto.mDatabind) {
                // Step one has only next; steps two to four each need their check before their
                // next.
                step1Binding.btnNext.performClick()
                listOf(step2Binding.btnCheck to step2Binding.btnNext, step3Binding.btnCheck to step3Binding.btnNext, step4Binding.btnCheck to step4Binding.btnNext)
                    .forEach { (check, next) -> check.performClick(); next.performClick() }
                // Twelve seconds of looper time is more than the ten readings take.
                Host.idle(12_000)
                // The result shows the unlock label with its value, five spaces, then the lock
                // label with its value.
                assertEquals(str(R.string.gy_jz_unlock) + unlock + "     " + str(R.string.gy_jz_lock) + (unlock + 10), step6Binding.tvResult.text.toString())
                assertEquals(listOf(unlock + 10, unlock), listOf(key.gyLock, key.gyUnlock)) // and set on the key
                assertTrue(step6Binding.root.isShown)
            }
        }
    }

    @Test
    fun installerSettingsAreSetAndReadBack() {
        key.longPress = 3
        key.startThreshold = 10
        // Removing the switch means any value found under 0x63 later was written by this test.
        key.switches.remove(0x63)
        val set = carSettings(carTab())
        enterInstallerPassword(set, str(R.string.zl_gc_pwd))
        var gc = Host.next(set) as GCSet51Activity
        assertFalse(gc.mDatabind.lResetParam.isShown) // a release build: no reset entry
        // The version shown ends with the last six characters of the terminal number.
        assertEquals("QH-DK01-8012HA-" + key.terminalNo.takeLast(6), gc.mDatabind.lOta.desc)
        assertEquals("3 " + str(R.string.seconds), gc.mDatabind.lPress.desc)
        assertEquals("10", gc.mDatabind.lEngineStep.desc)
        // The third button of the long-press row opens its picker.
        Host.row(gc, str(R.string.vip_fun_long_pre)).btn_3.performClick()
        pick("5 " + str(R.string.seconds))
        Host.tap(gc, str(R.string.engine_step))
        pick("20")
        Host.row(gc, str(R.string.engine_gy)).switch.performClick()
        Host.idle(1000)
        // 5 s and 20 were stored, and the switch, absent before, is now stored as 0.
        assertEquals(listOf(5, 20, 0), listOf(key.longPress, key.startThreshold, key.switches[0x63]))
        gc.finish()
        set.mDatabind.lGcSet.performClick() // verified: no password this time
        gc = Host.next(set) as GCSet51Activity
        assertEquals("5 " + str(R.string.seconds), gc.mDatabind.lPress.desc)
        assertEquals("20", gc.mDatabind.lEngineStep.desc)
        assertTrue(gc.mDatabind.lEngineGy.switch.isChecked)

        // Rebooting from the page drops the key's link.
        Host.tap(gc, str(R.string.reboot))
        Host.idle(500)
        assertFalse(key.connected)
        await("the key reconnected") { key.authenticated }
        Thread.sleep(500) // the connector ignores a connect within 400 ms (wall clock) of the last

        // The registration page is titled with the key's terminal number.
        val my = open(gc, R.string.my_register) as MYActivity
        assertEquals(key.terminalNo, my.mDatabind.lbMy.title)
        // The key's button is pressed before the query is sent.
        key.pressButton()
        my.mDatabind.btnQuery.performClick()
        await("the key's registration answer") { my.mDatabind.lbMy.descBottom.isNotEmpty() }
        // The answer shows the passkey label, then the terminal number and the secret key.
        assertEquals(str(R.string.passkey) + ":" + key.terminalNo + " " + key.secretKey, my.mDatabind.lbMy.descBottom)
    }

    @Test
    fun aWrongInstallerPasswordIsRefused() {
        val set = carSettings(carTab())
        // A wrong password is the right one with "0" appended.
        enterInstallerPassword(set, str(R.string.zl_gc_pwd) + "0")
        // No screen was started, and the dialog stays showing with the password hint.
        assertNull(shadowOf(set).nextStartedActivity)
        assertTrue(str(R.string.hint_input_gc_pwd) in texts(latestDialog()!!.window!!.decorView))
    }

    @Test
    fun buttonOutputIsProgrammedAndReadBack() {
        // Removing output 0x35 means any entry found after saving was written by this save.
        key.outputs.remove(0x35)
        val set = carSettings(carTab())
        enterInstallerPassword(set, str(R.string.zl_gc_pwd))
        val gc = Host.next(set) as GCSet51Activity
        val config = open(gc, R.string.key_config) as KeyConfig51Activity
        // The trunk key's row opens its command page.
        var page = open(config, config.mDatabind.keyTrunk) as KeyCmdSet51Activity
        val s = str(R.string.seconds)
        Host.tap(page, str(R.string.order_1))
        pick(str(R.string.key_1))
        Host.tap(page, str(R.string.out_put_time))
        pick("0.5 $s")
        Host.tap(page, str(R.string.out_put_count))
        pick("2")
        Host.tap(page, str(R.string.each_time_interval))
        pick("0.3 $s")
        Host.tap(page, str(R.string.save))
        Host.idle(500)
        // The key holds the whole programmed frame under 0x35, compared as uppercase hex of every
        // byte.
        assertEquals("243534050203000000000000000024", key.outputs[0x35]!!.joinToString("") { "%02X".format(it) })
        page.finish()
        // Reopened, the page reads the four choices back from the key.
        page = open(config, config.mDatabind.keyTrunk) as KeyCmdSet51Activity
        Host.idle(500)
        assertEquals(listOf(str(R.string.key_1), "0.5 S", "2 " + str(R.string.number_of), "0.3 S"),
            with(page.mDatabind) { listOf(lKey1.desc, lPulse1.desc, lCount1.desc, lTime1.desc) })
    }

    /** Clicks the row labelled [title] once it shows. */
    private fun clickRow(page: Activity, title: String) {
        // Depth-first search for a shown Label51 with this title; other views are only searched
        // through.
        fun find(v: View): Label51? = (v as? Label51)?.takeIf { it.title == title && it.isShown }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        await("the row $title") { find(page.window.decorView) != null }
        find(page.window.decorView)!!.performClick()
        Host.idle(300)
    }

    @Test
    fun vehiclePresetIsSentToTheKey() {
        key.longPress = 3
        key.startThreshold = 10
        // Each addCarModel result is passed as the first argument of the next call, nesting Model
        // A1 under Brand A and 2020 under Model A1.
        val brand = api.addCarModel("", "Brand A", "", "")
        api.addCarModel(api.addCarModel(brand, "Model A1", "", ""), "2020", "2448010724,2462011E24", "")
        val set = carSettings(carTab())
        val list = open(set, set.mDatabind.lCarConfigData)
        clickRow(list, "Brand A")
        clickRow(list, "Model A1")
        clickRow(list, "2020")
        press(str(R.string.confirm))
        Host.idle(1000)
        // The preset left the key at 7 and 30, changed from 3 and 10.
        assertEquals(listOf(7, 30), listOf(key.longPress, key.startThreshold))
        assertTrue(str(R.string.operate_success) in texts(latestDialog()!!.window!!.decorView))
        // the toolbar arrow: the models, the brands, then the page closes
        val arrow = list.findViewById<ViewGroup>(R.id.toolbar).let { t -> (0 until t.childCount).map(t::getChildAt).first { it is ImageButton } }
        arrow.performClick()
        await("the models") { "Model A1" in texts(list.window.decorView) } // each list loads from the server before the next press
        arrow.performClick()
        await("the brands") { "Brand A" in texts(list.window.decorView) }
        arrow.performClick()
        // The third press, at the brands, finishes the page.
        assertTrue(list.isFinishing)
    }

    @Test
    fun remoteConfigIsUploadedAndTheServersChangesWritten() {
        key.longPress = 3
        key.startThreshold = 10
        val set = carSettings(carTab())
        enterInstallerPassword(set, str(R.string.zl_gc_pwd))
        val gc = Host.next(set) as GCSet51Activity
        val page = open(gc, R.string.remote_config) as RemoteConfigActivity // reads the key for 2 s of the looper's clock, then uploads
        // The await below checks this same object for the uploaded longPressTime.
        val config = api.keyConfig(key.terminalNo)
        await("the upload", step = 5) { config.has("longPressTime") && page.mDatabind.btnConfig.isEnabled }
        // The uploaded values are the key's 3 and 10.
        assertEquals(listOf(3, 10), listOf(config["longPressTime"].asInt, config["startThreshold"].asInt))
        // The page shows the key's version, ending with the terminal number's last six characters.
        assertTrue(texts(page.window.decorView).any { "QH-DK01-8012HA-" + key.terminalNo.takeLast(6) in it })
        // The server's record is changed before the download is tapped.
        config.addProperty("longPressTime", 9)
        config.addProperty("command", "2462011924")
        Host.tap(page, str(R.string.download_config))
        // After the download the key holds longPressTime 9 and startThreshold 25.
        await("the server's changes written") { key.longPress == 9 && key.startThreshold == 25 }
    }

    @Test
    fun keyAppReadsAndClearsPairingsAndSetsWashMode() {
        System.setProperty("digitalcarkey.flavor", "key")
        key.pairCount = 2
        // Removing 0x40 means the wash mode value found later was written by this test.
        key.switches.remove(0x40)
        Host.loggedIn(ACCOUNT, "secret1")
        if (!carAdded) Host.bindKeyCar(api, "A12345").also { carAdded = true }
        Host.prepare()
        val main = Host.next(Host.launch()) as TLDCarActivity
        await("the key connected") { key.authenticated && BleConnector.getInstance().isDeviceConnected() }
        var page = open(main, R.string.key_set) as KeySetActivity
        // The page shows the key's two pairings.
        assertEquals("2", page.mDatabind.lbPair.desc)
        assertEquals("QH-DK01-8012HA-" + key.terminalNo.takeLast(6), page.mDatabind.lbQuery.desc)
        Host.row(page, str(R.string.wash_mode)).switch.performClick()
        Host.tap(page, str(R.string.delete))
        press(str(R.string.confirm))
        Host.idle(1000)
        // Deleting leaves no pairings, and the wash mode switch is stored as 1.
        assertEquals(listOf(0, 1), listOf(key.pairCount, key.switches[0x40]))
        repeat(10) { page.mDatabind.lbVipTrigger.performClick() } // ten taps show the advanced entry
        Thread.sleep(1100) // the key app asks for the key's state on coming back, at most once a second (wall clock)
        page.finish()
        Host.idle(500)
        page = open(main, R.string.key_set) as KeySetActivity
        // Reopened, the page reads the cleared pairings and the wash mode back from the key.
        assertEquals("0", page.mDatabind.lbPair.desc)
        assertTrue(page.mDatabind.lbSwitch.switch.isChecked)
        assertTrue(page.mDatabind.lbVip.isShown) // the advanced entry, still shown
    }

    /** The key's link drops; [ask] brings up the prompt to connect, whose Connect starts a connect at once (the connector's own check comes every 6 s). */
    private fun connectFromThePrompt(ask: () -> Unit) {
        key.drop()
        // Idling with 0 runs what is already due, so the app sees the drop before the prompt is
        // asked for.
        Host.idle(0)
        Thread.sleep(500) // the connector ignores a connect within 400 ms (wall clock) of the last
        ask()
        press(str(R.string.connect))
        // Right after Connect, the connector is either connected or reports CONNECTING, so the
        // connect did not wait for the periodic check.
        assertTrue("a connect started", BleConnector.getInstance().isDeviceConnected() || AppStore.bleEvent().bleState().value?.code == BLE_CODE.CONNECTING)
        await("the key connected again") { key.authenticated && BleConnector.getInstance().isDeviceConnected() }
    }

    @Test
    fun theKeyAppsPromptsToConnectConnectTheKey() {
        System.setProperty("digitalcarkey.flavor", "key")
        Host.loggedIn(ACCOUNT, "secret1")
        if (!carAdded) Host.bindKeyCar(api, "A12345").also { carAdded = true }
        Host.prepare()
        val main = Host.next(Host.launch()) as TLDCarActivity
        await("the key connected") { key.authenticated && BleConnector.getInstance().isDeviceConnected() }
        Host.idle(5_000) // a scan that the launch started may still run, and the connector starts no other before it ends (5 s)
        val page = open(main, R.string.key_set) as KeySetActivity
        // With the link down, tapping the pairings row brings up the connect prompt.
        connectFromThePrompt { page.mDatabind.lbPair.performClick() }
        repeat(10) { page.mDatabind.lbVipTrigger.performClick() } // ten taps show the advanced entry
        val vip = open(page, page.mDatabind.lbVip)
        connectFromThePrompt { Host.tap(vip, str(R.string.reboot)); Host.idle(250) } // sent 200 ms after the tap
        vip.finish()
        // lateinit, because the screen is opened inside the lambda that connectFromThePrompt runs.
        lateinit var nfc: NFCActivity
        connectFromThePrompt { nfc = open(page, R.string.nfc_set) as NFCActivity }
        val bind = open(nfc, nfc.mDatabind.btnAdd) as NFCBindActivity
        // Binding an NFC card also asks to connect first.
        connectFromThePrompt { bind.mDatabind.btnBind.performClick() }
    }

    @Test
    fun aSettingWithTheKeyNotConnectedIsNotSent() {
        // Removing 0x64 lets the check below show that nothing was written.
        key.switches.remove(0x64)
        val set = carSettings(carTab())
        enterInstallerPassword(set, str(R.string.zl_gc_pwd))
        val gc = Host.next(set) as GCSet51Activity
        // The link drops after the installer page has opened, so the switch is pressed while
        // disconnected.
        key.drop()
        Host.idle(100)
        Host.row(gc, str(R.string.key_gy)).switch.performClick()
        Host.idle(500)
        // The switch goes back to unchecked.
        assertFalse(gc.mDatabind.lKeyGy.switch.isChecked)
        assertNull(key.switches[0x64])
        // The app says the key is not connected.
        assertEquals(str(R.string.ble_no_connect), ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString())
    }
}
