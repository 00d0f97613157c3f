/*
 * Runs one launch scenario under Robolectric: the served API gets an account and a system notice,
 * the host is logged in with background run on and Bluetooth off, and the activity after the
 * launcher is checked. The checks cover its three tab fragments with only the car tab visible,
 * exactly two dialogs (the Bluetooth open prompt and the notice), and the two services that
 * background run starts.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.widget.TextView
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.ZLNotificationListenerService
import com.rennefen.digitalcarkey.app.ble.BleService2
import com.rennefen.digitalcarkey.ui.fragment.Car51Fragment
import com.rennefen.digitalcarkey.ui.fragment.LocationFragmentEn
import com.rennefen.digitalcarkey.ui.fragment.Mine51Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Host
import standin.ServedTest
import unnamed.CacheUtil

/** Logged in, Bluetooth off, background run on: the launcher opens the tabs with the car tab shown, the notice and the Bluetooth prompt. */
@RunWith(RobolectricTestRunner::class)
class MainTabActivityTest : ServedTest() {
    @Test
    fun loggedInOpensTheTabsWithTheCarFragment() {
        api.addAccount("13800138000", "secret1")
        api.addSystemNotice("Maintenance", "Service pauses tonight")
        Host.loggedIn("13800138000", "secret1")
        CacheUtil.setBackground(true)
        // Preparation comes after the login and the background flag are set, so the launch sees
        // both; with Bluetooth off, a dialog carrying btn_open is expected.
        Host.prepare(bluetoothOn = false)

        val main = Host.next(Host.launch()) as MainTabActivity
        val tabs = main.supportFragmentManager.fragments
        assertEquals(listOf(Car51Fragment::class.java, LocationFragmentEn::class.java, Mine51Fragment::class.java), tabs.map { it.javaClass }) // English: area 1
        assertEquals(listOf(true, false, false), tabs.map { it.isVisible })
        val dialogs = Host.dialogs(main)
        assertEquals(2, dialogs.size) // no "login expired"
        assertTrue(dialogs.any { it.findViewById<TextView?>(R.id.btn_open) != null })
        assertTrue(dialogs.any { it.findViewById<TextView?>(R.id.tv_msg)?.text == "Service pauses tonight" })
        // Both services must be started, in this order, because background run was switched on
        // before the launch.
        assertEquals(listOf(BleService2::class.java, ZLNotificationListenerService::class.java), Host.runServices())
    }
}
