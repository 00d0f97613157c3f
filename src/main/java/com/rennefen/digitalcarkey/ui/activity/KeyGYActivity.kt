/*
 * Drives a BLE settings screen titled 感应设置. It observes car status from the app view model to fill
 * the status, signal, zoom and sensitivity rows, and it observes BLE events to show replies to the
 * refresh command. Tapping a row opens a picker or sends a command straight away, and every
 * command goes through the BleConnector singleton as a hex string. Pairing first sends a
 * handshake, and only if that send returns true does it ask the system to bond with the connected
 * device one second later. A refresh request goes out 500 ms after the view is set up and again on
 * each tap of the refresh row.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.utils.ClsUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import ble.BleConnector
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.CarStatus
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.databinding.ActivityGySetBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class KeyGYActivity : BaseActivity<BaseViewModel, ActivityGySetBinding>() {
    override fun layoutId() = R.layout.activity_gy_set

    override fun createObserver() {
        super.createObserver()
        // 1) 订阅感应结果
        AppStore.appViewModel().carStatusData().removeObservers(this)
        AppStore.appViewModel().carStatusData().observe(this) { payload ->
            val car = CarStatus.parse(payload)
            showLockStatus(car)
        }

        // 2) 订阅 BLE 返回
        AppStore.eventViewModel().bleState().removeObservers(this)
        AppStore.eventViewModel().bleState().observe(this) { st ->
            if (st.code == BLE_CODE.RECEIVE && st.msg.startsWith("2410")) {
                val json = AppConfig.parseBleReply(st.msg)
                mDatabind.itemRefresh.desc = json
            }
        }
    }

    override fun initView(savedState: Bundle?) {
        // 标题栏
        setPageTitleWithDefaults("感应设置") { finish() }

        // 设置感应缩放
        mDatabind.itemZoom.setOnClickListener {
            showZoomPicker(getString(R.string.gy_zoom))
        }

        // 设置感应开锁信号值
        mDatabind.itemSignal.setOnClickListener {
            showSignalPicker("感应开锁信号值")
        }

        // 配对
        mDatabind.itemPair.setOnClickListener {
            sendHandshake()
        }

        // 设置感应灵敏度
        mDatabind.itemSensitivity.setOnClickListener {
            showSensitivityPicker("感应灵敏度")
        }

        // 打开蓝牙设置
        mDatabind.itemPair.btn_1.setOnClickListener {
            ActivityUtils.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }

        // 延迟刷新
        mDatabind.itemRefresh.postDelayed({ sendRefreshCommand() }, 500)
        // 刷新按钮
        mDatabind.itemRefresh.setOnClickListener { sendRefreshCommand() }
    }

    /**
     * The frame is hex-encoded by ConvertUtils before it is sent, and bonding is scheduled only
     * when sendBleCommand reports success.
     */
    fun sendHandshake() {
        val msg = byteArrayOf(
            0x24, 0x22, 0x08, 0x01, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x24
        )
        val hexMsg = ConvertUtils.bytes2HexString(msg)
        if (sendBleCommand(hexMsg, true)) {
            mDatabind.itemPair.postDelayed({ bondBleDevice2() }, 1000)
        }
    }

    fun showZoomPicker(title: String) {
        val temperatureOptions: ArrayList<OptionData> = ArrayList()
        // Keeps the multiples of 5 from 50 to 95, which gives 10 entries. Each label is negated
        // ("-60") while its value stays positive (60), and the picker index maps directly to the
        // list index.
        for (i in 50..95) {
            if (i % 5 == 0) temperatureOptions.add(OptionData("-$i", i))
        }

        val opv = OptionsPickerBuilder(this) { options1: Int, option2: Int, options3: Int, v: View? ->
            val option = temperatureOptions.get(options1)
            sendLockCommand(option, false)
        }.setTitleText(title).build<OptionData>()

        opv.setPicker(temperatureOptions)
        opv.show()
    }

    fun showSignalPicker(title: String) {
        val temperatureOptions: ArrayList<OptionData> = ArrayList()
        // Builds the same list as the zoom picker; the only difference is that isUnlock is true
        // when sendLockCommand is called.
        for (i in 50..95) {
            if (i % 5 == 0) temperatureOptions.add(OptionData("-$i", i))
        }

        val opv = OptionsPickerBuilder(this) { options1: Int, option2: Int, options3: Int, v: View? ->
            val option = temperatureOptions.get(options1)
            sendLockCommand(option, true)
        }.setTitleText(title).build<OptionData>()

        opv.setPicker(temperatureOptions)
        opv.show()
    }

    private fun sendRefreshCommand() {
        // When no device is connected nothing is sent, so the refresh row keeps its old text.
        if (BleConnector.getInstance().isDeviceConnected())
            BleConnector.getInstance()
                .sendCommand("241008000000000000000024")
    }

    /**
     * data 选择的数据，isUnlock true感应信号值
     * （把十进制的选择转为2位hex的string）
     */
    fun sendLockCommand(data: OptionData, isUnlock: Boolean) {
        val hex = AppUtil.intToHex(data.value)
        // Both variants carry the trailing bytes. If the hex is "3C" for 60, zoom sends
        // 2411083C0100000000000024 and signal sends 2411083C0000000000000024.
        val tail = if (isUnlock) "0000000000000024" else "0100000000000024"
        // The picked value's hex sits right after the "241108" prefix, and the tail is the only
        // part that differs between signal and zoom.
        val command = "241108$hex$tail"
        BleConnector.getInstance().sendCommand(command)
    }

    /**
     * 展示信息到 UI
     */
    fun showLockStatus(car: CarStatus) {
        val boolDoor = car.lockValue // 门锁数字
        val lockStr = if (car.lockClosed) "门锁:关" else "门锁:开"
        val zoomStr = car.zoom
        val signalStr = car.signal
        val detectStr = if (car.sensingOn == 1) "感应:开" else "感应:关"
        val validStr = if (car.valid) "有效" else "无效"
        val sensivity = car.sensitivity

        // The raw lock value is shown with a "-" prefix after the lock text, in the same way that
        // signal and zoom are displayed.
        mDatabind.itemStatus.desc = "$validStr $detectStr  $lockStr   -$boolDoor"
        mDatabind.itemSignal.desc = "-$signalStr"
        // Signal and zoom are shown negated so they match the picker labels, although the commands
        // carry the positive value.
        mDatabind.itemZoom.desc = "-$zoomStr"
        mDatabind.itemSensitivity.setDesc(sensivity.toString())
    }

    // =============== 灵敏度 ================
    private fun showSensitivityPicker(title: String) {
        val options = ArrayList<OptionData>()
        // Sensitivity runs from 1 to 10 with labels equal to values, so unlike the other pickers
        // nothing is negated.
        for (i in 1..10) options.add(OptionData("$i", i))

        val opv = OptionsPickerBuilder(this) { options1, _, _, _ ->
            val item = options[options1]
            sendSensitivity(item.value)
        }.setTitleText(title).build<OptionData>()

        opv.setPicker(options)
        opv.show()
    }

    private fun sendSensitivity(value: Int) {
        val sensivity = AppUtil.intToHex(value)
        // The hex of the chosen level, for example 5, goes directly after the "2439" prefix.
        val msg = "2439${sensivity}000000000000000000000024"
        BleConnector.getInstance().sendCommand(msg)
    }

    companion object {
        /**
         * When no device is connected the safe call yields null and no bond is attempted;
         * otherwise the device and its runtime class are passed to ClsUtils.createBond.
         */
        private fun bondBleDevice2() {
            BleConnector.getInstance().getConnectedDevice()?.device?.let { ClsUtils.createBond(it.javaClass, it) }
        }
    }
}
