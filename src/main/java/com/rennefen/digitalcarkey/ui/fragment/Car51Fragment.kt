/*
 * Drives the home screen for one kind of car, fed by BLE packets, network car-state updates and
 * periodic status objects that arrive through overridden callbacks from the base fragment. Each
 * callback reads the currently selected car from AppStore and branches on whether that car is
 * BLE-controlled: network updates are ignored for BLE cars, while BLE-only widgets are updated
 * only for them. Button visibility comes from per-car flags in CacheUtil, and click handlers
 * mostly delegate to control methods inherited from the base fragment. A hidden log list is shown
 * or hidden by a cached flag that ten taps on the BLE icon toggle.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseCarFragment
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.CarStatus
import com.rennefen.digitalcarkey.app.util.GpaScoreConverter
import com.rennefen.digitalcarkey.data.model.bean.CarStateBean
import com.rennefen.digitalcarkey.databinding.FragmentCar51Binding
import com.rennefen.digitalcarkey.ui.activity.BTGySwitchActivity
import com.rennefen.digitalcarkey.ui.activity.BtnConfigActivity
import com.rennefen.digitalcarkey.ui.activity.CarListActivity
import com.rennefen.digitalcarkey.ui.activity.CarModelListActivity
import com.rennefen.digitalcarkey.ui.activity.ControlSwitchActivity
import com.rennefen.digitalcarkey.ui.activity.KeyPowerSetActivity
import com.rennefen.digitalcarkey.viewmodel.state.Car51ViewModel
import ble.BleConnector
import helper.DialogHelper
import helper.RecyclerViewHelper
import unnamed.CacheUtil

class Car51Fragment : BaseCarFragment<Car51ViewModel, FragmentCar51Binding>() {

    // 连续点击蓝牙图标的剩余次数，归零时切换日志显示
    var tapCount = 10

    private fun refreshLogVisibility() {
        // The cached flag is pushed into the base fragment first, so the visibility checks below
        // read the new value.
        setLogEnabled(CacheUtil.getLog())
        mDatabind.rvLog.visibility = if (isLogEnabled()) View.VISIBLE else View.GONE
        mDatabind.btnClear.visibility = if (isLogEnabled()) View.VISIBLE else View.GONE
        mDatabind.btnClose.visibility = if (isLogEnabled()) View.VISIBLE else View.GONE
        // 添加关闭日志按钮点击事件
        mDatabind.btnClose.setOnClickListener { onLogCloseClick() }
    }

    override fun showNormalTip() {
        mDatabind.topTip.showNormal()
    }

    fun setupLogList() {

        // The list uses the adapter owned by the base fragment, so clearing and appending both act
        // on the same data.
        RecyclerViewHelper.setup(
            recyclerView = mDatabind.rvLog,
            layoutManager = LinearLayoutManager(context),
            adapter = getLogAdapter()
        )
        mDatabind.btnClear.setOnClickListener { clearList() }
        mDatabind.ivBle.setOnClickListener { toggleLogAfterTaps() }
        refreshLogVisibility()
    }


    private fun clearList() {
        // Replaces the data with an empty list rather than removing rows one by one.
        getLogAdapter().setList(arrayListOf())
    }

    private fun toggleLogAfterTaps() {
        // Example: starting at 10, taps 1 to 9 bring the count to 1, and tap 10 reaches 0 and
        // toggles the log.
        tapCount--
        if (tapCount == 0) {
            tapCount = 10
            CacheUtil.setLog(!CacheUtil.getLog())
            refreshLogVisibility()
        }
    }

    private fun openBtGySwitch() {
        BTGySwitchActivity.start(getCarMode())
    }


    private fun openControlSwitch(view: View) {
        ActivityUtils.startActivity(ControlSwitchActivity::class.java)
    }

    private fun openControlSwitchFromBle(view: View) {
        ActivityUtils.startActivity(ControlSwitchActivity::class.java)
    }

    private fun openBtnConfig(view: View) {
        ActivityUtils.startActivity(BtnConfigActivity::class.java)
    }

    private fun openKeyPowerSet(view: View) {
        KeyPowerSetActivity.start()
    }


    private fun openCarList(view: View) {
        ActivityUtils.startActivity(CarListActivity::class.java)
    }

    /**
     * Returns true so the long press is consumed and no ordinary click fires after it.
     */
    private fun openCarModelList(view: View): Boolean {

        CarModelListActivity.start()
        return true
    }

    fun updateEngineState(on: Boolean) {
        val txt_engine_on = getString(R.string.engine_on)
        val txt_engine_off = getString(R.string.engine_off)
        mDatabind.tvEngineState.isSelected = on
        mDatabind.tvEngineState.text = if (on) txt_engine_on else txt_engine_off
        // INVISIBLE rather than GONE keeps the label's space in the layout when the engine is off.
        mDatabind.tvEngineState.visibility = if (on) View.VISIBLE else View.INVISIBLE
    }

    public override fun onBleDataReceived(hex: String) {
        // Only packets with this fixed hex prefix are handled; all others are ignored. Bytes 3 to
        // 8 are read, so the packet must hold at least nine bytes.
        if (hex.startsWith("245206")) {
            val byteArray = ConvertUtils.hexString2Bytes(hex)
            // Each byte is appended as its decimal value, so bytes 1,2,3,4,5,6 give the suffix
            // "123456" after the label.
            val btnVal =
                "验证码" + byteArray[3] + byteArray[4] + byteArray[5] + byteArray[6] + byteArray[7] + byteArray[8]
            val terminalNo = AppStore.get().currentCar().terminalNo
            mDatabind.codeCard.setCode(btnVal, "车牌:${mDatabind.tvPlateNo.text}", "终端:$terminalNo")
            mDatabind.codeCard.show(true)
        }
    }

    override fun onBleConnectionChanged(conn: Boolean) {
        // Callbacks can arrive after the fragment is detached, when the binding must not be
        // touched.
        if (!isAdded) return
        val emptyCar = AppStore.get().currentCar().isBleCtrl
        // The icon always tracks the link state, but the tip banner only changes for
        // BLE-controlled cars.
        mDatabind.ivBle.isSelected = conn
        if (emptyCar) {
            if (conn) {
                showNormalTip()
            } else {
                showBleTip()
            }
        }
    }


    override fun onCarStateUpdated(data: CarStateBean) {
        if (!isAdded) return
        val bleCtrl = AppStore.get().currentCar().isBleCtrl
        // Network state is ignored for BLE-controlled cars; their lock and engine buttons are set
        // in applyCarStatus instead.
        if (bleCtrl) return
        if (data.isOnline) {
            showNormalTip()
        } else {
            showNetTip()
        }
        updateEngineState(data.isEngine)
        mDatabind.ivNet.isSelected = data.isOnline
        mDatabind.btnStart.isSelected = data.isEngine
        mDatabind.btnLock.isSelected = data.isLock
        mDatabind.btnUnlock.isSelected = !data.isLock
        // Safe is taken as on only when the field is exactly "1", and oil as on only when it is
        // exactly "0"; any other value, null included, counts as off.
        val openSafe = "1" == data.isDeployDefence
        val openOil = "0" == data.isOilCircuit
        mDatabind.ivSafeState.visibility = if (openSafe) View.VISIBLE else View.GONE
        // Each on/off pair is selected in opposite ways, so exactly one button of each pair is
        // highlighted.
        mDatabind.btnSafeOn.isSelected = openSafe
        mDatabind.btnSafeOff.isSelected = !openSafe
        mDatabind.btnOilOn.isSelected = openOil
        mDatabind.btnOilOff.isSelected = !openOil

        // The voltage string is passed through as received; an empty or zero value hides both
        // labels.
        updateVoltage(data.voltage, false)
    }

    override fun showHelpTips(t1: String, t2: String, help: String) {
        mDatabind.topTip.visibility = View.VISIBLE
        mDatabind.topTip.setTip(t1, t2, help)
    }

    override fun showSosBtn(show: Boolean) {
        mDatabind.btnSos.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun refreshCarStatusView() {
        //根据CacheUtil.getBtnConfig配置显隐按钮
        val carId = AppStore.get().currentCar().carId
        mDatabind.btnStart.visibility = if (CacheUtil.getBtnConfig("${carId}_start", false)) View.VISIBLE else View.GONE //发动机
        mDatabind.btnTrunk.visibility = if (CacheUtil.getBtnConfig("${carId}_trunk", true)) View.VISIBLE else View.GONE //尾箱
        mDatabind.btnFind.visibility = if (CacheUtil.getBtnConfig("${carId}_find", true)) View.VISIBLE else View.GONE //寻车
        mDatabind.btnCdoorL.visibility = if (CacheUtil.getBtnConfig("${carId}_cdoor_l", false)) View.VISIBLE else View.GONE //左开门
        mDatabind.btnCdoorR.visibility = if (CacheUtil.getBtnConfig("${carId}_cdoor_r", false)) View.VISIBLE else View.GONE //右开门
        mDatabind.btnWindowUp.visibility = if (CacheUtil.getBtnConfig("${carId}_window_up", false)) View.VISIBLE else View.GONE //升窗
        mDatabind.btnWindowDown.visibility = if (CacheUtil.getBtnConfig("${carId}_window_down", false)) View.VISIBLE else View.GONE //降窗
        // Both oil buttons read one key, and both safe buttons share another, so each pair is
        // shown or hidden together.
        mDatabind.btnOilOn.visibility = if (CacheUtil.getBtnConfig("${carId}_ctrl_oil", false)) View.VISIBLE else View.GONE //断油电
        mDatabind.btnOilOff.visibility = if (CacheUtil.getBtnConfig("${carId}_ctrl_oil", false)) View.VISIBLE else View.GONE //断油电
        mDatabind.btnSafeOn.visibility = if (CacheUtil.getBtnConfig("${carId}_ctrl_safe", false)) View.VISIBLE else View.GONE //启动防盗
        mDatabind.btnSafeOff.visibility = if (CacheUtil.getBtnConfig("${carId}_ctrl_safe", false)) View.VISIBLE else View.GONE //启动防盗
    }

    override fun refreshCarView() {
        val carBean = AppStore.get().currentCar()
        val bleCtrl = carBean.isBleCtrl
        // The network and BLE panels never show at the same time; the power row goes with the BLE
        // panel.
        mDatabind.rlNet.visibility = if (!bleCtrl) View.VISIBLE else View.GONE
        mDatabind.rlBle.visibility = if (bleCtrl) View.VISIBLE else View.GONE
        mDatabind.llPower.visibility = if (bleCtrl) View.VISIBLE else View.GONE
        // A cached model image for this car wins over the built-in default drawable.
        val carModelUrl = CacheUtil.getCarModel(carBean.carId)
        if (carModelUrl.isNotEmpty()) {
            AppUtil.loadImage(mDatabind.ivCar, carModelUrl)
        } else {
            mDatabind.ivCar.setImageResource(R.drawable.car51_def)
        }
        // A scan and connect starts only for BLE cars that are not marked empty, using the car's
        // stored MAC address.
        if (bleCtrl && !carBean.isEmptyCar) {
            val mgr = BleConnector.getInstance()
            mgr.scanAndConnect(carBean.macAddress, true)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mDatabind.tvGyMode.setOnClickListener { openBtGySwitch() }
        mDatabind.ivGy.setOnClickListener { openBtGySwitch() }
        mDatabind.tvPlateNo.setOnClickListener { openCarList(it) }
        mDatabind.btnUnlock.setOnClickListener { onUnlockClick() }
        mDatabind.btnLock.setOnClickListener { onLockToggleClick() }
        mDatabind.btnTrunk.setOnClickListener { onTrunkClick() }
        mDatabind.btnFind.setOnClickListener { onFindClick() }
        mDatabind.btnStart.setOnClickListener { onStartClick() }
        mDatabind.btnCdoorL.setOnClickListener { onLeftDoorClick() }
        mDatabind.btnCdoorR.setOnClickListener { onRightDoorClick() }
        mDatabind.btnWindowDown.setOnClickListener { onWindowDownClick() }
        mDatabind.btnWindowUp.setOnClickListener { onWindowUpClick() }
        mDatabind.btnOilOn.setOnClickListener { onOilOnClick() }
        mDatabind.btnOilOff.setOnClickListener { onOilOffClick() }
        mDatabind.btnSafeOn.setOnClickListener { onSafeOnClick() }
        mDatabind.btnSafeOff.setOnClickListener { onSafeOffClick() }
        mDatabind.btnSos.setOnClickListener { onSosClick() }
        mDatabind.rlNet.setOnClickListener { openControlSwitch(it) }
        mDatabind.rlBle.setOnClickListener { openControlSwitchFromBle(it) }
        mDatabind.btnConfig.setOnClickListener { openBtnConfig(it) }
        mDatabind.llPower.setOnClickListener { openKeyPowerSet(it) }
        mDatabind.ivCar.setOnLongClickListener { openCarModelList(it) }
        // Shows the version name and code as "V:name:code".
        mDatabind.tvVersion.text = "V:${AppUtils.getAppVersionName()}:${AppUtils.getAppVersionCode()}"
        mDatabind.tvEngineState.setOnClickListener { settingsPress() }
        mDatabind.tvEnable.setOnClickListener { onLockClick() }
        setupLogList()
        // The button strip's horizontal scroll moves the custom thumb through onLogScrolled.
        mDatabind.hsvBtn.setOnScrollChange { scrollX, _, _, _ -> onLogScrolled(scrollX) }
        // Passing "0" hides the voltage and level labels until real data arrives.
        updateVoltage("0", false)
    }

    fun hasDl(): Boolean {
        return AppStore.get().currentCar().hasDL()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_car51
    }


    override fun showPlateNo(plate: String) {
        if (isAdded) mDatabind.tvPlateNo.text = plate
    }

    override fun applyCarStatus(state: CarStatus) {
        // The base class handles the status first; the isAdded check after it guards only this
        // fragment's views.
        super.applyCarStatus(state)
        if (!isAdded) return
        val bleCtrl = AppStore.get().currentCar().isBleCtrl
        val txt_shut = getString(R.string.shut)
        val txt_power_on = getString(R.string.power_on)
        // A powerState of 0 shows the shut text; every other value shows power-on.
        val txt = if (state.powerState == 0) txt_shut else txt_power_on
        // Voltage arrives in tenths of a volt, so 125 becomes 12.5 and is shown as "12.5V".
        val voltage = state.voltage / 10F
        updateVoltage(voltage.toString(), true)
        mDatabind.tvPower.text = txt
        updateEngineState(state.engineOn)
        // Any nonzero gyMode counts as active; the on-icon selection follows gyOn on its own.
        val gyActive = state.gyMode != 0
        val uv = state.gyOn
        mDatabind.tvGyMode.text = getString(if (gyActive) R.string.gy_mode_11 else R.string.gy_mode_10)
        mDatabind.ivGyOff.visibility = if (!gyActive) View.VISIBLE else View.GONE
        mDatabind.ivGy.isSelected = uv
        // Lock and engine buttons are set from this status only for BLE cars, mirroring how
        // onCarStateUpdated covers network cars.
        if (bleCtrl) {
            mDatabind.btnUnlock.isSelected = !state.locked
            mDatabind.btnLock.isSelected = state.locked
            mDatabind.btnStart.isSelected = state.engineOn
        }
        // The code card stays visible only when enabling is supported and not yet enabled;
        // tvEnable is shown in that same case.
        if (state.enableSupported) {
            mDatabind.tvEnable.visibility = if (!state.enabled) View.VISIBLE else View.GONE
            if (state.enabled) {
                mDatabind.codeCard.show(false) //隐藏验证码卡片
            }
        } else {
            mDatabind.codeCard.show(false)
        }
        val canCount = state.connectCount
        // The count is shown only while BLE is connected, the mode is active and the count is
        // positive; zero or a missing connection hides it.
        if (AppStore.get().bleConnected.value == true && gyActive && canCount > 0) {
            mDatabind.tvConnectCount.text = canCount.toString()
            mDatabind.tvConnectCount.visibility = View.VISIBLE
        } else {
            mDatabind.tvConnectCount.visibility = View.GONE
        }
    }

    fun settingsPress() {
        engineStatePress()
    }

    fun onLockClick() {
        val carBean = AppStore.get().currentCar()
        val ctrl = AppStore.get().currentCar().isBleCtrl
        val state = AppStore.get().carState.value ?: CarStateBean.def
        // An online car that is not BLE-controlled cannot be handled here, so a dialog with the
        // plate is shown and nothing is sent.
        if (state.isOnline && !ctrl) {
            DialogHelper.showTip(
                this,
                "车辆在线，请拨打客服电话，解除锁定",
                "车牌[${carBean.plateNo}]"
            )
            return
        }
        val connector = BleConnector.getInstance()
        // The fixed command is sent only over an existing BLE connection; otherwise the user is
        // asked to move closer and wait.
        if (connector.isDeviceConnected) {
            connector.sendCommand("2452010024")
        } else {
            DialogHelper.showTip(this, "车辆不在线，请靠近车辆等待蓝牙连接成功后，再进行此操作")
        }
    }

    fun onUnlockClick() {
        unlockDoor()
    }

    fun onTrunkClick() {
        trunkPress()
    }

    fun onFindClick() {
        findCarPress()
    }

    fun onStartClick() {
        engineStartStop()
    }

    private fun onLeftDoorClick() {
        leftDoorPress()
    }

    private fun onRightDoorClick() {
        rightDoorPress()
    }

    private fun onWindowDownClick() {
        windowDownPress()
    }

    private fun onWindowUpClick() {
        windowUpPress()
    }

    private fun onOilOnClick() {
        oilCtrl(true)
    }

    private fun onOilOffClick() {
        oilCtrl(false)
    }

    private fun onSafeOnClick() {
        safeCtrl(true)
    }

    private fun onSafeOffClick() {
        safeCtrl(false)
    }

    private fun onLockToggleClick() {
        lockDoor()
    }

    private fun onSosClick() {
        sosPress()
    }

    private fun onLogScrolled(scrollX: Int) {
        // Maps the scroll position of the strip onto the thumb's travel along its track.
        val contentWidth = mDatabind.hsvBtn.getChildAt(0).width
        val visibleWidth = mDatabind.hsvBtn.width
        val maxScroll = contentWidth - visibleWidth

        val trackWidth = mDatabind.rlScrollBar.width
        val thumbWidth = mDatabind.viewScrollThumb.width
        val maxThumbOffset = trackWidth - thumbWidth

        // Integer math, for example content 1000 and view 400 give maxScroll 600, track 200 and
        // thumb 50 give 150, so scrollX 300 yields an offset of 75.
        val thumbOffset = scrollX * maxThumbOffset / maxScroll
        val layoutParams = mDatabind.viewScrollThumb.layoutParams as RelativeLayout.LayoutParams
        // The margin is set one pixel left of the computed offset, so offset 75 becomes a margin
        // of 74.
        layoutParams.marginStart = thumbOffset - 1
        mDatabind.viewScrollThumb.layoutParams = layoutParams
    }

    fun onLogCloseClick() {
        // Clears the cached flag, so the log stays hidden until it is toggled on again with ten
        // taps.
        CacheUtil.setLog(false)
        refreshLogVisibility()
    }

    /**
     * 更新电压与电量显示，支持电量显示且电量不高于 20% 时提示低电量
     */
    fun updateVoltage(value: String, isBle: Boolean) {
        // The score is computed before the empty check; the label shows it as a percentage.
        val score = GpaScoreConverter.gpaToScore(value)
        // Empty, "0" and "0.0" all count as no reading and hide both labels.
        if (value.isNotEmpty() && value != "0" && value != "0.0") {
            mDatabind.tvDy.visibility = View.VISIBLE
            // The level label appears only for cars that report hasDL, and it is highlighted at 20
            // percent or below.
            mDatabind.tvDl.visibility = if (hasDl()) View.VISIBLE else View.GONE
            mDatabind.tvDl.isSelected = score <= 20
            mDatabind.tvDy.text = "${value}V"
            mDatabind.tvDl.text = "${score}%"
            if (hasDl() && score <= 20) {
                // Low level triggers the base fragment's low-power dialog, which by its name is
                // shown only once.
                showLowPowerDialogOnce()
            }
        } else {
            mDatabind.tvDy.visibility = View.GONE
            mDatabind.tvDl.visibility = View.GONE
        }
    }

}
