/*
 * Checks that the flavour named in a system property decides the main screen at launch. With key,
 * the launch opens TLDCarActivity showing the bound car's plate. With kcd, it opens the tab
 * screen, whose visible page is CarKcdFragment, with a settings fragment and a visible fourth tab.
 * Each test sets the property before launching, and mainAgain clears it after.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.view.View
import android.widget.TextView
import com.rennefen.digitalcarkey.ui.fragment.CarKcdFragment
import com.rennefen.digitalcarkey.ui.fragment.CarSetKcdFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Host
import standin.ServedTest

/** The flavours' main screens, launched logged in: `key` opens the key app on the current car, `kcd` the tabs with the Kcd pages. */
@RunWith(RobolectricTestRunner::class)
class FlavorTest : ServedTest() {
    @After
    fun mainAgain() { System.clearProperty("digitalcarkey.flavor") }

    @Test
    fun keyFlavourOpensTheKeyAppOnTheCurrentCar() {
        System.setProperty("digitalcarkey.flavor", "key")
        api.addAccount("13800138001", "secret1")
        Host.prepare()
        Host.loggedIn("13800138001", "secret1")
        Host.bindKeyCar(api, "A12345")

        // Host.next gives the screen the launch started.
        val main = Host.next(Host.launch())
        assertEquals(TLDCarActivity::class.java, main.javaClass)
        // One second of idling lets the car load before the screen text is read.
        Host.idle(1000)
        // The screen text is also the failure message, so a failing run shows what was on screen.
        assertTrue(Host.screen(main), Host.screen(main).contains("\"A12345\""))
    }

    @Test
    fun kcdFlavourShowsTheKcdCarPageAndTheSettingsTab() {
        System.setProperty("digitalcarkey.flavor", "kcd")
        api.addAccount("13800138002", "secret1")
        Host.prepare()
        Host.loggedIn("13800138002", "secret1")

        val main = Host.next(Host.launch()) as MainTabActivity
        val tabs = main.supportFragmentManager.fragments
        // The first visible fragment is the car page of the kcd flavour.
        assertEquals(CarKcdFragment::class.java, tabs.first { it.isVisible }.javaClass)
        assertTrue(tabs.any { it is CarSetKcdFragment })
        assertEquals(View.VISIBLE, main.findViewById<TextView>(com.rennefen.digitalcarkey.R.id.tab_4).visibility)
    }
}
