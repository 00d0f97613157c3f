package com.rennefen.digitalcarkey.ui.activity

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ble.BleConnector
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.ui.fragment.Car51Fragment
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Host
import standin.api.ApiServer

/** Jobs 17–22 (key settings) from the car tab, over BLE with the key stand-in connected and authorised. */
@RunWith(RobolectricTestRunner::class)
class KeySettingsJobsTest {
    companion object {
        private lateinit var api: ApiServer

        @BeforeClass @JvmStatic // before App starts and reads the address
        fun start() { api = ApiServer().start(); System.setProperty("digitalcarkey.baseUrl", api.baseUrl()) }

        @AfterClass @JvmStatic
        fun stop() = api.stop()
    }

    private val key get() = Host.key
    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun await(what: String, done: () -> Boolean) {
        repeat(300) {
            Host.idle(20)
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** Logged in with the key's car added by its terminal number on an earlier run; the car tab with the key connected. */
    private fun carTab(account: String): MainTabActivity {
        api.addAccount(account, "secret1")
        api.provisionTerminal(key.terminalNo, key.mac, key.secretKey)
        Host.loggedIn(account, "secret1")
        var bound = false
        RequestCarViewModel().apply { bindKeyResult.observeForever { bound = it.isSuccess } }.scanBind("A12345", key.terminalNo)
        await("the car bound") { bound }
        Host.prepare()
        val main = Host.next(Host.launch()) as MainTabActivity
        await("the key connected") { key.authenticated && BleConnector.getInstance().isDeviceConnected() }
        Host.idle(500)
        return main
    }

    private val MainTabActivity.car get() = supportFragmentManager.fragments.filterIsInstance<Car51Fragment>().single().mDatabind

    /** Clicks [v] and gives the activity it starts. */
    private fun open(from: Activity, v: View): Activity { v.performClick(); Host.idle(300); return Host.next(from) }

    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /** Presses the button with this text on the dialog showing. */
    private fun press(button: String) {
        await("a dialog with \"$button\"") { latestDialog()?.let { button in texts(it.window!!.decorView) } == true }
        fun find(v: View): View? = if (v is TextView && v.text.toString() == button && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(latestDialog()!!.window!!.decorView)!!.performClick()
        Host.idle(100)
    }

    @Test
    fun gyModePairsTheKeyAndTurnsSensingOn() {
        val main = carTab("13900000017")
        var page = open(main, main.car.ivGy) as BTGySwitchActivity
        assertTrue(page.mDatabind.radioFirst.isChecked)
        page.mDatabind.radioSecond.performClick()
        press(str(R.string.goto_bind))
        Host.idle(1000)
        assertTrue(key.pairReady)
        page.mDatabind.radioSecond.performClick()
        Host.idle(1000)
        assertEquals(1, key.gyMode)
        page.finish()
        page = open(main, main.car.ivGy) as BTGySwitchActivity
        assertTrue(page.mDatabind.radioSecond.isChecked)
        assertFalse(page.mDatabind.radioFirst.isChecked)
    }
}
