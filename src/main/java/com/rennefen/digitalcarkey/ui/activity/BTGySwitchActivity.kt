/*
 * Shows the two Bluetooth modes and the car-wash toggle, and sends the matching BLE commands. The
 * starting mode comes from the intent extra keyed by AppConfig.currentGyState. After that, the
 * shared carStatus string stream is parsed into CarStatus, which drives both the radio checks and
 * the wash switch through applyState. Every click checks the BLE connection first. The paired mode
 * and setup actions also need a bonded device; without one, a dialog offers startPairing. Mode
 * commands are built as a hex frame and sent through DialogHelper.runDelayed.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import ble.BleConnector
import app.common.AppFlavor
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.CarStatus
import com.rennefen.digitalcarkey.databinding.ActivityGySwitchBinding
import helper.DialogHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class BTGySwitchActivity :
    BaseActivity<BaseViewModel, ActivityGySwitchBinding>() {

    /**
     * Holds the last wash state reported by carStatus and decides whether a tap asks to turn
     * washing off or on; it stays false until the first status arrives.
     */
    private var xcOn = false

    companion object {
        fun start(mode: Int) {
            // Does nothing if there is no top activity to build the intent from.
            ActivityUtils.getTopActivity()?.let { topActivity ->
                val intent = Intent(topActivity, BTGySwitchActivity::class.java)
                intent.putExtra(AppConfig.currentGyState, mode)
                ActivityUtils.startActivity(intent)
            }
        }
    }


    override fun layoutId() = R.layout.activity_gy_switch

    override fun initView(savedInstanceState: Bundle?) {
        // Defaults to 0, the first mode, when the extra is missing.
        val modeIndex = intent.getIntExtra(AppConfig.currentGyState, 0)

        // Hidden in flavors where washing is disabled, so onXcToggleClick cannot be reached there.
        if (AppFlavor.isCarWashDisabled()) mDatabind.rlXc.visibility = View.GONE

        updateModeChecks(modeIndex)
        setPageTitleWithDefaults(
            getString(R.string.gy_mode_title)
        ) { finish() }
        mDatabind.radioFirst.setOnClickListener { sendCommandAsync(0x00) }
        // The second radio has two targets: the row itself selects paired mode, and its inner
        // button opens setup.
        mDatabind.radioSecond.setOnClickListener { onPairedModeClick() }
        mDatabind.radioSecond.btn().setOnClickListener { onSetupClick() }
        mDatabind.rlXc.setOnClickListener { onXcToggleClick() }
    }

    /**
     * 洗车模式
     */
    private fun onXcToggleClick() {
        if (checkBleConnected(true)) {
            // Each branch sends its fixed command only after the user confirms, and cancel does
            // nothing. The switch is not changed here; it follows the next carStatus update
            // through applyState.
            if (xcOn) {
                DialogHelper.showMessage(this, getString(R.string.hint_close_xc),
                    positiveButtonText = getString(R.string.confirm),
                    positiveAction = {
                        BleConnector.get().sendCommand("2440010024")
                    },
                    negativeButtonText = getString(R.string.cancel),
                    negativeAction = {
                    })
            } else {
                DialogHelper.showMessage(this, getString(R.string.hint_wash_model),
                    positiveButtonText = getString(R.string.confirm),
                    positiveAction = {
                        BleConnector.get().sendCommand("2440010124")
                    },
                    negativeButtonText = getString(R.string.cancel),
                    negativeAction = {
                    })
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Clears earlier observers for this owner before adding one, so repeated createObserver
        // calls do not stack handlers.
        AppStore.current().carStatus.removeObservers(this)
        AppStore.current().carStatus.observe(this) { applyStateString(this, it) }
    }

    /**
     * Called for each parsed status; it also resyncs the radios, overriding the mode taken from
     * the intent.
     */
    fun applyState(state: CarStatus) {
        xcOn = state.xcOn
        mDatabind.switchToggle.isChecked = xcOn
        updateModeChecks(state.mode)
    }

    private fun onPairedModeClick() {
        if (checkBleConnected(false)) {
            // Paired mode needs a bonded device; without one, the user is offered pairing and
            // nothing is sent.
            if (BleConnector.get().isBondedDeviceReady()) {
                sendCommandAsync(0x01)
            } else {
                DialogHelper.showMessage(this, getString(R.string.hint_need_ble_pair),
                    positiveButtonText = getString(R.string.goto_bind),
                    positiveAction = {
                        startPairing()
                    },
                    negativeButtonText = getString(R.string.cancel),
                    negativeAction = {
                    })
            }
        }
    }

    /**
     * 设置
     */
    private fun onSetupClick() {
        if (checkBleConnected(true)) {
            if (BleConnector.get().isBondedDeviceReady()) {
                // The setup screen opens only when the link is both connected and bonded.
                GySetNewActivity.start()
            } else {
                DialogHelper.showMessage(this, getString(R.string.hint_need_ble_pair),
                    positiveButtonText = getString(R.string.goto_bind),
                    positiveAction = {
                        startPairing()
                    },
                    negativeButtonText = getString(R.string.cancel),
                    negativeAction = {
                    })
            }
        }
    }

    /**
     * Builds a frame of fixed bytes with mode as the third byte; the two radios send 0x00 and
     * 0x01.
     */
    fun sendCommandAsync(mode: Byte) {
        DialogHelper.runDelayed(this) {
            val command = ConvertUtils.bytes2HexString(
                byteArrayOf(
                    0x24, 0x3A,
                    mode,
                    0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x24
                )
            )!!
            // The frame is passed as a hex string, in the same form as the wash-mode commands.
            sendBleCommand(command, true)
        }
    }

    fun updateModeChecks(modeIndex: Int) {
        // Any index other than 0 or 1 leaves both radios unchecked.
        mDatabind.radioFirst.isChecked = modeIndex == 0
        mDatabind.radioSecond.isChecked = modeIndex == 1
    }
}

private fun BTGySwitchActivity.applyStateString(activity: BTGySwitchActivity, it: String) {
    // Turns the raw status string into CarStatus and then hands it to applyState.
    val carStatus = CarStatus.parse(it)!!
    activity.applyState(carStatus)
}
