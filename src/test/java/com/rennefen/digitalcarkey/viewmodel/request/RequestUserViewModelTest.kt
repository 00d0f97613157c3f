package com.rennefen.digitalcarkey.viewmodel.request

import android.os.Looper
import com.rennefen.digitalcarkey.data.model.bean.UserInfo
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiServer

/** loginByAccount goes through ServiceProvider to the API stand-in, which the app finds through digitalcarkey.baseUrl. */
@RunWith(RobolectricTestRunner::class)
class RequestUserViewModelTest {
    companion object {
        private val server = ApiServer().start()

        @BeforeClass @JvmStatic
        fun pointTheAppAtTheServer() {
            System.setProperty("digitalcarkey.baseUrl", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopTheServer() {
            server.stop()
            System.clearProperty("digitalcarkey.baseUrl")
        }
    }

    @Test
    fun loginByAccountGivesTheParsedUser() {
        server.addAccount("13800138000", "secret1")
        val vm = RequestUserViewModel()
        var result: ResultState<List<UserInfo>>? = null
        vm.loginState.observeForever { if (it !is ResultState.Loading) result = it }

        vm.loginByAccount("13800138000", "secret1")
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result != null) break
            Thread.sleep(20)
        }

        val user = (result as ResultState.Success).data[0]
        assertEquals("13800138000", user.mobile)
        assertEquals(0, user.actionType)
        assertTrue(user.access_token.isNotEmpty())
    }
}
