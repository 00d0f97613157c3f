/*
 * Abstract base fragment for car-control screens that keeps a chosen car, its BLE link and its
 * network state in step with the UI. createObserver wires the shared car and BLE stores and two
 * view models to abstract hooks that subclasses implement. A main-looper handler polls the network
 * car state, and each response schedules the next poll. Every control action first asks
 * checkCtrlEnable or checkBleEnable for a route. It then sends the command through BleConnector
 * when that returns 1, or through gpsViewModel when it returns 2.
 */
package com.rennefen.digitalcarkey.app.base

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import result.ApiResult
import ble.BleConnector
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.update.UpdateChecker
import com.rennefen.digitalcarkey.app.util.ActionHolder
import com.rennefen.digitalcarkey.app.util.CarStatus
import com.rennefen.digitalcarkey.app.util.TtsSpeaker
import com.rennefen.digitalcarkey.app.weight.LowPowerDialog
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.bean.CarStateBean
import com.rennefen.digitalcarkey.data.model.bean.KeyLog
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.data.model.enums.CTRL_TYPE
import com.rennefen.digitalcarkey.ui.activity.ActivitySos
import com.rennefen.digitalcarkey.ui.activity.CarListActivity
import com.rennefen.digitalcarkey.ui.adapter.LogAdapter
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import helper.DialogHelper
import helper.HintHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.network.NetworkUtil
import me.hgj.jetpackmvvm.network.manager.NetState
import app.common.PermissionHelper
import unnamed.CacheUtil
import java.util.Date

/**
 * Subclasses supply the view side through the abstract hooks; the shared state below is only
 * changed through those hooks and the observers registered in createObserver.
 */
abstract class BaseCarFragment<VM : BaseViewModel, DB : ViewDataBinding> :
    BaseFragment<VM, DB>() {

    /**
     * Created in initView and set to null in onDestroy; every use goes through ?. so messages
     * queued after destroy are dropped.
     */
    private var handler: Handler? = null
    /**
     * Filled by applyCarStatus from the latest BLE data; engineFlag picks stop or start in
     * handleEngineControl's BLE path, and lockWaiting decides whether waitLockWindow shows its
     * hint.
     */
    private var carMode = 0
    private var logEnabled = false
    private var lockWaiting = false
    private var engineFlag = false
    /**
     * Receives BLE log lines only while logEnabled is true; subclasses reach it through
     * getLogAdapter.
     */
    private val logAdapter = LogAdapter()
    private val carViewModel by viewModels<RequestCarViewModel>()
    val gpsViewModel by viewModels<RequestGpsVM>()

    abstract fun onCarStateUpdated(data: CarStateBean)
    abstract fun onBleConnectionChanged(conn: Boolean)
    open fun setBtNfcVisible(show: Boolean) = showSosBtn(show)
    open fun showSosBtn(show: Boolean) {}
    open fun showNormalTip() {}
    abstract fun showPlateNo(plate: String)
    abstract fun refreshCarStatusView()
    abstract fun refreshCarView()
    abstract fun showHelpTips(hint: String, btn: String, help: String)
    /**
     * Subclasses that override this must call super, or carMode, engineFlag and lockWaiting keep
     * their old values.
     */
    open fun applyCarStatus(state: CarStatus) {
        carMode = state.mode
        engineFlag = state.engine
        lockWaiting = state.lock
    }

    override fun onHeaderChanged(show: Boolean, desc: String) {
        handlePageShow(show, desc)
    }

    open fun onBleDataReceived(hex: String) {

    }

    open fun onExtraCarUpdate() {

    }

    /**
     * initHandler must run before the delayed send, or the first poll is never queued because
     * handler is still null.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initHandler()
        UpdateChecker.checkUpdate(false, true)
        addLoadingObserve(carViewModel)
        handler?.sendEmptyMessageDelayed(refreshWhat, 2000)
    }

    /**
     * Each registration first removes earlier observers for this owner, so a repeated call does
     * not deliver events twice.
     */
    override fun createObserver() {
        super.createObserver()
        AppStore.carStore().lastBleData().removeObservers(this)
        AppStore.carStore().lastBleData().observe(this) {
            if (isAdded) {
                // The !! throws if CarStatus.parse returns null for the stored data.
                applyCarStatus(CarStatus.parse(it)!!)
            }
        }
        AppStore.carStore().connState().removeObservers(this)
        AppStore.carStore().connState().observe(this) {
            onBleConnectionChanged(it)
        }
        AppStore.bleStore().bleReason().removeObservers(this)
        AppStore.bleStore().bleReason().observe(this) {
            if (isAdded) {
                // The tip is shown only for a BLE-controlled current car that has no connected
                // device.
                if (AppStore.carStore().currentCar().isBleCtrl) {
                    if (!BleConnector.getInstance().isDeviceConnected) {
                        showBleTip()
                    }
                }
            }
        }
        AppStore.bleStore().bleLog().removeObservers(this)
        AppStore.bleStore().bleLog().observe(this) {
            if (logEnabled) {
                if (isAdded) {
                    logAdapter.addData(it)
                }
            }
        }
        // removeObservers(this) does not reach the forever observers: they are removed here, before
        // they are added again, and at onDestroy.
        removeForeverObservers()
        AppStore.bleStore().unbindEvent().removeObservers(this)
        // Observers registered with observeUntilDestroy fire even while the fragment is stopped,
        // so each body checks isAdded before touching the UI.
        AppStore.bleStore().unbindEvent().observeUntilDestroy {
            if (it) {
                BleConnector.getInstance().breakConnect("unbind success")
                carViewModel.refreshCar(false)
            }
        }
        AppStore.bleStore().bleState().removeObservers(this)
        AppStore.bleStore().bleState().observeUntilDestroy {
            if (isAdded) {
                // RECEIVE passes the raw message to onBleDataReceived; CMD_LOG is saved as one key
                // log with the user's mobile and the current time, and only when user info is
                // loaded; other codes are ignored.
                when (it.code) {
                    BLE_CODE.RECEIVE -> {
                        onBleDataReceived(it.msg)
                    }

                    BLE_CODE.CMD_LOG -> {
                        val user = AppStore.carStore().userInfo().value
                        if (user != null) {
                            carViewModel.saveKeyLogs(
                                arrayListOf(
                                    KeyLog(
                                        user.mobile, it.msg, TimeUtils.getNowString()
                                    )
                                ), false
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
        AppStore.carStore().carChange().removeObservers(this)
        AppStore.carStore().carChange().observeUntilDestroy {
            if (isAdded) {
                val ble = BleConnector.getInstance()
                var needBreakBle = false
                // The link is broken when the new car is empty or its MAC differs from the
                // connected device's. For example, connected to car A and switching to car B gives
                // needBreakBle true. A connected link with no known device is kept.
                if (ble.isDeviceConnected) {
                    needBreakBle = if (it.isEmptyCar) {
                        true
                    } else {
                        val device = ble.connectedDevice
                        if (device != null) it.macAddress != device.mac
                        else false
                    }
                }
                if (needBreakBle) {
                    ble.breakConnect("mCarObserver CarChange")
                }
                // Restoring this car's cached BLE data makes the lastBleData observer call
                // applyCarStatus with it.
                val lastData = CacheUtil.getLastBleData(it.macAddress)
                AppStore.carStore().lastBleData().value = lastData
                LogUtils.d("currentCarChange:..." + it + " needBreakBle：" + needBreakBle)
                val plate = it.plateNo ?: ""
                // A null or empty plate falls back to a placeholder string resource.
                showPlateNo(plate.ifEmpty { getString(R.string.plate_no) })
                refreshCarView()
                notifyServiceExpire(it)
                onExtraCarUpdate()
                refreshCarStatusView()
                setBtNfcVisible(it.btNfc != null)
            }
        }
        carViewModel.loadResult().removeObservers(this)
        // A successful load refreshes the car with true; a failure shows its message in a dialog.
        carViewModel.loadResult().observeUntilDestroy {
            if (isAdded) {
                if (it.isSuccess) {
                    carViewModel.refreshCar(true)
                } else {
                    DialogHelper.showDialog(this, it.msg)
                }
            }
        }
        gpsViewModel.controlResult.removeObservers(this)
        // On success a fixed phrase is spoken, and a LOCK result starts waitLockWindow; failures
        // are toasted unless the code is 401.
        gpsViewModel.controlResult.observe(this) {
            if (isAdded) {
                if (it.isSuccess) {
                    TtsSpeaker.getInstance().speak(1000, "命令已下发")
                    if (it.data == CTRL_TYPE.LOCK) {
                        waitLockWindow()
                    }
                } else {
                    if (it.code != 401) {
                        ToastUtils.showShort(it.msg)
                    }
                }
            }
        }
        gpsViewModel.gpsState.removeObservers(this)
        // Each state response queues the next poll 4000 ms later, closing the loop refreshTask,
        // fetchGpsState, gpsState; null data falls back to CarStateBean.def.
        gpsViewModel.gpsState.observe(this) {
            if (isAdded) {
                val data = it.data as CarStateBean?
                onCarStateUpdated(data ?: CarStateBean.def)
                handler?.sendEmptyMessageDelayed(refreshWhat, 4000)
            }
        }
    }

    private val refreshWhat = 1

    /**
     * For a network car with a live connection this only fetches, and the gpsState observer queues
     * the next poll. Without a connection it shows the network tip and retries in 4 s. A BLE car
     * only re-queues in 4 s. With no activity attached, no further message is queued.
     */
    private val refreshTask = Runnable {
        val currentCar = AppStore.carStore().currentCar()
        if (!currentCar.isBleCtrl) {
            val activity = getActivity()
            if (activity != null) {
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    gpsViewModel.fetchGpsState(currentCar.carId, false)
                } else {
                    showNetTip()
                    handler?.sendEmptyMessageDelayed(refreshWhat, 4000)
                }
            }
        } else {
            handler?.sendEmptyMessageDelayed(refreshWhat, 4000)
        }
    }

    fun initHandler() {
        // Runs on the main looper; removeMessages drops other pending refreshes first, so
        // duplicate sends leave only the chain started by this run.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == refreshWhat) {
                    removeMessages(refreshWhat)
                    refreshTask.run()
                }
            }
        }
    }

    /**
     * Holds one removal closure per forever observer, so removeForeverObservers can detach them
     * all.
     */
    private val foreverObservers = ArrayList<() -> Unit>()

    /** observeForever, until removeForeverObservers. */
    private fun <T> LiveData<T>.observeUntilDestroy(observer: Observer<T>) {
        // The observer is registered without a lifecycle owner, so it stays active until its
        // closure in foreverObservers is run.
        observeForever(observer)
        foreverObservers += { removeObserver(observer) }
    }

    private fun removeForeverObservers() {
        // Clearing after running makes a second call do nothing.
        foreverObservers.forEach { it() }
        foreverObservers.clear()
    }

    /**
     * Removing handler messages also cancels a pending hint dismissal from waitLockWindow; the
     * BleConnector singleton is released along with this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeForeverObservers()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        BleConnector.getInstance().release()
    }

    /**
     * Only showing the page resumes BLE and redraws; hiding it only logs.
     */
    fun handlePageShow(show: Boolean, desc: String) {
        LogUtils.e("Car51Fragment: show:" + show + " " + desc)
        if (show) {
            BleConnector.getInstance().setPaused(false)
            LogUtils.e("ImgCar:handPageShow")
            refreshCarView()
            refreshCarStatusView()
        }
    }

    /**
     * Shows a renewal reminder when the GPS service expires within 1 to 30 days, throttled per
     * terminal number through CacheUtil.
     */
    fun notifyServiceExpire(currentCar: CarBean?) {
        if (currentCar == null || currentCar.isEmptyCar) {
            return
        }
        currentCar.gps?.let {
            // ":00" is appended to the stored time before parsing; when parsing yields null
            // nothing is shown.
            val out = TimeUtils.string2Date(it.serviceExpireTime + ":00")
            val terminalNo = it.terminalNo
            if (out != null) {
                val t = out.time - System.currentTimeMillis()
                // Days are rounded up: a service ending in 36 hours gives t = 129,600,000 ms,
                // which is 1.5 days and becomes 2.
                val days =
                    Math.ceil(Math.abs(t) / 1000.toDouble() / 60 / 60 / 24).toInt()
                // An expiry already past (t <= 0) shows nothing here.
                if (t > 0) {
                    if (days in 1..30) {
                        val hintTime =
                            CacheUtil.getServiceNoticeTime(terminalNo)
                        // remind again at most every five days
                        if (hintTime.isEmpty() || (Date().time - TimeUtils.string2Date(
                                hintTime
                            ).time >= 1000 * 3600 * 120)
                        ) {
                            // The message is prefixed with the plate in brackets, and the notice
                            // time is saved after the dialog so the throttle starts from now.
                            val msg = getString(R.string.hint_servie_day, days)
                            showRenewDialog("[${currentCar.plateNo}]$msg", currentCar)
                            val currentTime = TimeUtils.getNowString()
                            CacheUtil.setServiceNoticeTIme(terminalNo, currentTime)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns whether the car allows control, and shows a no-permission dialog when it does not.
     */
    fun checkCtrlPermission(car: CarBean): Boolean {
        return if (car.hasPermissionCtrl()) {
            true
        } else {
            DialogHelper.showDialog(this, getString(R.string.hint_no_author_ctrl))
            false
        }
    }

    /**
     * Returns 2 when the current car can be controlled over the network, else -1.
     */
    fun checkBleEnable(): Int {
        var status = -1
        val currentCar = AppStore.carStore().currentCar()
        // The !! throws if carReady has no value; writing false again re-dispatches to carReady's
        // observers, because LiveData.setValue always notifies.
        if (!AppStore.carStore().carReady().value!!) {
            AppStore.carStore().carReady().value = false
        } else if (currentCar.isEmptyCar) {
            DialogHelper.showDialog(
                this,
                getString(R.string.hint_empty_car),
                null,
                getString(R.string.add),
                { ActivityUtils.startActivity(CarListActivity::class.java) },
                getString(R.string.cancel))
        } else if (currentCar.gps == null) {
            DialogHelper.showDialog(this, getString(R.string.unsupport_function))
        } else if (!checkServiceExpired(true, currentCar)) {
            if (checkCtrlPermission(currentCar)) {
                status = 2
            }
        }
        LogUtils.d("checkCtrlEnable:$status")
        return status
    }

    /**
     * Returns 1 for control over BLE, 2 for control over the network, -1 when control is not possible.
     */
    fun checkCtrlEnable(): Int {
        var status = -1
        val currentCar = AppStore.carStore().currentCar()
        val isBleCtrl = currentCar.isBleCtrl
        if (!AppStore.carStore().carReady().value!!) {
            AppStore.carStore().carReady().value = false
        } else if (currentCar.isEmptyCar) {
            DialogHelper.showDialog(
                this,
                getString(R.string.hint_empty_car),
                null,
                getString(R.string.add),
                { ActivityUtils.startActivity(CarListActivity::class.java) },
                getString(R.string.cancel))
        } else if (currentCar.gps == null || isBleCtrl) {
            if (BleConnector.getInstance().isDeviceConnected) {
                status = 1
            } else {
                ToastUtils.showShort(R.string.ble_no_connect)
            }
        } else if (!checkServiceExpired(true, currentCar)) {
            val carState = AppStore.carStore().carState().value
            if (carState != null && carState.isOnline) {
                status = 2
            } else {
                ToastUtils.showShort(getString(R.string.car_offline))
            }
        }
        if (status == 1 || status == 2) {
            if (!checkCtrlPermission(currentCar)) {
                status = -1
            }
        }
        LogUtils.d("checkCtrlEnable:$status")
        return status
    }

    /**
     * Shows the dialog once per change of current car id. The id is stored before the activity
     * check, so a detached fragment skips the dialog for that car.
     */
    fun showLowPowerDialogOnce() {
        val id = AppStore.carStore().currentCar().carId
        val lastId = AppStore.carStore().lastCarId().value
        if (id == lastId) return
        AppStore.carStore().lastCarId().value = id
        val context = activity ?: return
        LowPowerDialog(context).show()
    }

    /**
     * The hint is dismissed after 6 s through the handler.
     */
    fun waitLockWindow() {
        if (lockWaiting) {
            HintHelper.show(this, getString(R.string.hint_wait_lock_window))
            handler?.postDelayed({ HintHelper.dismiss(this) }, 6000)
        }
    }

    /**
     * These holders are run by lockDoors, handleWindowControl and handleTrunkControl before their
     * BLE command.
     */
    private val cancelAction = ActionHolder().apply {
        action = { BleConnector.getInstance().cancel() }
    }

    private val disconnectAction = ActionHolder().apply {
        action = { BleConnector.getInstance().disconnect() }
    }

    private val refreshAction = ActionHolder().apply {
        action = { BleConnector.getInstance().refresh() }
    }

    private val resultObserver = Observer<ApiResult<*>> {
        if (it.isSuccess) {
            TtsSpeaker.getInstance().speak(1000, "命令已下发")
            if (it.data == CTRL_TYPE.LOCK) {
                waitLockWindow()
            }
        } else {
            if (it.code != 401) {
                ToastUtils.showShort(it.msg)
            }
        }
    }

    private val unbindObserver = Observer<Boolean> {
        if (it) {
            BleConnector.getInstance().breakConnect("unbind success")
            carViewModel.refreshCar(false)
        }
    }

    /**
     * Every handler below follows one shape: route 1 sends over BLE inside DialogHelper.runDelayed
     * with notifyCommandSent(true). Route 2 calls gpsViewModel with notifyCommandSent(false).
     * Route -1 does nothing, since checkCtrlEnable has already shown the reason.
     */
    fun handleAlarmControl() {
        val ctrl = checkCtrlEnable()
        if (ctrl == 1) {
            DialogHelper.runDelayed(this) {
                notifyCommandSent(true)
                BleConnector.getInstance().windowDown()
            }
        } else if (ctrl == 2) {
            notifyCommandSent(false)
            gpsViewModel.windowDown(AppStore.carStore().currentCar().carId)
        }
    }

    fun lockDoors() {
        val ctrl = checkCtrlEnable()
        if (ctrl == 1) {
            disconnectAction.run()
            DialogHelper.runDelayed(this) {
                notifyCommandSent(true)
                BleConnector.getInstance().lockDoors()
                // The BLE path calls waitLockWindow itself, because only the network path reports
                // back through controlResult with LOCK.
                waitLockWindow()
            }
        } else if (ctrl == 2) {
            notifyCommandSent(false)
            gpsViewModel.lockCar(AppStore.carStore().currentCar().carId)
        }
    }

    fun lockCar() {
        val ctrl = checkCtrlEnable()
        if (ctrl == 1) {
            DialogHelper.runDelayed(this) {
                notifyCommandSent(true)
                BleConnector.getInstance().openRightDoor()
            }
        } else if (ctrl == 2) {
            notifyCommandSent(false)
            gpsViewModel.controlRightDoor(AppStore.carStore().currentCar().carId, true)
        }
    }

    fun unlockCar() {
        val ctrl = checkCtrlEnable()
        if (ctrl == 1) {
            DialogHelper.runDelayed(this) {
                notifyCommandSent(true)
                BleConnector.getInstance().openLeftDoor()
            }
        } else if (ctrl == 2) {
            notifyCommandSent(false)
            gpsViewModel.controlLeftDoor(AppStore.carStore().currentCar().carId, true)
        }
    }

    fun openTrunk() {
        val ctrl = checkCtrlEnable()
        if (ctrl == 1) {
            DialogHelper.runDelayed(this) {
                notifyCommandSent(true)
                BleConnector.getInstance().findCar()
            }
        } else if (ctrl == 2) {
            notifyCommandSent(false)
            gpsViewModel.findCar(AppStore.carStore().currentCar().carId)
        }
    }

    fun handleWindowControl() {
        val ctrl = checkCtrlEnable()
        if (ctrl == 1) {
            cancelAction.run()
            DialogHelper.runDelayed(this) {
                notifyCommandSent(true)
                BleConnector.getInstance().unlock()
            }
        } else if (ctrl == 2) {
            notifyCommandSent(false)
            gpsViewModel.unlockCar(AppStore.carStore().currentCar().carId)
        }
    }

    fun handleFindCarControl() {
        val ctrl = checkCtrlEnable()
        if (ctrl == 1) {
            DialogHelper.runDelayed(this) {
                notifyCommandSent(true)
                BleConnector.getInstance().windowUp()
            }
        } else if (ctrl == 2) {
            notifyCommandSent(false)
            gpsViewModel.windowUp(AppStore.carStore().currentCar().carId)
        }
    }

    /**
     * Only the network route is possible here, because checkBleEnable never returns 1; the command
     * is sent only after the user confirms.
     */
    fun handleOilControl(open: Boolean) {
        val hint = getString(if (open) R.string.hint_oil_recover else R.string.hint_oil_close)
        val status = checkBleEnable()
        if (status == 2) {
            DialogHelper.runDelayed(this) {
                DialogHelper.showDialog(this, hint, null, getString(R.string.confirm),
                    {
                        notifyCommandSent(false)
                        gpsViewModel.controlOil(AppStore.carStore().currentCar().carId, open)
                    }, getString(R.string.cancel), {})
            }
        }
    }

    fun showEngineStartDialog() {
        showHelpTips(
            getString(R.string.net_tip1),
            getString(R.string.net_tip2),
            getString(R.string.net_tip3),
        )
    }

    fun handleEngineControl() {
        val ctrl = checkCtrlEnable()
        if (ctrl == 1) {
            DialogHelper.runDelayed(this) {
                DialogHelper.showDialog(this,
                    getString(R.string.ctrl_engine_hint),
                    null, getString(R.string.confirm), {
                        notifyCommandSent(true)
                        // The BLE choice uses engineFlag from the last BLE data, while the network
                        // path below reads carState.
                        if (engineFlag) {
                            BleConnector.getInstance().stopEngine()
                        } else {
                            BleConnector.getInstance().startEngine()
                        }
                    }, getString(R.string.cancel), {})
            }
        } else if (ctrl == 2) {
            DialogHelper.showDialog(this,
                getString(R.string.ctrl_engine_hint),
                null, getString(R.string.confirm), {
                    notifyCommandSent(false)
                    val carState = AppStore.carStore().carState().value
                    // A missing carState counts as engine off, so the start command is sent.
                    if (carState != null && carState.isEngine) {
                        gpsViewModel.stopEngine(AppStore.carStore().currentCar().carId)
                    } else {
                        gpsViewModel.startEngine(AppStore.carStore().currentCar().carId)
                    }
                }, getString(R.string.cancel), {})
        }
    }


    fun handleTrunkControl() {
        val ctrl = checkCtrlEnable()
        if (ctrl == 1) {
            refreshAction.run()
            DialogHelper.runDelayed(this) {
                DialogHelper.showDialog(this,
                    getString(R.string.ctrl_trunk_hint),
                    null, getString(R.string.confirm), {
                        notifyCommandSent(true)
                        BleConnector.getInstance().controlTrunk()
                    }, getString(R.string.cancel), {})
            }
        } else if (ctrl == 2) {
            DialogHelper.showDialog(this,
                getString(R.string.ctrl_trunk_hint),
                null, getString(R.string.confirm), {
                    notifyCommandSent(false)
                    gpsViewModel.openTrunk(AppStore.carStore().currentCar().carId)
                }, getString(R.string.cancel), {})
        }
    }

    /**
     * Same flow as handleOilControl: network route only, confirmation first, then controlSafeMode
     * with the requested state.
     */
    fun handleSafeControl(open: Boolean) {
        val hint = getString(if (open) R.string.hint_safe_on else R.string.hint_safe_off)
        val status = checkBleEnable()
        if (status == 2) {
            DialogHelper.runDelayed(this) {
                DialogHelper.showDialog(this, hint, null, getString(R.string.confirm),
                    {
                        notifyCommandSent(false)
                        gpsViewModel.controlSafeMode(AppStore.carStore().currentCar().carId, open)
                    }, getString(R.string.cancel), {})
            }
        }
    }

    /**
     * Each time the network comes back the current car is reloaded.
     */
    override fun onNetworkStateChanged(netState: NetState) {
        super.onNetworkStateChanged(netState)
        LogUtils.d("netState:" + netState.isSuccess)
        if (netState.isSuccess) {
            carViewModel.refreshCar(false)
        }
    }

    /**
     * setLogEnabled, getLogEnabled and isLogEnabled all work on the same flag.
     */
    fun setLogEnabled(b: Boolean) {
        logEnabled = b
    }

    fun getLogEnabled(): Boolean {
        return logEnabled
    }

    fun isLogEnabled() = logEnabled

    // The names the buttons call the handlers above by
    fun unlockDoor() = handleWindowControl()
    fun lockDoor() = lockDoors()
    fun trunkPress() = handleTrunkControl()
    fun findCarPress() = openTrunk()
    fun leftDoorPress() = unlockCar()
    fun rightDoorPress() = lockCar()
    fun windowUpPress() = handleFindCarControl()
    fun windowDownPress() = handleAlarmControl()
    fun engineStartStop() = handleEngineControl()
    fun engineStatePress() = showEngineStartDialog()
    fun oilCtrl(open: Boolean) = handleOilControl(open)
    fun safeCtrl(open: Boolean) = handleSafeControl(open)
    /**
     * SOS goes through the Bluetooth and location checks in requestBlePermission before
     * ActivitySos opens.
     */
    fun sosPress() = requestBlePermission()

    fun getCarMode(): Int {
        return carMode
    }

    fun getLogAdapter(): LogAdapter {
        return logAdapter
    }

    /**
     * The car is reloaded every time the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        carViewModel.refreshCar(false)
    }

    fun showBleTip() {
        var hintTips = getString(R.string.ble_tip1)
        // The !! throws if bleReason has no value; a non-empty reason replaces the default first
        // line.
        if (AppStore.bleStore().bleReason().value!!.isNotEmpty()) {
            hintTips = AppStore.bleStore().bleReason().value!!
        }
        showHelpTips(hintTips, getString(R.string.ble_tip2), getString(R.string.hint_ble_help))
    }

    fun showNetTip() {
        showHelpTips(
            getString(R.string.phone_net_tip1),
            getString(R.string.phone_net_tip2),
            getString(R.string.phone_net_tip3),
        )
    }

    /**
     * With Bluetooth off, a dialog offers to switch it on and nothing else happens. Otherwise
     * location permission is requested, and ActivitySos starts only if it is granted and GPS is
     * enabled. A denial does nothing.
     */
    fun requestBlePermission() {
        if (!BleConnector.getInstance().isBluetoothEnabled) {
            DialogHelper.showDialog(this, getString(R.string.sys_ble_not_open),
                null, getString(R.string.set), {
                    BleConnector.getInstance().openBluetooth()
                })
        } else {
            PermissionHelper.requestLocationPermission(R.string.hint_permission_ble_30,
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted(granted: List<String>) {
                        if (checkGpsEnabled()) {
                            ActivitySos.start()
                        }
                    }

                    override fun onDenied(
                        deniedForever: List<String>,
                        denied: List<String>,
                    ) {

                    }

                    override fun onFinished() {
                    }
                })
        }
    }

    /**
     * Checks only GPS_PROVIDER; when it is off, a dialog leads to the location settings and false
     * is returned, so the caller stops.
     */
    fun checkGpsEnabled(): Boolean {
        val locationManager = Utils.getApp()
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            DialogHelper.showDialog(this, getString(R.string.ble_reason_3),
                null, null,
                {
                    ActivityUtils.startActivity(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    )
                }, null, {})
            return false
        } else {
            return true
        }
    }
}
