package ble

import android.Manifest
import android.bluetooth.BluetoothManager
import android.os.Looper
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.util.CarStatus
import com.rennefen.digitalcarkey.data.model.bean.BleState
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ble.KeyDevice
import unnamed.CacheUtil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BleConnectorTest {
    private val key = KeyDevice()
    private val states = ArrayList<BleState>()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun carStatus() = CarStatus.parse(AppStore.appState().bleData().value)

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        key.install(app)
        CacheUtil.setIsLogin(true)
        AppStore.bleEvent().bleState().observeForever { states += it }
    }

    @Test
    fun registersTheKeyThenUnlocksAndLocksIt() {
        val ble = BleConnector.getInstance()

        // The registration scan lists the keys in range (names containing "key").
        ble.startRegistration()
        idle(6000)
        val found = states.first { it.code == BLE_CODE.FIND_DEVICE }.devices!![0]
        assertTrue(found.name.contains("key", ignoreCase = true))

        // Register mode: with its button pressed the key answers 2420 with terminal number and secret.
        key.pressButton()
        ble.bindTarget(found.mac)
        idle(1000)
        val registered = states.last { it.code == BLE_CODE.REGISTER_SUCCESS }
        val terminalNo = registered.msg.substring(4, 16)
        val secretKey = registered.msg.substring(16, 28)
        assertEquals(key.terminalNo, terminalNo)
        assertEquals(key.secretKey, secretKey)
        ble.breakConnect("REGISTER_PLATE_NO")
        // The connector ignores a connect within 400 ms (wall clock) of the previous one.
        Thread.sleep(500)

        // Normal mode with the registered key as the current car: challenge, auth code, status query.
        val car = CarBean()
        car.macAddress = registered.devices!![0].mac
        car.terminalNo = terminalNo
        car.secretKey = secretKey
        AppStore.appState().setCurrentCar(car)
        ble.scanAndConnect(car.macAddress, true)
        idle(7000)
        assertTrue(ble.isDeviceConnected())
        assertTrue(key.authenticated)
        assertTrue(carStatus().locked)

        ble.unlock()
        idle(1000)
        assertFalse(key.locked)
        assertFalse(carStatus().locked)

        ble.lock()
        idle(1000)
        assertTrue(key.locked)
        assertTrue(carStatus().locked)
    }
}
