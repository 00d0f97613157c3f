// The start: plays the Android host's part for the app under Robolectric. It starts the API server
// stand-in and points the app at it, installs the key stand-in, starts App and the manifest's
// launcher activity, and prints what the screen shows. README: mvn -q test-compile exec:exec@start
package standin

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.api.ApiServer
import standin.ble.KeyDevice
import java.time.Duration
import kotlin.system.exitProcess

object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val api = ApiServer().start()
        System.setProperty("digitalcarkey.baseUrl", api.baseUrl())
        println("API server stand-in at ${api.baseUrl()}")
        val result = JUnitCore().run(StartScreen::class.java)
        result.failures.forEach { println(it.trace) }
        api.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class StartScreen {
    @Test
    fun start() {
        Host.prepare()
        println(Host.screen(Host.launch()))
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
        key.install(app)
    }

    /** Starts the launcher activity that the manifest names, the way the launcher icon does. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(500) }
    }

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The next activity started from [from], created and shown. */
    fun next(from: Activity): Activity {
        val started: Intent = shadowOf(from).nextStartedActivity ?: error("no activity started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(started.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, started).setup().get().also { idle(500) }
    }

    /** The activity's view tree (visible views, with ids and texts) and any dialog showing over it. */
    fun screen(activity: Activity): String {
        val out = StringBuilder("Screen: ${activity.javaClass.simpleName}\n")
        describe(activity.window.decorView, 1, out)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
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
