/*
 * Logs in through RequestUserViewModel against the in-process API server and stores the answer the
 * way the login screen does. It then binds a provisioned terminal to a plate with scanBind and
 * checks that the car list returns exactly that car. Finally it clears the token, asks for the
 * list again and expects appViewModel.loginState to turn false. Each answer arrives
 * asynchronously, so every step waits in awaitMain before reading what its observer captured.
 */
package com.rennefen.digitalcarkey.viewmodel.request

import android.os.Looper
import com.rennefen.digitalcarkey.app.App
import com.rennefen.digitalcarkey.app.appViewModel
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.bean.UserInfo
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import result.ApiResult
import java.net.URI
import standin.api.ApiServer
import unnamed.CacheUtil

/**
 * The real App against the API stand-in. App reads digitalcarkey.baseUrl once per sandbox, when the first test
 * class that starts it touches AppConfig, so the pom sets it for the whole test JVM and the server takes its port.
 */
@RunWith(RobolectricTestRunner::class)
class AccountApiTest {
    companion object {
        /**
         * If the base URL is already set, for example to an address on port 8080, the server takes
         * port 8080, so an App that already read that address still reaches it; if it is unset,
         * the server starts with port 0.
         */
        private val server = ApiServer().start(System.getProperty("digitalcarkey.baseUrl")?.let { URI(it).port } ?: 0)

        @BeforeClass @JvmStatic
        fun pointTheAppAtTheServer() {
            System.setProperty("digitalcarkey.baseUrl", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopTheServer() = server.stop()
    }

    /**
     * Runs what is due on the main looper and polls done up to 250 times, 20 ms apart (about 5 s);
     * on timeout it just returns, so the assertion after it is what fails.
     */
    private fun awaitMain(done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun loginListsTheAccountsCarsAndA401LogsOut() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        server.addAccount("13800138000", "secret1")
        server.provisionTerminal("T0001", "AA:BB:CC:DD:EE:01", "0123456789ABCDEF")

        val users = RequestUserViewModel()
        var login: ResultState<List<UserInfo>>? = null
        users.loginState.observeForever { if (it !is ResultState.Loading) login = it }
        users.loginByAccount("13800138000", "secret1")
        awaitMain { login != null }
        // A failed login, or none within the wait, makes this cast throw.
        val user = (login as ResultState.Success).data[0]
        assertEquals("13800138000", user.mobile)
        // what LoginFragment.onLoginSuccess does with the answer
        CacheUtil.setToken(user.token_type, user.access_token)
        appViewModel.loginState.postValue(true)
        CacheUtil.setIsLogin(true)
        appViewModel.userInfo.value = user

        val cars = RequestCarViewModel()
        var bound: ApiResult<Any?>? = null
        cars.bindKeyResult.observeForever { bound = it }
        cars.scanBind("粤B12345", "T0001")
        awaitMain { bound != null }
        assertTrue(bound!!.msg, bound!!.isSuccess)

        var list: ApiResult<List<CarBean>?>? = null
        cars.carListResult.observeForever { list = it }
        cars.getKeyList(false)
        awaitMain { list != null }
        // single() also fails if the bind added no car or more than one.
        val car = list!!.data!!.single()
        assertEquals("粤B12345", car.plateNo)
        assertEquals("T0001", car.terminalNo)
        assertEquals("0123456789ABCDEF", car.secretKey)
        assertTrue(appViewModel.loginState.value)

        CacheUtil.clearToken()
        cars.getKeyList(false)
        // Without a token, the next list request should end the session; awaitMain does not fail
        // on timeout, so the assert below does.
        awaitMain { !appViewModel.loginState.value }
        assertFalse(appViewModel.loginState.value)
    }
}
