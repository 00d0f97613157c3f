/*
 * Manages one Bluetooth LE link to a car's key module through FastBle's BleManager. It finds the
 * bound device, connects, authenticates, sends fixed hex command frames, and turns incoming
 * notifications into BleState events and AppStore LiveData values. A connection runs
 * scanAndConnect, then either the bonded-device shortcut or a scan whose onScanning match calls
 * connectDevice. From there it goes through gattCallback, an MTU request, onDeviceConnected and
 * enableNotify, and ends in either the register write or readSecretAndVerify. The callbacks share
 * progress through mutable fields, chiefly state, connecting, registering and connectedDevice,
 * plus the MMKV inActivity flag. A main-looper handler runs the periodic checkTask, the delayed
 * setup steps and the status-query heartbeat, and postState delivers LiveData updates through it.
 */
package ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.remotecar.lib.CarLib51
import com.tencent.mmkv.MMKV
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.data.model.bean.BleState
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import me.hgj.jetpackmvvm.base.appContext
import unnamed.CacheUtil
import java.util.Locale

/**
 * The constructor is private, so the companion's lazily created instance is the only object, and
 * its plain mutable fields carry connection progress between the callbacks below.
 */
class BleConnector private constructor() {

    /**
     * Set by onDeviceConnected and used as the target of the notify, read and write calls;
     * isDeviceConnected does not consult it and checks the bound MAC instead.
     */
    internal var connectedDevice: BleDevice? = null
    /**
     * Last state handed to postState; connectDevice and disconnectIfIdle compare its code with
     * CONNECTING so a second connection is not started.
     */
    private var state = BleState(BLE_CODE.DISCONNECTED, null, "闲置状态")
    /**
     * True from the moment scanAndConnect starts a scan until onScanFinished; together with
     * lastScanTime it stops a running scan from being restarted within 6000 ms.
     */
    private var scanning = false
    private var lastScanTime = 0L
    /**
     * MAC the scan callbacks look for; when it is empty, scan results are only reported as
     * FIND_DEVICE and never connected to.
     */
    private var targetMac = ""
    private var autoConnect = false
    /**
     * Set by onStartConnect and cleared on connect failure, in onDeviceConnected and in
     * breakConnect; checkTask skips auto-connect while it is true, and onScanning uses it to
     * choose between BLE_SCAN_CONNECTED and FIND_TARGET.
     */
    private var connecting = false
    /**
     * Taken from connectDevice's isRegister; onNotifySuccess uses it to choose the register
     * command over secret-key verification.
     */
    private var registering = false
    /**
     * Debounce for connectDevice: a call within 400 ms of the last accepted one returns, so of
     * calls at 1000 and 1300 ms only the first goes through.
     */
    private var lastConnectTime = 0L
    /**
     * Set by the notify and write callbacks.
     */
    private var notifyReady = false
    /**
     * Counts write failures; when it reaches 2 the link is torn down and rescanned, and the count
     * goes back to 0.
     */
    private var writeFailCount = 0
    /**
     * Time of the last status query actually written; writeCommand drops another one within 1000
     * ms.
     */
    private var lastCmdTime = 0L
    /**
     * Message code that BleHandler turns into sendStatusQuery.
     */
    private val heartbeatWhat = 1000
    private val checkInterval = 3000L
    private val handler = BleHandler(Looper.getMainLooper())
    /**
     * Periodic watchdog: it syncs the bleConnected LiveData with the real link, auto-connects to
     * the bound MAC when logged in, idle and not paused by the inActivity flag, and disconnects
     * after logout. It re-arms itself indirectly: it waits 3000 ms before calling scheduleCheck,
     * which waits another 3000 ms, so after initBle's first run at 2000 ms the next runs fall at
     * about 8000 ms, 14000 ms and so on.
     */
    private val checkTask = Runnable {
        val bound = getBoundMac()
        val loggedIn = CacheUtil.isLogin()
        val connected = isDeviceConnected()
        logBle(
            "BLE",
            "check:login:${loggedIn} inConn:${connecting} inAct:${isInActivity()} mac:$bound isConn:$connected"
        )
        // Writes only when the two differ, so observers are not notified of an unchanged value.
        val liveConnected = AppStore.appState().bleConnected().value
        if (connected != liveConnected) AppStore.appState().bleConnected().setValue(connected)
        if (bound.isNotEmpty()) {
            if (!connected && !connecting && !isInActivity() && loggedIn) scanAndConnect(
                bound,
                true,
            )
            // A logged-out user with a live link is disconnected on the next check.
            if (!loggedIn && connected) breakConnect("logout...")
        }
        handler.postDelayed({ scheduleCheck() }, checkInterval)
    }
    /**
     * These runnables are kept as fields so removeCallbacks can cancel a pending run before
     * re-posting, which collapses repeated triggers into one.
     */
    private val notifyTask = Runnable { enableNotify() }
    private val verifyTask = Runnable { readSecretAndVerify() }
    /**
     * Lifecycle callbacks passed to BleManager.connect: success leads into MTU negotiation and the
     * rest of setup, while failure and disconnection are reported as BleState codes.
     */
    private val gattCallback = object : BleGattCallback() {
        override fun onConnectFail(bleDevice: BleDevice?, ex: BleException?) {
            // Builds the failure text from the library description plus code, replaced by a
            // resource string for codes 100 and 101, with the RSSI appended when non-zero; code
            // 100 at RSSI -80 gives the ble_conn_timeout text followed by "-80".
            var rssi = 0
            if (bleDevice != null) rssi = bleDevice.getRssi()
            var desc: String
            if (ex != null) {
                desc = ex.getDescription() + ex.getCode()
                if (ex.getCode() == 100) {
                    desc = Utils.getApp().getString(R.string.ble_conn_timeout)
                } else if (ex.getCode() == 101) {
                    desc = Utils.getApp().getString(R.string.ble_need_nearly)
                }
                if (rssi != 0) desc = desc + rssi
            } else desc = ""
            val currentMac = getBoundMac()
            val metaMac = bleDevice?.getMac()
            // Only a failure on the bound car's MAC is posted as CONNECT_FAIL, so failed attempts
            // on other devices stay silent, though every failure still breaks all connections.
            if (currentMac.isNotEmpty() && !metaMac.isNullOrEmpty() && currentMac == metaMac)
                postState(BleState(BLE_CODE.CONNECT_FAIL, null, desc))
            breakConnect("onConnectFail")
            logBle("BLE", "onConnectFail $desc")
            connecting = false
        }

        override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
            // Requests a 512-byte MTU; both outcomes of MtuCallback continue into
            // onDeviceConnected, so a refused MTU only leaves the default size.
            BleManager.getInstance()
                .setMtu(bleDevice, 512, MtuCallback(this@BleConnector, bleDevice))
            // The PHY request goes out right after the MTU request, without waiting for its
            // result.
            requestPreferredPhy(bleDevice)
        }

        // Asks for the LE 1M PHY in both directions; any exception from the GATT lookup or the
        // call is printed and ignored, so the connection carries on regardless.
        private fun requestPreferredPhy(device: BleDevice) {
            try {
                BleManager.getInstance().getBluetoothGatt(device)
                    .setPreferredPhy(
                        BluetoothDevice.PHY_LE_1M_MASK,
                        BluetoothDevice.PHY_LE_1M_MASK,
                        BluetoothDevice.PHY_OPTION_NO_PREFERRED,
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onStartConnect() {
            logBle("BLE", "onStartConnect")
            // CONNECTING is posted, which also sets state, before the flag is raised, and
            // connectDevice treats that state as busy.
            postState(BleState(BLE_CODE.CONNECTING))
            connecting = true
        }

        override fun onDisConnected(
            isActiveDisConnected: Boolean,
            device: BleDevice,
            gatt: BluetoothGatt?,
            status: Int,
        ) {
            // The stack's disconnect status code becomes the state message, and bleConnected goes
            // false so the UI and checkTask see the link as down.
            postState(BleState(BLE_CODE.DISCONNECTED, null, status.toString()))
            logBle(
                "BLE",
                "onDisConnected ${device.getName()} ${device.getMac()} status" + status
            )
            AppStore.appState().bleConnected().setValue(false)
        }

        // Holds the device so both MTU outcomes hand the same BleDevice to onDeviceConnected.
        inner class MtuCallback(
            private val connector: BleConnector,
            private val device: BleDevice,
        ) : BleMtuChangedCallback() {
            override fun onSetMTUFailure(exception: BleException?) {
                connector.logBle("BLE", "onSetMTUFailure " + exception?.toString())
                connector.onDeviceConnected(device)
            }

            override fun onMtuChanged(mtu: Int) {
                connector.logBle("BLE", "onMtuChanged $mtu")
                // The rest of setup (notify, then register or verify) starts here, or from
                // onSetMTUFailure with the default MTU, after the MTU request returns.
                connector.onDeviceConnected(device)
            }
        }
    }
    /**
     * onScanning picks out the target MAC and starts the connection; onScanFinished reports why no
     * target was found.
     */
    private val scanCallback = object : BleScanCallback() {
        override fun onScanFinished(scanResultList: List<BleDevice>?) {
            // Clearing the flag here lets the next scanAndConnect start a scan without waiting out
            // the 6000 ms window.
            scanning = false
            postState(BleState(BLE_CODE.SCAN_END, scanResultList))
            logBle(
                "BLE",
                "扫描结束，扫到设备数:" + scanResultList?.size
            )
            try {
                // A target seen in the final list needs no reason message, because onScanning has
                // already handled it.
                val found = scanResultList?.any { it.getMac() == targetMac }
                    ?: false
                if (found) return
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var reason = Utils.getApp().getString(R.string.ble_reason_6)
            // A null or empty list gets its own message; a non-empty list without the target gets
            // ble_reason_6.
            if (scanResultList == null || scanResultList.isEmpty())
                reason = "搜索到0个蓝牙，试试关闭系统蓝牙/重启手机"
            AppStore.bleEvent().bleReason().setValue(reason)
            logBle("BLE", "没有目标设备:$targetMac")
        }

        override fun onScanStarted(success: Boolean) {
            // Posted to the main handler so the LiveData update runs on the main looper, while the
            // cancel on failure runs directly.
            this@BleConnector.handler.post {
                run {
                    logBle("BLE", "onScanStarted...:$success ")
                    postState(BleState(BLE_CODE.SCANNING))
                }
            }
            if (!success) BleManager.getInstance().cancelScan()
        }

        override fun onScanning(result: BleDevice?) {
            // The work runs on the main handler, and return@post leaves only this posted block.
            this@BleConnector.handler.post {
                run {
                    if (result == null) return@post
                    val name = result.getName()
                    val mac = result.getMac()
                    // Nameless advertisements are skipped entirely, even when their MAC matches
                    // the target.
                    if (!name.isNullOrEmpty()) {
                        postState(BleState(BLE_CODE.FIND_DEVICE, arrayListOf(result)))
                        if (targetMac.isNotEmpty()) {
                            // Both MACs are compared without colons and in upper case, so
                            // "aa:bb:cc:dd:ee:ff" matches "AABBCCDDEEFF".
                            val uCategoryMac =
                                mac.replace(":".toRegex(), "").uppercase(Locale.ROOT)
                            val uBoundMac = targetMac.replace(
                                ":".toRegex(),
                                ""
                            )
                                .uppercase(Locale.ROOT)
                            val rssi = result.getRssi()
                            if (uCategoryMac != uBoundMac) return@post
                            // Signal floor in dBm: -96 is rejected with ble_reason_5, while -95
                            // passes.
                            if (rssi < -95) {
                                logBle(
                                    "BLE",
                                    "扫描到目标设备，信号太弱 $uBoundMac$rssi"
                                )
                                val reason = Utils.getApp().getString(R.string.ble_reason_5)
                                AppStore.bleEvent().bleReason().setValue(reason)
                                return@post
                            }
                            val isConnected = BleScanResult.containsMarker(result.getScanRecord())
                            logBle(
                                "BLE",
                                "扫描到目标设备 " + uBoundMac + " isConn:" + isConnected +
                                    " 信号:" + rssi + " inConnecting:" + connecting
                            )
                            // A target whose scan record carries the marker while no connection
                            // attempt is running is reported as BLE_SCAN_CONNECTED and is not
                            // connected to.
                            if (isConnected && !connecting) {
                                postState(BleState(BLE_CODE.BLE_SCAN_CONNECTED, arrayListOf(result)))
                                val reason = Utils.getApp().getString(R.string.ble_reason_7)
                                AppStore.bleEvent().bleReason().setValue(reason)
                                return@post
                            } else {
                                postState(BleState(BLE_CODE.FIND_TARGET, arrayListOf(result)))
                            }
                            // Auto-connect from the scan is suppressed while the inActivity flag
                            // is set; the scan is cancelled before connecting.
                            if (!isInActivity()) {
                                BleManager.getInstance().cancelScan()
                                connectDevice(
                                    targetMac,
                                    false,
                                    "onScanning"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main looper; clearing queued heartbeat messages before sending means several
     * pending requests produce a single status query.
     */
    inner class BleHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == heartbeatWhat) {
                removeMessages(heartbeatWhat)
                sendStatusQuery()
            }
        }
    }

    /**
     * Dropped when the bound device is not connected, and writeCommand further limits it to one
     * every 1000 ms.
     */
    fun sendStatusQuery() {
        if (!isDeviceConnected()) return
        writeCommand("242C08000000000000000024")
    }

    /**
     * Cancelling before posting keeps at most one checkTask pending, whichever path scheduled it.
     */
    fun scheduleCheck() {
        handler.removeCallbacks(checkTask)
        handler.postDelayed(checkTask, checkInterval)
    }

    /**
     * Connects with isRegister true, so once notifications are on, the register command is written
     * instead of secret-key verification; if the device is already connected, the register command
     * is written at once.
     */
    fun bindTarget(mac: String) {
        connectDevice(mac, true, "bindTarget")
    }

    /**
     * Acts only when the bound device is not connected and the app is not paused. It drops all
     * links and, if no connection is in progress, the user is logged in and
     * CacheUtil.getBackground() is true, starts a fresh auto-connect scan.
     */
    fun disconnectIfIdle() {
        if (isDeviceConnected() || isInActivity()) return
        val mac = getBoundMac()
        if (mac.isEmpty()) return
        BleManager.getInstance().disconnectAllDevice()
        if (state.code != BLE_CODE.CONNECTING && CacheUtil.isLogin() && CacheUtil.getBackground()) {
            scanAndConnect(mac, true)
        }
    }

    fun isRegistering(): Boolean {
        return registering
    }

    fun checkLogin() {
        if (!CacheUtil.isLogin()) breakConnect("not login")
    }

    /**
     * Re-initialises the manager and the scan rule before each scan, so every scan uses the 5000
     * ms timeout.
     */
    fun startScan() {
        logBle("BLE", "_scan开启扫描:")
        BleManager.getInstance().init(Utils.getApp())
        val rule = BleScanRuleConfig.Builder().setScanTimeOut(5000).build()
        BleManager.getInstance().initScanRule(rule)
        BleManager.getInstance().scan(scanCallback)
    }

    fun enableBluetooth() {
        val adapter = BleManager.getInstance().getBluetoothAdapter()
        // Enabling is attempted only when there is an adapter and connect permission; otherwise
        // the call does nothing.
        if (adapter != null && hasConnectPermission()) adapter.enable()
    }

    fun hasConnectPermission(): Boolean {
        // Below API 31 no runtime permission is needed; from 31 on, BLUETOOTH_CONNECT must be
        // granted, 0 being PackageManager.PERMISSION_GRANTED.
        return Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(
            Utils.getApp(),
            "android.permission.BLUETOOTH_CONNECT"
        ) == 0
    }

    fun getBoundMac(): String {
        // The car key's MAC in colon form; every "bound" or "connected" check goes through this
        // value.
        return formatMac(AppStore.appState().carKey().macAddress)
    }

    fun isBluetoothEnabled(): Boolean {
        return BleManager.getInstance().getBluetoothAdapter()?.isEnabled ?: false
    }

    fun logBle(tag: String, msg: String) {
        Log.d(tag, msg)
        // Each line is stamped HH:mm:ss and sent with postValue, so logging can be called off the
        // main thread.
        val line = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HH:mm:ss")) + " " + msg
        AppStore.bleEvent().bleLog().postValue(line)
    }

    fun setInActivity(inActive: Boolean) {
        setInActivity(inActive, true)
    }

    /**
     * Persists the flag in the "app" MMKV store so it outlives this object; setting it true with
     * disconnect also breaks the link, and while it is true checkTask and onScanning do not
     * auto-connect.
     */
    fun setInActivity(inActive: Boolean, disconnect: Boolean) {
        MMKV.mmkvWithID("app").encode("inActivity", inActive)
        if (inActive && disconnect) breakConnect("setInActivity:" + true)
    }

    fun isInActivity(): Boolean {
        return MMKV.mmkvWithID("app").decodeBool("inActivity", false)
    }

    // Turns a bare 12-digit MAC into the colon-separated form
    fun formatMac(mac: String): String {
        // "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF", a colon going before each even index after
        // 0; input that already has a colon, or has another length such as 11 characters, is
        // returned unchanged.
        var formatted = mac
        if (!formatted.contains(":") && formatted.length == 12) {
            var spaced = ""
            for (i in formatted.indices) {
                if (i != 0 && i % 2 == 0) spaced += ":"
                spaced += formatted[i]
            }
            formatted = spaced
        }
        return formatted
    }

    /**
     * Sets a 5000 ms scan timeout and a 4000 ms connect timeout, then posts the first checkTask
     * 2000 ms later; the watchdog does not start until this runs.
     */
    fun initBle() {
        BleManager.getInstance().init(appContext)
        BleManager.getInstance()
            .initScanRule(BleScanRuleConfig.Builder().setScanTimeOut(5000).build())
        BleManager.getInstance().setConnectOverTime(4000L)
        handler.postDelayed(checkTask, 2000L)
    }

    /**
     * The gates run in order: connect permission, adapter on, coarse location permission, then the
     * GPS provider. Each failure publishes a reason and returns before targetMac or any scan field
     * is touched.
     */
    fun scanAndConnect(targetMac: String = "", autoConnectEnabled: Boolean = false) {
        if (!hasConnectPermission()) {
            val reason = Utils.getApp().getString(R.string.ble_reason_2)
            AppStore.bleEvent().bleReason().setValue(reason)
            logBle("BLE", reason)
            return
        }
        if (!isBluetoothEnabled()) {
            val reason = Utils.getApp().getString(R.string.ble_reason_4)
            postState(BleState(BLE_CODE.BLE_NOT_OPEN))
            AppStore.bleEvent().bleReason().setValue(reason)
            logBle("BLE", reason)
            return
        }
        if (!PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION")) {
            postState(BleState(BLE_CODE.NO_PERMISSION, null))
            val reason = Utils.getApp().getString(R.string.ble_reasion_1)
            logBle("BLE", reason)
            AppStore.bleEvent().bleReason().setValue(reason)
            return
        }
        val locationManager =
            Utils.getApp().getSystemService("location") as LocationManager
        // The "gps" provider itself must be enabled; other location providers being on is not
        // enough.
        if (!locationManager.isProviderEnabled("gps")) {
            val reason = Utils.getApp().getString(R.string.ble_reason_3)
            AppStore.bleEvent().bleReason().setValue(reason)
            logBle("BLE", reason)
            return
        }
        this.targetMac = targetMac
        autoConnect = autoConnectEnabled
        // A request made during a scan is dropped unless that scan began 6000 ms or more ago: at
        // 4000 ms it returns, at 6500 ms it starts scanning again.
        val elapsed = System.currentTimeMillis() - lastScanTime
        if (scanning) {
            logBle("BLE", "扫描中，等待下一次扫描")
            if (elapsed < 6000) return
        }
        lastScanTime = System.currentTimeMillis()
        scanning = true
        logBle("BLE", "开始扫描时间:" + TimeUtils.getNowString())
        // With auto-connect on, a target already in the system's bonded list is connected directly
        // and no scan runs.
        if (this.targetMac.isNotEmpty() && autoConnectEnabled) {
            val bound = this.targetMac.replace(":".toRegex(), "").uppercase(Locale.ROOT)
            val paired = BleManager.getInstance().getBluetoothAdapter().getBondedDevices()
            if (paired.isNotEmpty()) for (device in paired) {
                val addr = device.getAddress().replace(":".toRegex(), "")
                    .uppercase(Locale.ROOT)
                if (addr == bound) {
                    val bondedDevice = BleDevice(device)
                    val connected = BleManager.getInstance().isConnected(bondedDevice)
                    connectDevice(bondedDevice.getMac(), false, "scan is bound")
                    logBle(
                        "BLE",
                        "已配对设备 conn:" + connected + BleManager.getInstance()
                            .getAllConnectedDevice().size
                    )
                    return
                }
            }
        }
        startScan()
    }

    /**
     * The guards run in order: empty MAC, logged out, the 400 ms debounce, then adapter off. Only
     * after all of them are the time and the registering choice recorded.
     */
    fun connectDevice(mac: String, isRegister: Boolean, tag: String) {
        if (mac.isEmpty()) return
        if (!CacheUtil.isLogin()) return
        if (System.currentTimeMillis() - lastConnectTime <= 400) return
        logBle("BLE", "connect device:" + mac + " tag:" + tag)
        if (!isBluetoothEnabled()) {
            postState(BleState(BLE_CODE.BLE_NOT_OPEN))
            return
        }
        lastConnectTime = System.currentTimeMillis()
        registering = isRegister
        val normalizedMac = formatMac(mac)
        // If not connected, it connects unless a connection is already in progress; if already
        // connected, only a register request does anything, writing the register command directly.
        if (!BleManager.getInstance().isConnected(normalizedMac)) {
            if (state.code != BLE_CODE.CONNECTING) {
                logBle(
                    "BLE",
                    "connect " + normalizedMac + " isRegister " + isRegister
                )
                BleManager.getInstance().connect(mac, gattCallback)
            } else {
                logBle("BLE", "connect busy....." + state.code.desc)
            }
        } else if (isRegister) {
            writeCommand("242008000000000000000024")
        }
    }

    /**
     * The state field changes at once so guards see it immediately, but the LiveData setValue is
     * posted to the main looper, so observers get it after the current main-thread work.
     */
    private fun postState(bleState: BleState) {
        handler.post { AppStore.bleEvent().bleState().setValue(bleState) }
        state = bleState
    }

    /**
     * The 0701 to 0704 frames, like most frames here, are 24 hex characters, i.e. twelve bytes
     * starting and ending with 0x24.
     */
    fun sendCommand0701() {
        sendCommand("240708010000000000000024")
    }

    fun sendCommand0702() {
        sendCommand("240708020000000000000024")
    }

    /**
     * The 2F08 and 2E08 frames bypass sendCommand and are written only when connected, so they
     * skip its reconnect branch.
     */
    fun sendCommand2F08() {
        if (!isDeviceConnected()) return
        writeCommand("242F08000000000000000024")
    }

    fun sendCommand2E08() {
        if (!isDeviceConnected()) return
        writeCommand("242E08000000000000000024")
    }

    fun sendCommand0703() {
        sendCommand("240708030000000000000024")
    }

    fun sendTailBoxOpen() {
        sendCommand("240508000000000000000024")
    }

    /**
     * The Alt variants check the connection first, so sendCommand's reconnect branch is never
     * reached through them.
     */
    fun sendTailBoxOpenAlt() {
        if (!isDeviceConnected()) return
        sendCommand("240508010000000000000024")
    }

    fun sendFindCar() {
        sendCommand("240608000000000000000024")
    }

    fun sendUnlock() {
        sendCommand("240308000000000000000024")
    }

    fun sendCommand0704() {
        sendCommand("240708040000000000000024")
    }

    fun sendUnlockAlt() {
        if (!isDeviceConnected()) return
        sendCommand("240308010000000000000024")
    }

    fun sendCommand0201() {
        sendCommand("240208000000000000000024")
    }

    fun sendCommand0101() {
        sendCommand("240108000000000000000024")
    }

    fun sendLock() {
        sendCommand("240408000000000000000024")
    }

    fun sendLockAlt() {
        if (!isDeviceConnected()) return
        sendCommand("240408010000000000000024")
    }

    fun noop() {
    }

    /**
     * When connected, it writes through writeCommand. When not, it starts scanAndConnect with
     * auto-connect and drops the command, so the command must be sent again once CONNECTED is
     * posted. An empty bound MAC does nothing.
     */
    fun sendCommand(cmd: String) {
        val boundMac = getBoundMac()
        if (boundMac.isNotEmpty()) {
            if (BleManager.getInstance().isConnected(boundMac)) {
                writeCommand(cmd)
            } else {
                scanAndConnect(boundMac, true)
            }
        }
    }

    // Challenge-response: the device's random value is signed with the car's secret key
    fun readSecretAndVerify() {
        // Needs a 12-character key, which hexString2Bytes turns into 6 bytes; any other length
        // disconnects.
        val key = getSecretKey()
        if (key.isEmpty() || key.length != 12) {
            breakConnect("该车辆的secretKey参数错误:$key")
            return
        }
        if (connectedDevice != null) {
            BleManager.getInstance().read(
                connectedDevice,
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                "6e400004-b5a3-f393-e0a9-e50e24dcca9e",
                object : BleReadCallback() {
                    override fun onReadSuccess(data: ByteArray?) {
                        if (data == null) breakConnect("未读取到随机数") else {
                            val safeKey = key
                            val connector = this@BleConnector
                            val randomHex = ConvertUtils.bytes2HexString(data)
                            // The random value must be exactly 6 bytes, i.e. 12 hex characters.
                            if (randomHex.length == 12) {
                                val encrypted = CarLib51().getAuthCode(
                                    data,
                                    ConvertUtils.hexString2Bytes(safeKey),
                                )
                                // The frame wraps the auth code from CarLib51 between a fixed
                                // header and trailer, so its length depends on what getAuthCode
                                // returns.
                                val verifyPayload = "241008" +
                                    ConvertUtils.bytes2HexString(encrypted) + "000024"
                                connector.logBle(
                                    "BLE",
                                    "sendVerifyValue:" + randomHex
                                )
                                // The write runs 50 ms later and CONNECTED is posted 150 ms after
                                // that; the second step checks only that the link is up, not that
                                // the write succeeded.
                                connector.handler.postDelayed(
                                    { connector.writeSecretKey(verifyPayload) },
                                    50L,
                                )
                                connector.handler.postDelayed(
                                    {
                                        // Clears the reason text, sends the first status query
                                        // (which starts the heartbeat if the reply asks for one)
                                        // and marks bleConnected.
                                        if (connector.isDeviceConnected()) {
                                            connector.postState(BleState(BLE_CODE.CONNECTED))
                                            val message = ""
                                            AppStore.bleEvent().bleReason().setValue(message)
                                            connector.sendStatusQuery()
                                            AppStore.appState().bleConnected().setValue(true)
                                        }
                                    },
                                    200L
                                )
                            } else {
                                connector.breakConnect("随机数长度错误:$randomHex")
                            }
                        }
                    }

                    override fun onReadFailure(exception: BleException?) {
                        breakConnect("读取随机数失败:" + exception?.toString())
                    }
                },
            )
            return
        }
        breakConnect("当前车辆不存在")
    }

    /**
     * Writes an already built hex frame to the same write characteristic; only failure is handled,
     * by breaking the connection.
     */
    fun writeSecretKey(random: String) {
        BleManager.getInstance().write(
            connectedDevice,
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
            ConvertUtils.hexString2Bytes(random),
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {}
                override fun onWriteFailure(exception: BleException?) {
                    breakConnect("写入秘钥失败:" + exception?.toString())
                }
            },
        )
    }

    fun getSecretKey(): String {
        return AppStore.appState().carKey().secretKey
    }

    /**
     * Spaces are removed from the hex first; the frame is written only when connectedDevice is set
     * and connected, and is otherwise silently dropped.
     */
    private fun writeCommand(hex: String) {
        val hexCmd = hex.replace(" ", "")
        // Status queries are throttled: after one at 1000 ms, another at 1800 ms is not written.
        if ("242C08000000000000000024" == hexCmd) {
            val nowMs = System.currentTimeMillis()
            if (nowMs - lastCmdTime < 1000) return
            lastCmdTime = nowMs
        }
        val device: BleDevice? = connectedDevice
        if (device != null && BleManager.getInstance().isConnected(device)) {
            BleManager.getInstance().write(
                device,
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                ConvertUtils.hexString2Bytes(hexCmd),
                false,
                object : BleWriteCallback() {
                    // On success it logs the frame, posts SEND with it, and adds a CMD_LOG entry
                    // for the five commands logCommand knows.
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                        logBle("BLE 通信", "发送成功" + hexCmd)
                        postState(BleState(BLE_CODE.SEND, null, hexCmd))
                        notifyReady = true
                        logCommand(hexCmd)
                    }

                    override fun onWriteFailure(ex: BleException) {
                        logBle("BLE", "BLE发送命令失败" + ex.getCode())
                        postState(
                            BleState(BLE_CODE.WRITE_ERR, null, ex.getDescription() + ex.getCode())
                        )
                        notifyReady = true
                        // Success does not reset the count, so any two failures, one now and one
                        // much later, trigger the reconnect.
                        writeFailCount = writeFailCount + 1
                        if (writeFailCount == 2) {
                            writeFailCount = 0
                            breakConnect("onWriteFailure 5")
                            // Reconnects using the failed device's MAC with auto-connect off, so
                            // the bonded-device shortcut is skipped and a scan runs.
                            scanAndConnect(device.getMac(), false)
                        }
                    }
                },
            )
        }
    }

    fun getConnectedDevice(): BleDevice? {
        return connectedDevice
    }

    fun getDeviceHandle() {
        connectedDevice?.getDevice()
    }

    /**
     * Subscribes to the notify characteristic of connectedDevice; on success the next step depends
     * on registering, and on failure the connection is dropped.
     */
    fun enableNotify() {
        BleManager.getInstance().notify(
            connectedDevice,
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400003-b5a3-f393-e0a9-e50e24dcca9e",
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    notifyReady = true
                    logBle("BLE", "onNotifySuccess isRegister:" + isRegistering() + " ")
                    // Register path: the register frame is written 50 ms later and CONNECTED is
                    // posted at 100 ms without waiting for a reply; REGISTER_SUCCESS or
                    // REGISTER_FAIL arrives later through onCharacteristicChanged.
                    if (isRegistering()) {
                        postState(BleState(BLE_CODE.REGISTER))
                        this@BleConnector.handler.postDelayed({
                            writeCommand(
                                "242008000000000000000024",
                            )
                        }, 50L)
                        this@BleConnector.handler.postDelayed(
                            { postState(BleState(BLE_CODE.CONNECTED)) },
                            100L,
                        )
                    } else {
                        // The verification path is debounced like notifyTask: a repeat within 150
                        // ms replaces the pending run.
                        this@BleConnector.handler.removeCallbacks(verifyTask)
                        this@BleConnector.handler.postDelayed(
                            verifyTask,
                            150L
                        )
                    }
                }

                override fun onNotifyFailure(ex: BleException) {
                    notifyReady = false
                    logBle("BLE", "onNotifyFailure" + ex)
                    breakConnect("onNotifyFailure")
                }

                override fun onCharacteristicChanged(data: ByteArray) {
                    val value = ConvertUtils.bytes2HexString(data)!!
                    // Status replies stay out of the visible log so the heartbeat does not fill
                    // it; every frame still goes to Logcat and a RECEIVE state.
                    if (!value.startsWith("242C")) logBle("BLE通信 接收", value)
                    Log.d("ble_data", value)
                    postState(BleState(BLE_CODE.RECEIVE, null, value))
                    // Frames are classified only if they start with 24 and have at least 30 hex
                    // characters (15 bytes); shorter ones stop at RECEIVE. The two hex characters
                    // after the leading 24 pick the BleState, and unknown values post nothing
                    // more.
                    if (value.isNotEmpty() && value.startsWith("24") && value.length >= 30) {
                        val nextState: BleState?
                        nextState = if (value.startsWith("2420")) {
                            BleState(
                                BLE_CODE.REGISTER_SUCCESS,
                                arrayListOf(getConnectedDevice()!!),
                                value,
                            )
                        } else if (value.startsWith("2421")) {
                            BleState(BLE_CODE.REGISTER_FAIL, null, value)
                        } else if (value.startsWith("2403")) {
                            BleState(BLE_CODE.UNLOCK_SUCCESS, null, value)
                        } else if (value.startsWith("2404")) {
                            BleState(BLE_CODE.LOCK_SUCCESS, null, value)
                        } else if (value.startsWith("2405")) {
                            BleState(BLE_CODE.TAIL_BOX_SUCCESS, null, value)
                        } else if (value.startsWith("2406")) {
                            BleState(BLE_CODE.FOUND_SUCCESS, null, value)
                        } else if (value.startsWith("242C")) {
                            // Status replies are cached per device MAC and published to bleData,
                            // which isBondedDeviceReady reads later.
                            val device = getConnectedDevice()
                            val deviceMac = device?.getMac() ?: ""
                            if (deviceMac.isNotEmpty()) CacheUtil.setLastBleData(deviceMac, value)
                            AppStore.appState().bleData().setValue(value)
                            // Device asks for another status query
                            if (data[9].toInt() and 0x02 == 0x02) {
                                // A data[9] of 0x03 has bit 0x02 set and queues heartbeatWhat
                                // after 1500 ms; a data[9] of 0x01 does not.
                                this@BleConnector.handler.sendEmptyMessageDelayed(
                                    heartbeatWhat,
                                    1500L,
                                )
                            }
                            BleState(BLE_CODE.COMMON_QUERY, null, value)
                        } else {
                            null
                        }
                        if (nextState != null) postState(nextState)
                    }
                }
            },
        )
    }

    /**
     * Reached from either MTU callback. It records the device, schedules enableNotify 150 ms later
     * (cancelling any pending run) and disconnects every other connected device, so only this MAC
     * stays linked.
     */
    fun onDeviceConnected(device: BleDevice) {
        connectedDevice = device
        BleManager.getInstance().getBluetoothGattServices(device)
        handler.removeCallbacks(notifyTask)
        handler.postDelayed(notifyTask, 150L)
        val connectedDevices = BleManager.getInstance().getAllConnectedDevice()
        for (current in connectedDevices) {
            if (current.getMac() != device.getMac()) BleManager.getInstance().disconnect(current)
        }
        connecting = false
        logBle(
            "BLE",
            "onConnectSuccess " + device.getName() + " " +
                device.getMac() + " connectSize:" + connectedDevices.size + ")"
        )
    }

    /**
     * Works from the bound MAC rather than connectedDevice, so it returns false whenever the car
     * key has no MAC.
     */
    fun isDeviceConnected(): Boolean {
        val boundMac = getBoundMac()
        return boundMac.isNotEmpty() && BleManager.getInstance().isConnected(boundMac)
    }

    /**
     * True only if bit 0x20 of byte index 15 in the last status string is clear and
     * connectedDevice's address is among the adapter's bonded devices. A byte of 0x20 or an empty
     * status string gives false; 0x00 leaves the answer to pairing.
     */
    fun isBondedDeviceReady(): Boolean {
        val dataStr = AppStore.appState().bleData().value ?: ""
        var isFunctionValue = dataStr.isNotEmpty()
        if (isFunctionValue) {
            val bytes = ConvertUtils.hexString2Bytes(dataStr)
            isFunctionValue = bytes[15].toInt() and 0x20 != 0x20
        }
        var isPaired = false
        connectedDevice?.getDevice()?.let { device ->
            BleManager.getInstance().getBluetoothAdapter()?.bondedDevices?.let { bonded ->
                isPaired = bonded.any { it.address == device.address }
            }
        }
        return isFunctionValue && isPaired
    }

    /**
     * Disconnects every device, not only the bound one; the DISCONNECTED state with the reason is
     * posted in finally, so it goes out even if the LiveData or manager calls throw.
     */
    fun breakConnect(reason: String) {
        try {
            AppStore.appState().bleConnected().setValue(false)
            logBle(
                "BLE",
                "breakConnect reason " + reason + "  size:" + BleManager.getInstance()
                    .getAllConnectedDevice().size + ")"
            )
            BleManager.getInstance().disconnectAllDevice()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            postState(BleState(BLE_CODE.DISCONNECTED, null, "breakConnect:" + reason))
        }
        connecting = false
    }

    /**
     * Only the five listed frames produce a CMD_LOG entry, labelled with the current car's
     * terminal and plate numbers; with no user or current car, nothing is posted.
     */
    private fun logCommand(hex: String) {
        val value = CacheUtil.getUser()?._currentCar ?: return
        val label = value.terminalNo + " " + value.plateNo
        when (hex) {
            "242008000000000000000024" -> postState(BleState(BLE_CODE.CMD_LOG, null, "$label 注册"))
            "240308000000000000000024" -> postState(BleState(BLE_CODE.CMD_LOG, null, "$label 开锁"))
            "240408000000000000000024" -> postState(BleState(BLE_CODE.CMD_LOG, null, "$label 上锁"))
            "240508000000000000000024" -> postState(BleState(BLE_CODE.CMD_LOG, null, "$label 尾箱"))
            "240608000000000000000024" -> postState(BleState(BLE_CODE.CMD_LOG, null, "$label 寻车"))
        }
    }

    /**
     * Builds a 15-byte frame: 0x24, the ten given bytes, three zero bytes and a closing 0x24.
     */
    fun buildCommand(
        b2: Byte,
        b3: Byte,
        b4: Byte,
        b5: Byte,
        b6: Byte,
        b7: Byte,
        b8: Byte,
        b9: Byte,
        b10: Byte,
        b11: Byte,
    ): ByteArray {
        return byteArrayOf(
            0x24,
            b2,
            b3,
            b4,
            b5,
            b6,
            b7,
            b8,
            b9,
            b10,
            b11,
            0x00,
            0x00,
            0x00,
            0x24,
        )
    }

    // The names the screens call the members above by
    fun init() = initBle()
    fun openBluetooth() = enableBluetooth()
    fun openBle() = enableBluetooth()
    fun isBleEnabled() = isBluetoothEnabled()
    internal val isDeviceConnected get() = isDeviceConnected()
    internal val isBondedDeviceReady get() = isBondedDeviceReady()
    internal val isBluetoothEnabled get() = isBluetoothEnabled()
    /**
     * Both property names read the MMKV flag; assigning goes through setInActivity(value), so
     * setting it true also disconnects.
     */
    internal var inActivity: Boolean get() = isInActivity(); set(value) = setInActivity(value)
    internal var isInActivity: Boolean get() = isInActivity(); @JvmName("setIsInActivity") set(value) = setInActivity(value)
    fun saveInActivity(inActive: Boolean, disconnect: Boolean) = setInActivity(inActive, disconnect)
    /**
     * Stores the flag without disconnecting, unlike the property setters above.
     */
    fun setPaused(paused: Boolean) = setInActivity(paused, false)
    fun sendCmd(cmd: String) = sendCommand(cmd)
    /**
     * Called with no target and auto-connect off, so the bonded shortcut is skipped and scan
     * results are only reported as FIND_DEVICE states, with no automatic connection.
     */
    fun startRegistration() = scanAndConnect()
    fun handleEvent(event: String) = breakConnect(event)
    fun cancel() = BleManager.getInstance().cancelScan()
    /**
     * Acts only when the bound device is not connected, as in disconnectIfIdle.
     */
    fun disconnect() = disconnectIfIdle()
    fun refresh() = sendStatusQuery()
    /**
     * Cancels pending heartbeat queries, but checkTask keeps running.
     */
    fun release() = handler.removeMessages(heartbeatWhat)

    // Car controls: 2401/2402 engine, 2403 unlock, 2404 lock, 2405 trunk, 2406 find, 2407 08 01–04 outputs
    // (01/02 window up/down, TLDCarActivity's two auxiliary buttons; 03/04 left/right door)
    fun unlock() = sendUnlock()
    fun lock() = sendLock()
    fun lockDoors() = sendLock()
    fun controlTrunk() = sendTailBoxOpen()
    fun findCar() = sendFindCar()
    fun startEngine() = sendCommand0101()
    fun stopEngine() = sendCommand0201()
    fun sendAuxiliaryOne() = sendCommand0701()
    fun sendAuxiliaryTwo() = sendCommand0702()
    fun windowUp() = sendCommand0701()
    fun windowDown() = sendCommand0702()
    fun openLeftDoor() = sendCommand0703()
    fun openRightDoor() = sendCommand0704()
    /**
     * Uses a shorter frame than the rest and, like other sendCommand calls, starts a reconnect
     * instead when not connected.
     */
    fun removePairing() = sendCommand("244A0024")

    /**
     * Every accessor returns the same lazily created object, and SYNCHRONIZED makes concurrent
     * first calls build only one.
     */
    companion object {
        @JvmName("instanceOf")
        fun getInstance() = instance
        fun get() = instance
        fun instance() = instance
        fun createInstance() = instance
        fun notifyReady() = instance

        private val lazyInstance: Lazy<BleConnector> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BleConnector()
        }

        val instance: BleConnector get() = lazyInstance.value
    }
}
