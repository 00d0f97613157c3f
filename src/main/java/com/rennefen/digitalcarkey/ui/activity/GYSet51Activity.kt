/*
 * A settings screen that turns taps on its list items into BLE commands and keeps the items in
 * step with two live sources: parsed car-state updates and raw hex messages from the BLE
 * connection. Car-state updates fill the counts, switches and distance through applyCarStatus,
 * while BLE messages are routed by their hex prefix to the status and pair-count items. The two
 * paths share sensorReading and statusText, which both write into the bottom line of the status
 * item. Pairing, clearing pairing, the third switch and OTA are gated on connection or
 * authorization checks before anything is sent.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.CarStatus
import ble.BleConnector
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.databinding.ActivityGySet51Binding
import helper.showConfirm
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class GYSet51Activity : BaseActivity<BaseViewModel, ActivityGySet51Binding>() {

    /**
     * Copied from each parsed CarStatus in applyCarStatus.
     */
    private var lockCount = 0
    private var unlockCount = 0

    /**
     * Each of these is written by a different observer, and both are joined into statusItem's
     * bottom line. That line therefore pairs the newest value of one with the last known value of
     * the other, which is empty until its first update.
     */
    private var sensorReading = ""
    private var statusText = ""

    override fun layoutId(): Int {
        return R.layout.activity_gy_set_51
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.gy_set)) {
            finish()
        }

        mDatabind.pairItem.setOnClickListener {
            startPairing()
        }

        mDatabind.sensitivityItem.setOnClickListener {
            showDelayPicker(getString(R.string.set_gy_lmd))
        }

        // The switch listeners pass the new checked state to their send method, while
        // applyCarStatus sets these switches through setSwitchNoEvent.
        mDatabind.lockWindowItem.setOnCheckedListener { buttonView, isChecked -> sendFirstSwitch(isChecked) }

        mDatabind.breakLockItem.setOnCheckedListener { buttonView, isChecked -> sendSecondSwitch(isChecked) }

        mDatabind.lockWindowItem.btn_1.setOnClickListener {
            ActivityUtils.startActivity(KeyConfig51Activity::class.java)
        }

        mDatabind.checkLockItem.setOnCheckedListener { buttonView, isChecked -> sendThirdSwitch(isChecked) }

        // This opens GySetNewActivity only when checkBleConnected(true) passes and a bonded device
        // is ready; a connected but unbonded device gets an offer to start pairing instead.
        mDatabind.lockCountItem.setOnClickListener {
            if (checkBleConnected(true)) {
                if (!BleConnector.getInstance().isBondedDeviceReady) {
                    showConfirm(getString(R.string.hint_need_ble_pair),
                        positiveButtonText = getString(R.string.goto_bind),
                        positiveAction = {
                            startPairing()
                        },
                        negativeButtonText = getString(R.string.cancel),
                        negativeAction = {}
                    )
                } else GySetNewActivity.start()
            }
        }

        // After authorization and confirmation, the command is sent and the pair count shows "0"
        // at once. Bond removal is posted 300 ms later on the shared handler, so it runs after the
        // command has been queued.
        mDatabind.pairCountItem.btn_3.setOnClickListener {
            if (!checkCarAuthorized()) return@setOnClickListener
            showConfirm(getString(R.string.hint_delete_pair),getString(R.string.alert),
                getString(R.string.confirm),{
                    if (BleConnector.getInstance().isDeviceConnected) {
                        sendBleCommand("", true)
                        mDatabind.pairCountItem.desc = "0"
                        AppStore.getInstance().handler.postDelayed({
                            BleConnector.getInstance().removePairing()
                        }, 300L)
                    } else {
                        ToastUtils.showShort(getString(R.string.ble_no_connect))
                    }
                }, getString(R.string.cancel), {}
            )
        }

        mDatabind.statusItem.btn_3.setOnClickListener {
            if (!checkCarAuthorized()) return@setOnClickListener
            startOta()
        }
    }

    /**
     * These run on every return to the foreground: one command now and two more posted on
     * sensitivityItem at 300 ms and 600 ms.
     */
    override fun onStart() {
        super.onStart()

        BleConnector.getInstance().sendCommand("")
        mDatabind.sensitivityItem.postDelayed({
            BleConnector.getInstance().sendCommand("")
        }, 300L)
        mDatabind.sensitivityItem.postDelayed({
            BleConnector.getInstance().sendCommand("")
        }, 600L)
    }

    override fun createObserver() {
        super.createObserver()
        AppStore.getInstance().stateLiveData.observe(this) {
            val state = CarStatus.parse(it)
            applyCarStatus(state)
        }

        // Messages are matched by hex prefix in order, and the first branch that matches wins. The
        // "2410" branch changes the status text only when the code is RECEIVE.
        AppStore.getBleInstance().bleStateLiveData.observe(this) {
            val msg =it.msg
            if (msg.startsWith("2410")) {
                if (it.code == BLE_CODE.RECEIVE) {
                    mDatabind.statusItem.desc = AppConfig.formatMsg(msg)
                }
            }else if (msg.startsWith("")) {
                // bytes[3] is a signed Byte, so values from 0x80 up display as negative, and a
                // message shorter than four bytes throws here.
                val bytes = ConvertUtils.hexString2Bytes(msg)
                mDatabind.pairCountItem.desc = bytes[3].toString()
            } else if (msg.startsWith("2438")) {
                val bytes = ConvertUtils.hexString2Bytes(msg)
                // Bytes 2 and 3 are signed and divided by 10.0, and byte 4 is masked to 0–255; the
                // three are joined with no separator. For example, 0x19, 0x0A, 0xC8 give
                // "2.51.0200".
                sensorReading = "${bytes[2] / 10.0 }${bytes[3] / 10.0 }${bytes[4].toInt() and 0xff}"
                mDatabind.statusItem.descBottom = "$sensorReading $statusText"
            }
        }
    }

    private fun applyCarStatus(state: CarStatus) {
        val rssiReading = state.sensor
        val lockText = if (!state.locked) "\u5f53\u524d\u72b6\u6001:\u5f00\u9501" else "\u5f53\u524d\u72b6\u6001:\u5173\u9501"
        val lockCnt = state.lockCount
        val unlockCnt = state.unlockCount
        val lockModeFlag = state.sensorMode
        val breakoutIndicator = if (state.active) "" else ""
        val safeDistance = state.distance
        val proximityLock = state.breakLock
        val lockHold = state.lockWindow
        val lightStatus = state.checkLock
        // The mode text is chosen by sensorMode: 1, 2 or any other value.
        val gySetting = when (lockModeFlag) {
            1 -> ""
            2 -> "\u611f\u5e94\u8bbe\u7f6e\uff1a\u5f00-\u64cd\u4f5c\u5931\u6548"
            else -> ""
        }
        val lockLabel = getString(R.string.lock)
        val unlockLabel = getString(R.string.unlock)
        // For example, unlockCnt 3 and lockCnt 5 give "<unlock> 3,<lock> 5".
        mDatabind.lockCountItem.desc = unlockLabel + " " + unlockCnt + "," + lockLabel + " " + lockCnt
        statusText = breakoutIndicator + "," + gySetting + "," + lockText + "" + rssiReading
        mDatabind.checkLockItem.setSwitchNoEvent(lightStatus)
        mDatabind.lockWindowItem.setSwitchNoEvent(lockHold)
        // This joins statusText before sensorReading, whereas the 2438 handler puts sensorReading
        // first. The order shown therefore depends on which source updated last.
        mDatabind.statusItem.descBottom = "$statusText $sensorReading"
        mDatabind.sensitivityItem.desc = "$safeDistance"
        mDatabind.breakLockItem.setSwitchNoEvent(proximityLock)
        lockCount = lockCnt
        unlockCount = unlockCnt
    }

    private fun sendFirstSwitch(isSwitch: Boolean) {
        sendBleCommand(ConvertUtils.bytes2HexString(byteArrayOf()), true)
    }
    private fun sendSecondSwitch(isSwitch: Boolean) {
        sendBleCommand(ConvertUtils.bytes2HexString(byteArrayOf()), true)
    }
    private fun sendThirdSwitch(isSwitch: Boolean) {
        if (!checkCarAuthorized()) return@sendThirdSwitch
        // This is a five-byte frame 24 4F 01 xx 24. Here xx is 00 when the switch is checked and
        // 01 when it is unchecked.
        sendBleCommand(ConvertUtils.bytes2HexString(byteArrayOf(0x24,0x4F,0x01,(if (isSwitch) 0x00 else 0x01) , 0x24)), true)
    }

    /**
     * The picker offers the values 1 to 20. The chosen index options1 selects the list entry whose
     * value is sent, so index 0 sends 1.
     */
    private fun showDelayPicker(str: String) {
        val list = ArrayList<OptionData>()
        for (i in 1..20) {
            list.add(OptionData(i.toString(), i))
        }
        val pv =  OptionsPickerBuilder(this) { options1: Int, options2: Int, options3: Int, v: View? ->
            val data = list[options1]
            sendValue(data.value)
        }.setTitleText(str).build<OptionData>()
        pv.setPicker(list)
        pv.show()
    }

    private fun sendValue(value: Int) {
        // The frame starts with "2439", followed by the value as encoded by AppUtil.toHexString.
        sendBleCommand("2439"+AppUtil.toHexString(value)+"", true)
    }
}
