/*
 * Checks that losing the login on a BaseActivity screen, here AboutActivity, shows a dialog. Its
 * positive button must start LoginActivity and finish the screen.
 */
package com.rennefen.digitalcarkey.app.base

import android.os.Looper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.ui.activity.AboutActivity
import com.rennefen.digitalcarkey.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @Test
    fun expiredLoginDialogLeadsToLogin() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // BaseActivity watches the login state: losing it asks the user to log in again.
        AppStore.getInstance().getLoginState().value = false
        // Runs whatever the login change queued on the main looper before looking for the dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // Runs the click's queued work so that the activity start and the finish have happened.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the intent Robolectric recorded on the application.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertTrue(activity.isFinishing)
    }
}
