/*
 * Walks a first start of the launcher under Robolectric with the shared host. The protocol dialog
 * must be the only dialog on screen, and confirming it must close it and reveal the first-run
 * panel. Pressing start must then lead to a login activity whose content container holds the login
 * fragment.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.view.View
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.ui.fragment.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Host
import standin.ServedTest

/** First run: the protocol dialog, agree, the language/area panel, start, permissions (granted), the login screen. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest : ServedTest() {
    @Test
    fun firstRunAgreeStartOpensTheLoginScreen() {
        Host.prepare()
        val launcher = Host.launch() as LauncherActivity
        // single() fails unless exactly one dialog is open, so any further dialog on first start
        // breaks this test.
        val protocol = Host.dialogs(launcher).single()
        protocol.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(Host.dialogs(launcher).isEmpty())
        assertEquals(View.VISIBLE, launcher.findViewById<View>(R.id.ll_first).visibility)

        launcher.findViewById<View>(R.id.start_button).performClick()
        // Idles 500 ms so the work the start button schedules can finish before the next started
        // activity is read.
        Host.idle(500)
        val login = Host.next(launcher) as LoginActivity
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.fl_content) is LoginFragment)
    }
}
