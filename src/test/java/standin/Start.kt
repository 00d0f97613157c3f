// The start: plays the Android host's part for the app under Robolectric. It starts the API server
// stand-in and points the app at it, installs the key stand-in, starts App and the manifest's
// launcher activity, and prints what the screen shows. README: mvn -q test-compile exec:exec@start
// With -Dflavor=main|kcd|key it starts that flavour logged in, with the key's car bound.
package standin

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.rennefen.digitalcarkey.app.weight.Label51
import com.rennefen.digitalcarkey.app.appViewModel
import com.rennefen.digitalcarkey.data.model.bean.UserInfo
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import com.rennefen.digitalcarkey.viewmodel.request.RequestUserViewModel
import result.ApiResult
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import ble.BleConnector
import helper.DialogHelper
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import standin.api.ApiServer
import standin.ble.KeyDevice
import java.time.Duration
import kotlin.system.exitProcess
import unnamed.CacheUtil

object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(StartScreen::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class StartScreen {
    companion object {
        private lateinit var api: ApiServer

        @BeforeClass @JvmStatic // in the sandbox, before App starts and reads the address
        fun startTheServer() {
            api = ApiServer().start()
            System.setProperty("digitalcarkey.baseUrl", api.baseUrl())
            println("API server stand-in at ${api.baseUrl()}")
        }

        @AfterClass @JvmStatic
        fun stopTheServer() = api.stop()
    }

    @Test
    fun start() {
        Host.prepare()
        val activity = if (System.getProperty("digitalcarkey.flavor").isNullOrEmpty()) Host.launch() else {
            api.addAccount("13800138000", "secret1")
            Host.loggedIn("13800138000", "secret1")
            Host.bindKeyCar(api, "A12345")
            Host.next(Host.launch())
        }
        println(Host.screen(activity))
    }
}

/** A test class with an API stand-in of its own: started in the sandbox before App starts and reads the address, stopped after the class. */
abstract class ServedTest {
    companion object {
        lateinit var api: ApiServer

        @BeforeClass @JvmStatic
        fun serve() { api = ApiServer().start(); System.setProperty("digitalcarkey.baseUrl", api.baseUrl()) }

        @AfterClass @JvmStatic
        fun stopServing() = api.stop()
    }

    /** Lets the main looper run [step] ms of its clock (0: what is due) per [pause] ms of wall clock until [done], [times] times at most. */
    protected fun await(what: String, step: Long = 20, pause: Long = 20, times: Int = 300, done: () -> Boolean) {
        repeat(times) {
            Host.idle(step)
            if (done()) return
            Thread.sleep(pause)
        }
        fail("timed out waiting for $what")
    }
}

/** The host's part: permissions granted, Bluetooth on with the key in range, the launcher started. */
object Host {
    val key = KeyDevice()

    fun prepare(bluetoothOn: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS,
        )
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(bluetoothOn)
        // as in a new process: singletons that outlive a test's App forget the scan, connect and tap of the test before (another clock)
        listOf("scanning" to false, "lastScanTime" to -1_000_000L, "lastConnectTime" to -1_000_000L, "lastCmdTime" to -1_000_000L).forEach { (field, value) -> ReflectionHelpers.setField(BleConnector.getInstance(), field, value) }
        ReflectionHelpers.setField(DialogHelper, "lastClick", -1_000_000L)
        key.install(app)
    }

    /** A run before this one: protocol agreed, start pressed, logged in through the app's login request (kept as LoginFragment.onLoginSuccess keeps it). */
    fun loggedIn(account: String, password: String) {
        CacheUtil.setFirst(false)
        CacheUtil.setFirstLanguage(1)
        var user: UserInfo? = null
        RequestUserViewModel().apply { loginState.observeForever { if (it is ResultState.Success) user = it.data[0] } }
            .loginByAccount(account, password)
        for (i in 0 until 250) if (user == null) { idle(20); Thread.sleep(20) }
        val u = user ?: error("login failed")
        CacheUtil.setToken(u.token_type, u.access_token)
        appViewModel.loginState.value = true // App read the login state when it started, before this login
        CacheUtil.setIsLogin(true)
        appViewModel.userInfo.value = u
        CacheUtil.setUser(u)
    }

    /** The key in range, provisioned on [api], bound to the logged-in user as [plate] through the app's ScanBind request. */
    fun bindKeyCar(api: ApiServer, plate: String) {
        api.provisionTerminal(key.terminalNo, key.mac, key.secretKey)
        var done: ApiResult<*>? = null
        RequestCarViewModel().apply { bindResult.observeForever { done = it } }.scanBind(plate, key.terminalNo)
        for (i in 0 until 250) if (done == null) { idle(20); Thread.sleep(20) }
        check(done?.isSuccess() == true) { "ScanBind failed: ${done?.errorMsg()}" }
    }

    /** Starts the launcher activity that the manifest names, the way the launcher icon does, once App's language check is over (under the host it polls the main looper up to 320 ms and recreates the activities it finds). */
    fun launch(): Activity {
        idle(400)
        val app = RuntimeEnvironment.getApplication()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The next activity started from [from], created and shown. */
    fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity ?: error("no activity started"))

    /** Creates and shows the intent's activity, lets the main looper run, and gives the activity on top (a recreated one too; the started one if it has finished). */
    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val started = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        idle(500)
        return ActivityUtils.getTopActivity() ?: started
    }

    /** Runs the services the app has started, as the system does with those its manifest declares; gives their classes. */
    fun runServices(): List<Class<*>> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.map {
        val info = RuntimeEnvironment.getApplication().packageManager.resolveService(it, 0) ?: error("not in the manifest: $it")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.serviceInfo.name) as Class<Service>
        Robolectric.buildService(type, it).create().startCommand(0, 1)
        type
    }.toList()

    /** [v] and the views in it that are shown, top to bottom. */
    private fun shown(v: View): Sequence<View> = sequence {
        if (v.isShown) { yield(v); (v as? ViewGroup)?.let { g -> for (i in 0 until g.childCount) yieldAll(shown(g.getChildAt(i))) } }
    }

    /** Taps the word [text] on [activity]'s screen as a finger does: the view that bears it, or the nearest clickable view around it, takes the click. */
    fun tap(activity: Activity, text: String) {
        val word = shown(activity.window.decorView).firstOrNull { it is TextView && it.text.toString() == text } ?: error("no \"$text\" on ${activity.javaClass.simpleName}")
        (generateSequence(word) { it.parent as? View }.firstOrNull { it.isClickable } ?: error("\"$text\" is on no control")).performClick()
    }

    /** The settings row on [activity]'s screen titled [title]. */
    fun row(activity: Activity, title: String): Label51 = shown(activity.window.decorView).filterIsInstance<Label51>().firstOrNull { it.title == title } ?: error("no row \"$title\"")

    /** The dialogs showing over [activity]. */
    fun dialogs(activity: Activity): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing && it.context.activity() == activity }.distinct()

    private fun Context.activity(): Activity? = this as? Activity ?: (this as? ContextWrapper)?.baseContext?.activity()

    /** The activity's view tree (visible views, with ids and texts) and any dialog showing over it. */
    fun screen(activity: Activity): String {
        val out = StringBuilder("Screen: ${activity.javaClass.simpleName}\n")
        describe(activity.window.decorView, 1, out)
        dialogs(activity).forEach {
            out.append("Dialog: ${it.javaClass.simpleName}\n")
            describe(it.window!!.decorView, 1, out)
        }
        return out.toString()
    }

    private fun describe(v: View, depth: Int, out: StringBuilder) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        if (id != null || text != null) {
            out.append("  ".repeat(depth)).append(v.javaClass.simpleName)
            id?.let { out.append(" #").append(it) }
            text?.let { out.append(" \"").append(it.replace("\n", " ")).append('"') }
            out.append('\n')
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) describe(v.getChildAt(i), depth + if (id != null || text != null) 1 else 0, out)
    }
}
