/*
 * Runs the main car-key screen, driving one Bluetooth car through the shared BleConnector
 * singleton and the AppStore view models. Buttons go through login and readiness checks before
 * sending commands. Results come back as BLE state events: a connect to the right device triggers
 * staggered status queries, and each status frame is decoded by handleBleCommand to refresh the
 * lock, accessory, gy mode, wash and countdown widgets. Changes to the current car force a
 * disconnect and a delayed rescan for the new MAC. Command logs are uploaded, and failed uploads
 * are cached in CacheUtil until the next onStart.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.permissionx.guolindev.PermissionX
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.ScreenStatusReceiver
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.update.UpdateChecker
import com.rennefen.digitalcarkey.data.model.bean.BleState
import com.rennefen.digitalcarkey.data.model.bean.KeyLog
import com.rennefen.digitalcarkey.data.model.bean.KeyLogBean
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.databinding.ActivityCarTldBinding
import com.rennefen.digitalcarkey.ui.adapter.LogAdapter
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import com.rennefen.digitalcarkey.viewmodel.state.CarViewModel
import com.rennefen.digitalcarkey.app.util.AppInitializer
import ble.BleConnector
import helper.DialogHelper
import helper.RecyclerViewHelper
import unnamed.CacheUtil
import java.util.ArrayList

/**
 * Exits the app on back. The layout comes from activity_car_tld, bound through mDatabind, and
 * CarViewModel is the screen state.
 */
class TLDCarActivity : BaseActivity<CarViewModel, ActivityCarTldBinding>() {

    override fun layoutId(): Int {
        return R.layout.activity_car_tld
    }

    override fun shouldExitOnBack(): Boolean {
        return true
    }

    //gy模式
    private var gyModeEnabled: Boolean = false

    /**
     * Mirrors byte 8 of the last status frame; toggleAccessory sends the opposite value.
     */
    private var accessoryEnabled: Boolean = false

    //洗车模式
    private var washMode: Boolean = false

    //是否连接中
    private var connecting: Boolean = false

    /**
     * Set on the first dataLoaded emission and never cleared; together with stopped it decides
     * whether BLE state events are handled.
     */
    private var dataReady: Boolean = false

    /**
     * Taken from bit 0x02 of status byte 9, and cleared whenever the link fails, drops or
     * Bluetooth is off.
     */
    private var alarmOn: Boolean = false

    //是否显示日志
    private var logVisible: Boolean = false

    /**
     * True between onStop and the next onStart; while true and dataReady is false, BLE state
     * events are ignored.
     */
    private var stopped: Boolean = false

    private var screenReceiver: ScreenStatusReceiver? = null

    /**
     * Raw value of status byte 7, appended to the gy mode label when the mode is on.
     */
    private var gyLevel: Int = 0

    private var lastValueTime: Long = 0

    /**
     * Built once on the first blocked operation and reused by later calls.
     */
    private var dialog: AlertDialog? = null

    private val requestViewModel by viewModels<RequestCarViewModel>()

    /**
     * Message id posted to handler to blank the countdown text after a delay.
     */
    private val clearMessageWhat: Int = 1001

    private var logAdapter = LogAdapter()

    //延时清除倒计时显示
    private var handler: Handler? = object: Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so it can touch views; onDestroy removes pending messages and
        // drops the reference.
        override fun handleMessage(msg: Message) {
            if (msg.what == clearMessageWhat) {
                mDatabind.tvCountdown?.text = ""
            }
        }
    }

    /**
     * Counts down on each tap of the hidden test area; reaching zero resets it to 10 and flips the
     * stored log flag.
     */
    private var tapCount: Int = 10

    /**
     * Registers the screen on/off receiver that onDestroy unregisters, so the two must stay
     * paired. It also wires every button to its handler and applies the stored log visibility.
     */
    override fun initView(savedInstanceState: Bundle?) {
        screenReceiver = ScreenStatusReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        registerReceiver(screenReceiver, intentFilter)
        UpdateChecker.checkUpdate(false, true)

        setToolbarTitle(getString(R.string.app_name))
        mDatabind.vmDatas = mViewModel
        addLoadingObserve(requestViewModel)

        RecyclerViewHelper.initRecycler(mDatabind.rvLog, LinearLayoutManager(this), logAdapter)

        mDatabind.tvLabel.paint.style = Paint.Style.FILL_AND_STROKE
        mDatabind.tvLabel.paint.strokeWidth = 1.5F
        mDatabind.tvGyMode.paint.style = Paint.Style.FILL_AND_STROKE
        mDatabind.tvGyMode.paint.strokeWidth = 1.5F
        mDatabind.tvRemainTime.paint.style = Paint.Style.FILL_AND_STROKE
        mDatabind.tvRemainTime.paint.strokeWidth = 1.5F

        mDatabind.btnConnect.setOnClickListener { toggleConnect() }
        mDatabind.btnFindCar.setOnClickListener { unlockCar() }
        mDatabind.btnLock.setOnClickListener { lockCar() }
        mDatabind.btnTailBox.setOnClickListener { openTailBox() }
        mDatabind.btnAuxOne.setOnClickListener { sendAuxOne() }
        mDatabind.btnAuxTwo.setOnClickListener { sendAuxTwo() }
        mDatabind.btnKeyList.setOnClickListener { openKeyList() }
        mDatabind.btnKeySet.setOnClickListener { openKeySet() }
        mDatabind.btnUnlock.setOnClickListener { sendAuxThree() }
        mDatabind.btnLocation.setOnClickListener { requestLocationPermission() }
        mDatabind.btnGySet.setOnClickListener { openGySet() }
        mDatabind.btnGySwitch.setOnClickListener { openBtGySwitchPage() }
        mDatabind.btnAccessory.setOnClickListener { toggleAccessory() }
        mDatabind.btnKeyCommonSet.setOnClickListener { openKeyCommonSet() }
        mDatabind.btnDeleteCar.setOnClickListener { deleteCarBean() }

        // With no BLE link the tap does nothing. Leaving wash mode sends its command at once,
        // while entering it first asks for confirmation and only sends from the positive button.
        mDatabind.btnWash.setOnClickListener {
            if (isBleConnected()) {
                if (washMode) {
                    BleConnector.getInstance().sendCommand("2440010024")
                } else {
                    DialogHelper.showMessage(
                        this,
                        getString(R.string.hint_wash_model),
                        positiveButtonText = getString(R.string.confirm),
                        positiveAction = { BleConnector.getInstance().sendCommand("2440010124") },
                        negativeButtonText = getString(R.string.cancel),
                        negativeAction = {}
                    )
                }
            }
        }

        requestViewModel.getKeyList(true)

        mDatabind.btnClear.setOnClickListener {
            logAdapter.setList(ArrayList())
        }

        //连续点击10次切换日志显示
        mDatabind.clTestTap.setOnClickListener {
            // Example: ten taps take the count from 10 to 0, which toggles CacheUtil's log flag
            // and re-reads it through refreshLogVisibility.
            tapCount--
            if (tapCount == 0) {
                tapCount = 10
                CacheUtil.setLog(!CacheUtil.getLog())
                refreshLogVisibility()
            }
        }

        refreshLogVisibility()
    }

    /**
     * Reads the persisted flag into logVisible, which also gates whether new BLE log lines are
     * added to the adapter.
     */
    fun refreshLogVisibility() {
        logVisible = CacheUtil.getLog()
        mDatabind.rvLog.isVisible = logVisible
        mDatabind.btnClear.isVisible = logVisible
    }

    override fun createObserver() {
        super.createObserver()

        // Lines that arrive while the log is hidden are dropped, not buffered.
        AppStore.eventViewModel().bleLog().observe(this) { log ->
            if (logVisible) logAdapter.addData(log)
        }

        // Writing the updated user back into userInfo triggers the observer below, which persists
        // it with CacheUtil.setUser.
        AppStore.appViewModel().carList().observe(this) { list ->
            AppStore.appViewModel().userInfo().value?.let {
                it.set_carList(list)
                AppStore.appViewModel().userInfo().value = it
            }
        }

        AppStore.appViewModel().userInfo().observe(this) { userInfo ->
            CacheUtil.setUser(userInfo)
        }

        // Seeds the screen's car data once, before any currentCarEvent arrives.
        AppStore.appViewModel().currentCar().also {
            mViewModel.carData.postValue(it)
        }

        // After a successful unbind the link is dropped and the key list is fetched again.
        AppStore.eventViewModel().unbindEvent().observe(this) { success ->
            if (success == true) {
                BleConnector.getInstance().breakConnect("unbind success")
                requestViewModel.getKeyList(false)
            }
        }

        requestViewModel.deleteAuthorizeCarResult.observe(this) {
            it?.let {
                // On success the car list request is repeated; on failure the server's error text
                // is shown.
                if (it.isSuccess()) {
                    requestViewModel.getKeyList(true)
                } else {
                    DialogHelper.showMessage(
                        this,
                        it.errorMsg()
                    )
                }
            }
        }

        AppStore.appViewModel().dataLoaded().observe(this) {
            dataReady = true
        }

        // Ignored when logged out. A null car sends the user to the key list and drops the link.
        // If the same MAC is already connected, only the UI is refreshed; otherwise the link is
        // broken and a scan for the new MAC starts 500 ms later.
        AppStore.appViewModel().currentCarEvent().observe(this) { bean ->
            LogUtils.e("currentCar666......$bean")
            if (AppStore.appViewModel().isLogin().value == false) return@observe

            mViewModel.carData.value = bean
            AppStore.appViewModel().userInfo().value?.let {
                it.set_currentCar(bean)
                AppStore.appViewModel().userInfo().value = it
            }

            if (bean == null) {
                ActivityUtils.startActivity(KeyListActivity::class.java)
                BleConnector.getInstance().breakConnect("car is null")
                return@observe
            }

            val ble = BleConnector.getInstance()
            if (ble.isDeviceConnected()) {
                val currentBle = ble.connectedDevice
                if (currentBle?.mac.equals(bean.macAddress)) {
                    updateConnectionState(ble.isDeviceConnected())
                    return@observe
                }
            }

            // The 500 ms delay gives the disconnect time to finish before the rescan.
            ble.breakConnect("not target device")
            AppStore.appViewModel().handler().postDelayed({
                //连接新车
                BleConnector.getInstance().scanAndConnect(bean.macAddress, true)
                // The delete button is shown only for cars with isAuthorizeCar == 1.
                mDatabind.btnDeleteCar?.apply { if (bean.isAuthorizeCar == 1) {isVisible = true} else {isVisible = false} }
            }, 500)
        }

        AppStore.eventViewModel().bleState().observe(this) {
            // Events are skipped only when the screen is stopped and data has not loaded yet; once
            // dataReady is true they are handled even in the background.
            if (stopped && !dataReady) return@observe

            val bleState: BleState = it
            when (bleState.code) {
                BLE_CODE.FIND_TARGET -> connecting = true
                BLE_CODE.SCANNING -> {
                    connecting = false
                }
                // While the connector reports registering, the connect is left alone; a connect
                // with no device object is torn down.
                BLE_CODE.CONNECTED -> {
                    dismissLoading()
                    if (BleConnector.getInstance().isRegistering()) return@observe
                    val currentBle = BleConnector.getInstance().connectedDevice
                    if (currentBle == null) {
                        BleConnector.getInstance().breakConnect("null current ble")
                        return@observe
                    }

                    //判断当前ble是否应该连接
                    if (currentBle.mac == AppStore.appViewModel().currentCar().macAddress) {
                        updateConnectionState(true)
                        //延迟发送查询指令
                        AppStore.appViewModel().handler().postDelayed({
                            scheduleBleQueries()
                        }, 2000L)
                    } else {
                        BleConnector.getInstance().breakConnect("is not current")
                    }
                }
                BLE_CODE.CONNECT_FAIL -> {
                    alarmOn = false
                    dismissLoading()
                    updateConnectionState(false)
                }
                BLE_CODE.DISCONNECTED -> {
                    alarmOn = false
                    dismissLoading()
                    updateConnectionState(false)
                }
                BLE_CODE.BLE_NOT_OPEN -> {
                    alarmOn = false
                }
                // The message carries a hex status frame, which handleBleCommand decodes.
                BLE_CODE.COMMON_QUERY -> {
                    handleBleCommand(bleState.msg)
                }
                BLE_CODE.NO_PERMISSION -> {
                    dismissLoading()
                }
                // Needs a loaded user for the mobile field; without one the log line is not
                // uploaded. It is sent as a non-cached upload (false).
                BLE_CODE.CMD_LOG -> {
                    val carBean = AppStore.appViewModel().userInfo().value
                    if (carBean != null) {
                        val bleMsg = bleState.msg
                        val errorLog = KeyLog(carBean.mobile, bleMsg, TimeUtils.getNowString())
                        requestViewModel.uploadKeyLog(
                            arrayListOf(errorLog), false)
                    }
                }
                else -> {}
            }
        }

        // A cached upload that succeeds clears the local cache. A fresh upload that fails saves
        // its data, so the next onStart resends it with the cache flag set.
        requestViewModel.uploadLogResult().observe(this) {
            if (it == null) return@observe

            if (it.isSuccess()) {
                val bean = it.data() as KeyLogBean?
                if (bean != null && bean.isCache) {
                    CacheUtil.saveOperateLog(null)
                }
            } else {
                val bean = it.data() as KeyLogBean?
                if (bean != null && !bean.isCache) {
                    CacheUtil.saveOperateLog(bean.data)
                }
            }
        }
    }

    /**
     * Staggers three queries 100 ms apart on the shared handler so they do not go out together.
     */
    fun scheduleBleQueries() {
        AppStore.appViewModel().handler().postDelayed({
            BleConnector.getInstance().sendCommand2E08()
        }, 200)
        AppStore.appViewModel().handler().postDelayed({
            BleConnector.getInstance().sendCommand2F08()
        }, 300)
        AppStore.appViewModel().handler().postDelayed({
            BleConnector.getInstance().sendStatusQuery()
        }, 400)
    }

    /**
     * Clears stopped, resends cached operation logs when logged in, and asks a connected car for
     * its status. The key list is fetched with false here; initView uses true.
     */
    override fun onStart() {
        super.onStart()
        stopped = false
        //上传缓存的操作日志
        if (AppStore.appViewModel().isLogin().value == true) {
            val caches = CacheUtil.getOperateLog()
            if (DialogHelper.notEmpty(caches)) {
                requestViewModel.uploadKeyLog(caches,true)
            }
        }

        AppInitializer.init(application)
        val bleConnector = BleConnector.getInstance()
        if (bleConnector.isDeviceConnected()) {
            bleConnector.sendStatusQuery()
        }
        requestViewModel.getKeyList(false)
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    /**
     * The connector call runs first, then the handler's pending messages are removed and the
     * receiver registered in initView is unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        BleConnector.getInstance().noop()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        unregisterReceiver(screenReceiver)
        screenReceiver = null
    }

    private fun isBleConnected(): Boolean {
        return BleConnector.getInstance().isDeviceConnected()
    }

    /**
     * A non-true login value is written back as false, so a null value becomes an explicit false.
     */
    fun isLoggedIn(): Boolean {
        if (AppStore.appViewModel().isLogin().value) {
            return true
        }
        AppStore.appViewModel().isLogin().value = false
        return false
    }

    /**
     * If Bluetooth is off, a dialog offers to enable it. The call fails only when needBle is true;
     * with false it goes on to the car-state check. Any nonzero car state shows the cached dialog
     * and blocks the operation.
     */
    fun ensureReadyToOperate(needBle: Boolean = true): Boolean {
        if (!BleConnector.getInstance().isBleEnabled()) {
            AlertDialog.Builder(this).setTitle(R.string.alert)
                .setPositiveButton(R.string.confirm) { _, _ -> BleConnector.getInstance().openBle() }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .setMessage(getString(R.string.sys_ble_not_open)).create().show()
            if (needBle) return false
        }
        val carBean = AppStore.appViewModel().currentCar()
        if (carBean.state != 0) {
            if (dialog == null) {
                dialog = AlertDialog.Builder(this).setTitle(R.string.alert)
                    .setPositiveButton(R.string.confirm) { _, _ -> dismissStateDialog() }
                    .setMessage(carBean.stateReasonText).create()
            }
            dialog?.show()
            return false
        }
        return true
    }

    fun dismissStateDialog() {
        dialog?.dismiss()
    }

    /**
     * Selection state drives the connected look of the three status views. On disconnect the
     * countdown is blanked and the lock buttons are reset to unlocked. View exceptions are caught
     * and printed.
     */
    private fun updateConnectionState(connect: Boolean) {
        try {
            mDatabind.connectStatus.isSelected = connect
            mDatabind.connectBackground.isSelected = connect
            mDatabind.connectIcon.isSelected = connect
            if (!connect) {
                mDatabind.tvCountdown?.text = ""
                setLockState(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Zero blanks the text at once. Any other value, for example 5, shows "-5" and replaces the
     * pending clear message, so the text is erased 2300 ms after the last nonzero value.
     */
    fun showCountdown(value: Int) {
        if (value == 0) {
            mDatabind.tvCountdown.text = ""
            return
        }

        lastValueTime = System.currentTimeMillis()
        handler?.removeMessages(clearMessageWhat)
        handler?.sendEmptyMessageDelayed(clearMessageWhat, 2300L)
        mDatabind.tvCountdown.text = "-$value"
    }

    /**
     * Like the other car commands below, it is wrapped in singleClick, vibrates first, then
     * requires login and readiness before the connector sends anything.
     */
    fun sendAuxTwo() = DialogHelper.singleClick(this) {
        vibrateFeedback()
        if (!isLoggedIn() || !ensureReadyToOperate()) {
            return@singleClick
        }
        BleConnector.getInstance().sendAuxiliaryTwo()
    }

    /**
     * Bound to btnUnlock, and sends the connector's unlock command.
     */
    fun sendAuxThree() = DialogHelper.singleClick(this) {
        vibrateFeedback()
        if (!isLoggedIn() || !ensureReadyToOperate()) return@singleClick
        BleConnector.getInstance().sendUnlock()
    }

    fun sendAuxOne() = DialogHelper.singleClick(this) {
        vibrateFeedback()
        if (!isLoggedIn() || !ensureReadyToOperate()) return@singleClick
        BleConnector.getInstance().sendAuxiliaryOne()
    }

    fun openTailBox() = DialogHelper.singleClick(this) {
        vibrateFeedback()
        if (!isLoggedIn() || !ensureReadyToOperate()) return@singleClick
        BleConnector.getInstance().sendTailBoxOpen()
    }

    fun lockCar() = DialogHelper.singleClick(this) {
        vibrateFeedback()
        if (!isLoggedIn() || !ensureReadyToOperate()) return@singleClick
        BleConnector.getInstance().sendLock()
    }

    /**
     * Bound to btnFindCar, and sends the find-car command, not an unlock.
     */
    fun unlockCar() = DialogHelper.singleClick(this) {
        vibrateFeedback()
        if (!isLoggedIn() || !ensureReadyToOperate()) return@singleClick
        BleConnector.getInstance().sendFindCar()
    }

    /**
     * Refused for authorized cars. It also needs readiness and a live link, and sends a fixed
     * 15-byte frame whose third byte is 0x00 when the accessory is on and 0x01 when it is off.
     */
    fun toggleAccessory() = DialogHelper.singleClick(this) {
        if (AppStore.appViewModel().currentCar().isAuthorizeCar == 1) {
            DialogHelper.showMessage(this,
                getString(R.string.need_car_user)
            )
            return@singleClick
        }
        if (ensureReadyToOperate() && isBleConnected()) {
            val state = if (accessoryEnabled) 0x00.toByte() else 0x01.toByte()
            val correctCmd = ConvertUtils.bytes2HexString(
                byteArrayOf(0x24, 0x3B, state, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x24)
            )
            BleConnector.getInstance().sendCommand(correctCmd)
        }
    }

    /**
     * Reaches the settings page only when ensureReadyToOperate passes.
     */
    fun openGySet() {
        AppStore.appViewModel().currentCar()
        if (!ensureReadyToOperate()) return
        ActivityUtils.startActivity(GYSet51Activity::class.java)
    }

    fun openBtGySwitchPage() {
        DialogHelper.singleClick(this) { ActivityUtils.startActivity(BTGySwitchActivity::class.java) }
    }

    /**
     * When connected, it asks to confirm a disconnect, without the login check. When disconnected,
     * it checks login and readiness and then scans for the current car's MAC.
     */
    fun toggleConnect() {
        val currentCar = AppStore.appViewModel().currentCar()
        val ble = BleConnector.getInstance()
        if (ble.isDeviceConnected()) {
            DialogHelper.showMessage(this,
                getString(R.string.hint_break),
                positiveAction = { ble.breakConnect("user click break") },
                negativeButtonText = getString(R.string.cancel),
                negativeAction = {}
            )
        } else {
            if (!isLoggedIn() || !ensureReadyToOperate()) return
            ble.scanAndConnect(currentCar.macAddress, true)
        }
    }

    fun openKeyList() {
        DialogHelper.singleClick(this) { ActivityUtils.startActivity(KeyListActivity::class.java) }
    }

    fun openKeySet() {
        DialogHelper.singleClick(this) {
            if (AppStore.appViewModel().currentCar().isAuthorizeCar == 1) {
                DialogHelper.showMessage(
                    this,
                    getString(R.string.need_car_user)
                )
                return@singleClick
            }
            // Passing false lets the key settings open even with Bluetooth off, as long as the car
            // state is 0.
            if (!ensureReadyToOperate(false)) return@singleClick
            ActivityUtils.startActivity(KeySetActivity::class.java)
        }
    }

    /**
     * Cars without a GPS binding go to the binding page. Otherwise both location permissions are
     * requested, and the next page opens only if all are granted.
     */
    fun requestLocationPermission() {
        val carBean = AppStore.appViewModel().currentCar()
        if (carBean.gps == null) {
            ActivityUtils.startActivity(BindGpsActivity::class.java)
            return
        }
        PermissionX.init(this)
            .permissions(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(R.string.hint_permission_location_user),
                    getString(R.string.agree),
                    getString(R.string.refuse)
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.hint_open_location_permission),
                    getString(R.string.set)
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    ActivityUtils.startActivity(KeyNetActivity::class.java)
                }
            }
    }

    private fun openKeyCommonSet() = DialogHelper.singleClick(this) {
        if (AppStore.appViewModel().currentCar().isAuthorizeCar == 1) {
            DialogHelper.showMessage(
                this,
                getString(R.string.need_car_user)
            )
            return@singleClick
        }
        if (!ensureReadyToOperate()) return@singleClick
        ActivityUtils.startActivity(KeyCommonSetActivity::class.java)
    }

    /**
     * Does nothing when no car data is set. On confirm it deletes by carAuthorizeId, and the
     * result observer refetches the list or shows the error.
     */
    private fun deleteCarBean() {
        val carBean = mViewModel.carData.value ?: return
        DialogHelper.showMessage(this,
            getString(R.string.hint_delete_author_car),
            positiveButtonText = getString(R.string.delete),
            positiveAction = { requestViewModel.deleteAuthorizeCar(carBean.carAuthorizeId) },
            negativeButtonText = getString(R.string.cancel)
        )
    }

    /**
     * True gives the lock button its normal background and the unlock button the highlighted one;
     * false swaps them.
     */
    fun setLockState(lockState: Boolean) {
        if (lockState) {
            mDatabind.btnLock.setBackgroundResource(R.drawable.tld_car_lock_selector)
            mDatabind.btnUnlock.setBackgroundResource(R.drawable.tld_car_unlock_selector_sel)
        } else {
            mDatabind.btnLock.setBackgroundResource(R.drawable.tld_car_lock_selector_sel)
            mDatabind.btnUnlock.setBackgroundResource(R.drawable.tld_car_unlock_selector)
        }
    }

    /**
     * The level comes from gyLevel, so handleBleCommand sets it before calling this.
     */
    fun setGyModeState(on: Boolean) {
        gyModeEnabled = on
        mDatabind.tvGyMode.isSelected = gyModeEnabled
        val gyModText = getString(R.string.gy_mode_11)
        val gyModOffText = getString(R.string.gy_mode_10)
        if (gyModeEnabled) mDatabind.tvGyMode.text = gyModText + gyLevel else mDatabind.tvGyMode.text = gyModOffText
    }

    fun setAccessoryState(on: Boolean) {
        accessoryEnabled = on
        if (on) {
            mDatabind.ivAccessory.setImageResource(R.drawable.icon_acc_sel)
        } else {
            mDatabind.ivAccessory.setImageResource(R.drawable.icon_acc_nor)
        }
    }

    /**
     * Gives a fixed 200 ms buzz; on a device without a vibrator nothing happens.
     */
    private fun vibrateFeedback() {
        val vibrator = ContextCompat.getSystemService(this, Vibrator::class.java)
        vibrator?.vibrate(200)
    }

    /**
     * Decodes a status frame by fixed byte offsets, so it expects at least 13 bytes. Flags are
     * true only when the byte equals 0x01, except gy mode, which is true for any nonzero value.
     */
    fun handleBleCommand(cmd: String) {
        val bytes = ConvertUtils.hexString2Bytes(cmd)

        val accState = bytes[2] == 0x01.toByte()
        val tailBox = bytes[3] == 0x01.toByte()
        val lockState = bytes[4] == 0x01.toByte()
        // Read as unsigned, so 0xFF becomes 255 and matches the open case below, not a negative
        // number.
        val remainTime = bytes[5].toUByte().toInt()

        val newGyMode: Boolean = bytes[7] != 0x00.toByte()
        val newAccessory: Boolean = bytes[8] == 0x01.toByte()
        // Read as signed; 0 blanks the countdown and any other value is shown with a leading
        // minus.
        val newCount = bytes[12].toInt()

        gyLevel = bytes[7].toInt()
        // Byte 9 holds two flags: for example 0x03 sets both alarmOn and washMode, 0x02 only
        // alarmOn, and 0x01 only washMode.
        alarmOn = (bytes[9].toInt() and 0x02) == 0x02
        showCountdown(newCount)
        setGyModeState(newGyMode)
        setAccessoryState(newAccessory)
        washMode = (bytes[9].toInt() and 0x01) == 0x01

        mDatabind.accIcon.isSelected = accState
        mDatabind.accText.isSelected = accState
        mDatabind.ivTailBox.setImageResource(if (tailBox) R.drawable.icon_acc_sel else R.drawable.icon_acc_nor)
        mDatabind.ivWash.setImageResource(if (washMode) R.drawable.icon_acc_sel else R.drawable.icon_acc_nor)
        // 0 shows shut, 255 shows open, and any other value, for example 30, shows "30" followed
        // by the minutes label.
        mDatabind.tvRemainTime.text = when (remainTime) {
            0x00 -> getString(R.string.shut)
            0xFF -> getString(R.string.open)
            else -> "$remainTime ${getString(R.string.min)}"
        }
        mDatabind.tvRemainTime.isSelected = remainTime != 0x00

        setLockState(lockState)
    }
}
