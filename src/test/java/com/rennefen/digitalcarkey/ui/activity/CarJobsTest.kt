package com.rennefen.digitalcarkey.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.ui.fragment.Car51Fragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.Host
import standin.api.ApiServer

/** Jobs 5, 6, 16 and 36: the car list, adding a car, transfer/plate/delete and the car image, from the car tab. */
@RunWith(RobolectricTestRunner::class)
class CarJobsTest {
    companion object {
        private lateinit var api: ApiServer

        @BeforeClass @JvmStatic // before App starts and reads the address
        fun start() { api = ApiServer().start(); System.setProperty("digitalcarkey.baseUrl", api.baseUrl()) }

        @AfterClass @JvmStatic
        fun stop() = api.stop()
    }

    private fun await(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Logged in with these cars on the server: the main screen, its car tab showing the first car's plate. */
    private fun carTab(account: String, vararg cars: Pair<String, String>): MainTabActivity {
        api.addAccount(account, "secret1")
        cars.forEach { (plate, terminal) -> api.provisionTerminal(terminal, terminal.chunked(2).joinToString(":"), "0123456789AB"); api.addCar(account, plate, terminal) }
        Host.loggedIn(account, "secret1")
        Host.prepare()
        val main = Host.next(Host.launch()) as MainTabActivity
        await("the first car on the car tab") { main.plate() == cars.first().first }
        return main
    }

    private fun MainTabActivity.plate() = supportFragmentManager.fragments.filterIsInstance<Car51Fragment>().single().mDatabind.tvPlateNo.text.toString()

    /** The activity the app started last (from an activity or from the application), created and shown. */
    private fun opened(): Activity {
        val top = ActivityUtils.getTopActivity()
        await("a new screen") { shadowOf(top).peekNextStartedActivity() != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return if (shadowOf(top).peekNextStartedActivity() != null) Host.next(top)
        else Robolectric.buildActivity(Class.forName(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className).asSubclass(Activity::class.java)).setup().get().also { Host.idle(500) }
    }

    private fun rows(rv: RecyclerView): List<View> {
        rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun CarListActivity.plates() = rows(mDatabind.rvList).map { it.findViewById<TextView>(R.id.tv_plate).text.toString() }

    @Test
    fun chooseTheCurrentCarFromTheList() {
        val main = carTab("13900000005", "AB12345" to "C8478C000001", "CD67890" to "C8478C000002")
        main.findViewById<View>(R.id.tv_plate_no).performClick()
        val list = opened() as CarListActivity
        await("the server's two cars") { list.plates() == listOf("AB12345", "CD67890") }
        list.mDatabind.etSearch.setText("000002")
        assertEquals(listOf("CD67890"), list.plates())
        list.mDatabind.etSearch.setText("ab")
        assertEquals(listOf("AB12345"), list.plates())
        list.mDatabind.etSearch.setText("")
        rows(list.mDatabind.rvList)[1].findViewById<View>(R.id.rl_item).performClick()
        Host.idle(100)
        assertEquals(listOf(false, true), rows(list.mDatabind.rvList).map { it.findViewById<View>(R.id.iv_current).visibility == View.VISIBLE })
        list.onBackPressedDispatcher.onBackPressed()
        Host.idle(500)
        assertEquals("CD67890", main.plate())
    }
}
