/*
 * Sends three calls through the request extension on a CarViewModel: one succeeds, one returns a
 * non-zero code, and one throws. It checks that each call reaches its callback on the main thread
 * with the expected text.
 */
package com.rennefen.digitalcarkey.viewmodel

import android.os.Looper
import com.rennefen.digitalcarkey.data.model.bean.ApiResponse
import com.rennefen.digitalcarkey.viewmodel.state.CarViewModel
import java.net.ConnectException
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.network.AppException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestTest {
    @Test
    fun successAndErrorReachTheCallerOnTheMainThread() {
        val vm = CarViewModel()
        val results = ArrayList<String>()
        // If the callback runs off the main thread, check throws there, the result is never added,
        // and the set comparison fails.
        fun record(s: String) { check(Looper.myLooper() == Looper.getMainLooper()); results.add(s) }
        val onError = { e: AppException -> record("error ${e.errCode} ${e.errorMsg}") }

        vm.request({ ApiResponse(0, "ok", "car-1") }, { record("success $it") }, onError)
        vm.request({ ApiResponse(125002, "already bound", "") }, { record("success $it") }, onError)
        // The thrown ConnectException is expected to reach the error callback as code 1002.
        vm.request<String>({ throw ConnectException() }, { record("success $it") }, { record("thrown ${it.errCode}") })

        // Callbacks arrive asynchronously. The main looper is drained up to 250 times with 20 ms
        // pauses, about 5 s at most, until three results are in. They are compared as a set
        // because their order is not fixed.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (results.size == 3) break
            Thread.sleep(20)
        }
        assertEquals(setOf("success car-1", "error 125002 already bound", "thrown 1002"), results.toSet())
    }
}
