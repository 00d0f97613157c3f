/*
 * Reads and changes three power settings of the connected key (close delay, open delay and power
 * duration) over BLE, and toggles two power switches. requestStatus shows the swipe spinner and
 * sends a status query. A BLE state message whose hex starts with "2438" fills the three fields,
 * refreshes the row descriptions and ends the spinner. Each picker stores its choice in one field,
 * sendSetting writes all three fields in one frame, and a status query 300 ms later reads them
 * back. Switch positions follow the last BLE data string parsed into CarStatus.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import ble.BleConnector
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.CarStatus
import com.rennefen.digitalcarkey.data.model.bean.BleState
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import com.rennefen.digitalcarkey.databinding.ActivityKeyPowerSetBinding
import app.common.AppFlavor
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import helper.RecyclerViewHelper

/**
 *
 * 钥匙电源设置
 *
 */
class KeyPowerSetActivity : BaseActivity<BaseViewModel, ActivityKeyPowerSetBinding>() {
    companion object {
        /**
         * Opens the screen only when the connected LiveData holds true; false and a not-yet-set
         * value both show the not-connected toast.
         */
        fun start() {
            if (AppStore.getBleStore().getBleConnected().value == true) {
                ActivityUtils.startActivity(KeyPowerSetActivity::class.java)
            } else {
                ToastUtils.showShort(R.string.ble_no_connect)
            }
        }
    }

    //开延时
    private var openDelay = 0

    //关延时
    private var closeDelay = 0

    //供电时间
    private var powerDuration = 0

    private fun logDebug(content: String) {
        Log.d("KeyPowerSetActivity", content)
    }

    /**
     * 更新车辆状态
     */
    private fun updateSwitches(status: CarStatus) {
        // Switch positions are driven by the parsed status here, while the listeners that send
        // commands are attached in initView.
        mDatabind.pwSwitch.setSwitchNoEvent(status.pwSwitchState)
        mDatabind.pwSwitch2.setSwitchNoEvent(status.pwSwitch2State)
    }

    override fun createObserver() {
        super.createObserver()

        AppStore.getBleEvents().getBleState().apply {
            // Removing this activity's observers first keeps a repeated createObserver call from
            // registering a second observer that would handle every value twice.
            removeObservers(this@KeyPowerSetActivity)
            observe(this@KeyPowerSetActivity) { connect ->
                onBleStateChanged(connect)
            }
        }


        AppStore.getBleStore().getLastBleData().apply {
            removeObservers(this@KeyPowerSetActivity)
            observe(this@KeyPowerSetActivity) { value ->
                onBleDataReceived(value)
            }
        }
    }

    private fun onBleStateChanged(it: BleState) {
        val hexString = it.msg
        // Only frames with the 2438 prefix carry the settings: byte 2 is the close delay and byte
        // 3 the open delay, both in 100 ms steps, and byte 4 is the duration in minutes. Masking
        // with 0xFF maps the signed byte to 0..255, so a byte of -1 becomes 255, the all-time
        // value.
        if (hexString.startsWith("2438")) {
            val data = ConvertUtils.hexString2Bytes(hexString)
            openDelay = data[3].toInt() and 0xFF  // 开延时 *100ms
            closeDelay = data[2].toInt() and 0xFF // 关延时 *100ms
            powerDuration = data[4].toInt() and 0xFF // 供电时间 分钟
            updateDescriptions()
            // Ends the spinner that requestStatus turned on.
            scheduleRefreshStop()
        }
    }

    private fun onBleDataReceived(value: String) {
        logDebug("mLastBleData:$value")
        val status = CarStatus.parse(value)!!
        updateSwitches(status)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.power_set)) {
            finish()
        }
        mDatabind.setting.setOnClickListener {
            showCloseDelayPicker(mDatabind.setting.title)
        }
        mDatabind.settingWarn.setOnClickListener {
            showOpenDelayPicker(mDatabind.settingWarn.title)
        }
        mDatabind.settingDuration.setOnClickListener {
            showDurationPicker(mDatabind.settingDuration.title)
        }
        // Pull-to-refresh and opening the screen both send the same status query.
        RecyclerViewHelper.initSwipeRefresh(mDatabind.swipeLayout) {
            requestStatus()
        }
        requestStatus()
        // Each toggle sends a fixed on or off frame, chosen by the new checked state.
        mDatabind.pwSwitch.setOnCheckedListener { _, isChecked ->
            if (checkBleConnected(true)) {
                BleConnector.getInstance().sendCommand(if (isChecked) "2468010124" else "2468010024")
            }
        }
        mDatabind.pwSwitch2.setOnCheckedListener { _, isChecked ->
            sendBleCommand(if (isChecked) "2458010124" else "2458010024", true)
        }
    }

    override fun layoutId(): Int = R.layout.activity_key_power_set

    fun showCloseDelayPicker(title: String?) {
        val close = ArrayList<OptionData>()
        // Main app flavor gives 0.8, 0.9, 1.0, 1.5 and 2.0 S (values 8, 9, 10, 15, 20): values up
        // to 10 are kept, and above 10 only multiples of 5. Other flavors first add 0, 0.1, 0.2,
        // 0.3 and 0.5 S.
        if (AppFlavor.isMainApp()) {
            for (n in 8..20) {
                val indexBetween0_1 = n / 10f
                if (n <= 10) {
                    close.add(OptionData("$indexBetween0_1 S", n))
                } else if (n % 5 == 0) {
                    close.add(OptionData("$indexBetween0_1 S", n))
                }
            }
        } else {
            close.add(OptionData("0 S", 0))
            close.add(OptionData("0.1 S", 1))
            close.add(OptionData("0.2 S", 2))
            close.add(OptionData("0.3 S", 3))
            close.add(OptionData("0.5 S", 5))
            for (n in 8..20) {
                val indexBetween0_1 = n / 10f
                if (n <= 10) {
                    close.add(OptionData("$indexBetween0_1 S", n))
                } else if (n % 5 == 0) {
                    close.add(OptionData("$indexBetween0_1 S", n))
                }
            }
        }
        // 2.5 and 3.0 S are appended in every flavor, so the list always ends with values 25 and
        // 30.
        close.add(OptionData("2.5 S", 25))
        close.add(OptionData("3.0 S", 30))

        // options1 indexes the same list passed to setPicker, so the chosen item's value, in 100
        // ms units, becomes the close delay before the full frame is sent.
        val pvOptions = OptionsPickerBuilder(
            this@KeyPowerSetActivity
        ) { options1: Int, option2: Int, options3: Int, v: View? ->
            closeDelay = close[options1].value
            sendSetting()
            // The read-back runs 300 ms after the write on the main handler; descriptions change
            // only when the key's reply arrives, not when the value is picked.
            AppStore.getBleStore().getMainHandler().postDelayed({ requestStatus() }, 300)
        }
            .setTitleText(title)
            .build<OptionData>()
        pvOptions.setPicker(close)
        pvOptions.show()
    }

    fun showOpenDelayPicker(title: String?) {
        val open = ArrayList<OptionData>()
        // Main app gives 2.0 to 10.0 S in 1 s steps (values 20, 30 … 100, nine entries). Other
        // flavors list 0, 0.1, 0.2, 0.3, 0.5, 0.8 and 0.9 S, then the 10..20 loop keeps 10, 15 and
        // 20.
        if (AppFlavor.isMainApp()) {
            for (n in 20..100 step 10) {
                val indexBetween0_1 = n / 10f
                open.add(OptionData("$indexBetween0_1 S", n))
            }
        } else {
            open.add(OptionData("0 S", 0))
            open.add(OptionData("0.1 S", 1))
            open.add(OptionData("0.2 S", 2))
            open.add(OptionData("0.3 S", 3))
            open.add(OptionData("0.5 S", 5))
            open.add(OptionData("0.8 S", 8))
            open.add(OptionData("0.9 S", 9))

            for (n in 10..20) {
                val indexBetween0_1 = n / 10f
                if (n <= 10) {
                    open.add(OptionData("$indexBetween0_1 S", n))
                } else if (n % 5 == 0) {
                    open.add(OptionData("$indexBetween0_1 S", n))
                }
            }
        }
        val pvOptions = OptionsPickerBuilder(
            this@KeyPowerSetActivity
        ) { options1: Int, option2: Int, options3: Int, v: View? ->
            openDelay = open[options1].value
            sendSetting()
            AppStore.getBleStore().getMainHandler().postDelayed({ requestStatus() }, 300)
        }
            .setTitleText(title)
            .build<OptionData>()
        pvOptions.setPicker(open)
        pvOptions.show()
    }

    /**
     * 请求当前电源设置，发送失败时停止刷新
     */
    fun requestStatus() {
        // After a successful send the spinner stays on until onBleStateChanged handles a 2438
        // reply; only a failed send stops it here.
        mDatabind.swipeLayout.isRefreshing = true
        val ret = sendBleCommand("242B08000000000000000024", true)
        if (!ret) {
            scheduleRefreshStop()
        }
    }

    /**
     * Writes all three settings in one frame with the same 2438 prefix the reply is parsed by,
     * close delay first, then open delay, then duration. The two fields not just picked resend
     * their last read values, or 0 if no reply has arrived yet.
     */
    fun sendSetting() {
        val data = "24 38 " + AppUtil.intToHex(closeDelay) + AppUtil.intToHex(openDelay) +
                AppUtil.intToHex(powerDuration) + "00 00 00 00 00 00 00 00 00 24"
        // The success toast reflects only that sendBleCommand reported the send as done.
        val ret = sendBleCommand(data, true)
        if (ret) {
            ToastUtils.showShort(R.string.operate_success)
        }
    }

    private fun showDurationPicker(title: String?) {
        val options = ArrayList<OptionData>()
        // 255 comes first as the all-time option, matching the 0xFF check in updateDescriptions.
        options.add(OptionData(getString(R.string.key_power_all_time), 255))
        // Keeps every minute from 5 to 20 (16 entries), and above 20 only multiples of 10 from 30
        // to 250 (23 entries), so the list holds 40 options.
        for (n in 5..250) {
            if (n <= 20) {
                options.add(OptionData("$n ${getString(R.string.minutes)}", n))
            } else if (n % 10 == 0) {
                options.add(OptionData("$n ${getString(R.string.minutes)}", n))
            }
        }
        val pvOptions = OptionsPickerBuilder(
            this@KeyPowerSetActivity
        ) { options1: Int, option2: Int, options3: Int, v: View? ->
            powerDuration = options[options1].value
            sendSetting()
            AppStore.getBleStore().getMainHandler().postDelayed({ reloadStatus() }, 300)
        }
            .setTitleText(title)
            .build<OptionData>()
        pvOptions.setPicker(options)
        pvOptions.show()
    }


    /**
     * Same as requestStatus; the duration picker schedules this one instead.
     */
    private fun reloadStatus() {
        requestStatus()
    }

    private fun formatSeconds(value: Int): String {
        // Example: 25 gives "2.5", which updateDescriptions shows as 2.5S; the mask keeps only the
        // low byte.
        return ((value and 0xFF) / 10f).toString()
    }

    private fun updateDescriptions() {
        mDatabind.setting.setDesc(formatSeconds(closeDelay) + "S")
        mDatabind.settingWarn.setDesc(formatSeconds(openDelay) + "S")
        // 255 is the all-time value, the first option in the duration picker.
        if (powerDuration == 0xFF) {
            mDatabind.settingDuration.setDesc(getString(R.string.key_power_all_time))
        } else {
            mDatabind.settingDuration.setDesc("$powerDuration${getString(R.string.minutes)}")
        }
    }

    private fun scheduleRefreshStop() {
        // The 300 ms delay keeps the spinner visible briefly even when the reply or a send failure
        // comes at once.
        mDatabind.swipeLayout.postDelayed({ stopRefreshing() }, 300)
    }

    private fun stopRefreshing() {
        mDatabind.swipeLayout.isRefreshing = false
    }
}
