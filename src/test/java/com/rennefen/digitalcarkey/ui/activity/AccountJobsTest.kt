/*
 * Drives the login, registration, password-reset, new-device and logout screens through
 * Robolectric against the test's API server, api. The tests type into the screens' data bindings
 * and click their views. Helpers wait for started activities, dialogs and captchas with await, and
 * find dialog text by walking the visible view tree. Each screen is built from the intent the
 * previous one started. Tests that log in add their account on api first, then open the login
 * screen with loginScreen.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.weight.CodeView
import com.rennefen.digitalcarkey.ui.fragment.LoginFragment
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.Host
import standin.ServedTest
import unnamed.CacheUtil
import java.net.URI

/** Jobs 2, 4 and 32's logout: the login, register, reset and user screens against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : ServedTest() {
    /**
     * Uses resource text, so the assertions match the strings the screens show.
     */
    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun await(what: String, done: () -> Boolean) = await(what, step = 0, done = done)

    /** Terms accepted and the area chosen on an earlier run; the launcher then opens the login screen. */
    private fun loginScreen(area: Int): LoginActivity {
        CacheUtil.setFirst(false)
        CacheUtil.setFirstLanguage(1)
        CacheUtil.setArea(area)
        Host.prepare()
        val launcher = Host.launch()
        // peek leaves the intent in place for nextStartedActivity below, which then takes it.
        await("the login screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        Host.idle(500)
        val started = shadowOf(launcher).nextStartedActivity
        // Built from the launcher's own intent, so the login screen gets whatever extras the
        // launcher set.
        return Robolectric.buildActivity(LoginActivity::class.java, started).setup().get().also { Host.idle(500) }
    }

    /**
     * single() fails the test unless exactly one LoginFragment is attached.
     */
    private val LoginActivity.form
        get() = supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().mDatabind

    private fun awaitNext(from: Activity, what: String): Activity {
        await(what) { shadowOf(from).peekNextStartedActivity() != null }
        return Host.next(from)
    }

    /**
     * Only a showing dialog counts, so a dismissed one cannot satisfy a later wait.
     */
    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Collects, depth-first, the text of every shown TextView. Buttons are included because they
     * extend TextView.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /** Waits for a dialog saying [message], then closes it. */
    private fun awaitDialog(message: String) {
        await("a dialog saying \"$message\"") { latestDialog()?.let { message in texts(it.window!!.decorView) } == true }
        // Dismissing it means the next awaitDialog has to see a new dialog, not this one.
        latestDialog()!!.dismiss()
    }

    /** Presses the dialog button with this text. */
    private fun press(button: String) {
        await("a dialog with \"$button\"") { latestDialog()?.let { button in texts(it.window!!.decorView) } == true }
        // Depth-first search for the first shown view whose text equals the label exactly.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == button && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(latestDialog()!!.window!!.decorView)!!.performClick()
        // Runs the work the click posted, such as the dialog's action.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sends a captcha from this code button; returns it as the stand-in's mailbox received it. */
    private fun sendCaptcha(button: CodeView, account: String): String {
        // The previous sms id tells a new captcha apart from one sent earlier to the same account.
        val before = api.lastSmsId(account)
        button.performClick()
        // Also waits until the app has cached that same id, so the app has finished handling the
        // reply.
        await("a captcha for $account") { api.lastSmsId(account).let { it != null && it != before && CacheUtil.getSmsId() == it } }
        assertFalse("the countdown runs", button.isEnabled)
        return api.lastCaptcha(account)
    }

    /** Another phone logs in to this account, so the app's phone is a new device afterwards. */
    private fun logInFromAnotherPhone(account: String, password: String) {
        // A different serialNo makes this login come from another device, so the app's next login
        // counts as a new device.
        val json = """{"mobile":"$account","password":"$password","serialNo":"other-phone","modelNo":"Other"}"""
        val call = Request.Builder().url(api.baseUrl() + "api/User/login")
            .post(RequestBody.create(MediaType.parse("application/json"), json)).build()
        // errcode 0 in the reply means the server accepted the login; use closes the response.
        OkHttpClient().newCall(call).execute().use { assertTrue(it.body()!!.string().contains("\"errcode\":0")) }
    }

    private fun assertMainScreen(from: Activity) {
        assertTrue(awaitNext(from, "the main screen") is MainTabActivity)
        assertTrue(CacheUtil.isLogin())
        // The saved token carries its Bearer prefix.
        assertTrue(CacheUtil.getToken().startsWith("Bearer "))
    }

    private fun register(area: Int, account: String) {
        val login = loginScreen(area)
        // registText opens RegistOrForgetActivity. Its first input takes the account, the second
        // the captcha and the third the password.
        login.form.registText.performClick()
        val page = Host.next(login) as RegistOrForgetActivity
        val form = page.mDatabind
        form.firstInput.setText(account)
        form.secondInput.setText(sendCaptcha(form.codeView, account))
        form.thirdInput.setText("secret12")
        form.submitButton.performClick()
        // The page finishes on success; the main screen is then started from the login screen.
        await("registration") { page.isFinishing }
        assertMainScreen(login)
    }

    @Test
    fun registerWithAPhone() = register(0, "13700000001")

    @Test
    fun registerWithAnEmail() = register(1, "driver@example.com")

    @Test
    fun emptyAndWrongInputIsRefused() {
        api.addAccount("13700000003", "secret12")
        val login = loginScreen(0)
        val form = login.form
        // The checks come in this order: account, password, accepted terms, then the server's
        // answer.
        form.loginButton.performClick()
        awaitDialog(str(R.string.hint_input_account))
        form.accountInput.setText("13700000003")
        form.loginButton.performClick()
        awaitDialog(str(R.string.hint_input_password))
        form.passwordInput.setText("wrong12")
        form.loginButton.performClick()
        awaitDialog(str(R.string.hint_agree_protocol))
        form.protocolText.performClick()
        form.loginButton.performClick()
        awaitDialog("wrong password")
        assertFalse(CacheUtil.isLogin())

        form.accountInput.setText("")
        form.registText.performClick()
        val page = Host.next(login) as RegistOrForgetActivity
        val reg = page.mDatabind
        reg.submitButton.performClick()
        awaitDialog(str(R.string.hint_input_account))
        reg.firstInput.setText("1370000")
        // A seven-digit number is refused with a toast from the code button, and no captcha
        // reaches the server.
        reg.codeView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(str(R.string.hint_input_account), ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString())
        assertNull(api.lastSmsId("1370000"))
        reg.firstInput.setText("13700000004")
        reg.submitButton.performClick()
        awaitDialog(str(R.string.hint_input_code))
        val captcha = sendCaptcha(reg.codeView, "13700000004")
        // 61 s of looper time lets the countdown run out.
        Host.idle(61_000)
        assertTrue("the countdown ends", reg.codeView.isEnabled)
        // For a six-digit captcha, adding one, wrapping and zero-padding always gives a different
        // code; 999999 becomes 000000.
        reg.secondInput.setText("%06d".format((captcha.toInt() + 1) % 1_000_000))
        // A three-character password is refused on the screen before any request is sent.
        reg.thirdInput.setText("123")
        reg.submitButton.performClick()
        awaitDialog(str(R.string.hint_input_effective_pwd))
        reg.thirdInput.setText("secret12")
        reg.submitButton.performClick()
        // Next the server rejects the code, and the page stays open.
        awaitDialog("wrong or expired captcha")
        assertFalse(page.isFinishing)
    }

    @Test
    fun loginFromANewDeviceAsksForACaptcha() {
        api.addAccount("13700000002", "secret12")
        logInFromAnotherPhone("13700000002", "secret12")
        val login = loginScreen(0)
        val form = login.form
        form.accountInput.setText("13700000002")
        form.passwordInput.setText("secret12")
        form.protocolText.performClick()
        form.loginButton.performClick()
        // The device check is a dialog holding the code_msg CodeView.
        await("the device check") { latestDialog()?.findViewById<CodeView>(R.id.code_msg)?.isShown == true }
        val check = latestDialog()!!
        val code = sendCaptcha(check.findViewById(R.id.code_msg), "13700000002")
        check.findViewById<EditText>(R.id.et_verify_code).setText(code)
        check.findViewById<View>(R.id.tv_confirm).performClick()
        assertMainScreen(login)
    }

    private fun resetPassword(area: Int, account: String) {
        api.addAccount(account, "oldpass1")
        val login = loginScreen(area)
        login.form.accountInput.setText(account)
        login.form.forgetText.performClick()
        val page = Host.next(login) as RegistOrForgetActivity
        val form = page.mDatabind
        // The forget page takes over the account typed on the login screen.
        assertEquals(account, form.firstInput.text.toString())
        form.secondInput.setText(sendCaptcha(form.codeView, account))
        form.thirdInput.setText("newpass1")
        form.submitButton.performClick()
        await("the reset") { page.isFinishing }
        // the login screen logs in with the new password
        assertMainScreen(login)
    }

    @Test
    fun resetThePasswordWithAPhone() = resetPassword(0, "13700000005")

    @Test
    fun resetThePasswordWithAnEmail() = resetPassword(1, "owner@example.com")

    private fun logIn(account: String, password: String): MainTabActivity {
        api.addAccount(account, password)
        val login = loginScreen(0)
        login.form.accountInput.setText(account)
        login.form.passwordInput.setText(password)
        login.form.protocolText.performClick()
        login.form.loginButton.performClick()
        return awaitNext(login, "the main screen") as MainTabActivity
    }

    private fun userScreen(main: MainTabActivity): UserActivity {
        // The third tab holds Mine51Fragment, whose user row opens UserActivity.
        main.mDatabind.tabButton3.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.supportFragmentManager.fragments.filterIsInstance<com.rennefen.digitalcarkey.ui.fragment.Mine51Fragment>()
            .single().mDatabind.lUser.performClick()
        return awaitNext(main, "the user screen") as UserActivity
    }

    @Test
    fun logoutReturnsToTheLoginScreen() {
        val user = userScreen(logIn("13700000006", "secret12"))
        user.mDatabind.btnLogout.performClick()
        // Presses the logout confirmation's confirm button.
        press(str(R.string.confirm))
        assertEquals("", CacheUtil.getToken())
        assertFalse(CacheUtil.isLogin())
        // Logout starts the launcher again, and the launcher opens the login screen.
        val launcher = awaitNext(user, "the relaunch")
        assertTrue(awaitNext(launcher, "the login screen") is LoginActivity)
    }

    @Test
    fun a401AsksToLogInAgain() {
        val main = logIn("13700000007", "secret12")
        // the server restarts and forgets its sessions: the user screen's request answers 401
        api.stop()
        // Uses the same port as the digitalcarkey.baseUrl property, so the app still reaches the
        // server.
        api.start(URI(System.getProperty("digitalcarkey.baseUrl")).port)
        userScreen(main)
        // The 401 dialog's login button clears the token and opens the login screen.
        press(str(R.string.login))
        assertEquals("", CacheUtil.getToken())
        assertTrue(awaitNext(main, "the login screen") is LoginActivity)
    }
}
