/*
 * Controls the current car from AppStore over Bluetooth LE. A BaseBtClient subclass shows a
 * loading indicator while it scans. Its listener marks the lock or unlock button as selected from
 * incoming hex frames and shows the connection state on the BLE icon. If the car has btNfc data,
 * the MAC address and passkey are set as the target and a connect is posted after 500 ms. The lock
 * and unlock buttons send fixed hex frames only while connected, and each send is confirmed by
 * speech and vibration. onStart and onStop report foreground state to BleConnector. onDestroy
 * cancels pending posts and disconnects.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.BaseBtClient
import com.rennefen.digitalcarkey.app.util.TtsSpeaker
import com.rennefen.digitalcarkey.databinding.ActivitySosBinding
import ble.BleConnector
import helper.showMessage
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CacheUtil

class ActivitySos : BaseActivity<BaseViewModel, ActivitySosBinding>() {

    /**
     * The handler is nullable so onDestroy can drop it; the safe call in postDelayed then posts
     * nothing.
     */
    var handler: Handler? = MainHandler(Looper.getMainLooper())

    companion object Launcher {

        fun start() {
            ActivityUtils.startActivity(ActivitySos::class.java)
        }
    }

    private val controller = object : BaseBtClient() {
        override fun setScanning(scanning: Boolean) {
            if (scanning) {
                showLoading("")
            } else {
                dismissLoading()
            }
        }

    }

    override fun layoutId(): Int {
        return R.layout.activity_sos
    }

    override fun initView(savedInstanceState: Bundle?) {
        val bean = AppStore.instance.car
        setPageTitleWithDefaults("SOS控制[" + bean.plateNo + "]") { finish() }
        val carModel = CacheUtil.getCarModel(bean.carId)
        // The car image is only loaded when a model is cached for this carId.
        if (carModel.isNotEmpty()) {
            AppUtil.loadCarModel(mDatabind.ivCar, carModel)
        }
        controller.setListener(object : BaseBtClient.BleListener {
            override fun onData(hex: String) {
                updateButtons(hex)
            }

            override fun onConnectState(connected: Boolean) {
                mDatabind.ivBle.isSelected = connected
            }

            override fun onLog(msg: String) {
                LogUtils.e("BLE WG:$msg")
            }
        })
        // Without btNfc data no target is set and no automatic connect starts, but tapping the
        // icon still calls connectTargetBle.
        bean.btNfc?.let { ble ->
            controller.setTarget(ble.macAddress, ble.passkey)
            showLoading("")
            // Loading shows at once, and the connect runs 500 ms later on the main looper.
            handler?.postDelayed({ controller.connectTargetBle() }, 500)
        }
        mDatabind.ivBle.setOnClickListener {
            // While connected, a tap asks for confirmation before disconnecting; otherwise it
            // reconnects.
            if (controller.isConnected2) {
                showMessage(
                    getString(R.string.hint_break),
                    positiveButtonText = getString(R.string.confirm),
                    positiveAction = { controller.disconnectWithError("主动断开") },
                    negativeAction = { })
            } else {
                showLoading()
                controller.connectTargetBle()
            }
        }
        mDatabind.ivUnlock.setOnClickListener {
            val cmd = "240308000000000000000024"
            sendCommand(cmd)
        }
        mDatabind.ivLock.setOnClickListener {
            val cmd = "240408000000000000000024"
            sendCommand(cmd)
        }
    }

    private fun updateButtons(hex: String) {
        // Frames that don't start with "242C" leave the buttons unchanged.
        if (hex.startsWith("242C")) {
            val bytes = ConvertUtils.hexString2Bytes(hex)
            // The fifth byte picks the state. If it is 1, unlock is selected and lock deselected;
            // any other value, such as 0, selects lock.
            val state = bytes[4].toInt()
            mDatabind.ivUnlock.isSelected = state == 1
            mDatabind.ivLock.isSelected = state != 1
        }
    }

    private fun sendCommand(cmd: String) {
        // When disconnected, the command is dropped with a toast and no feedback.
        if (controller.isConnected2) {
            feedback(true)
            controller.sendValue(cmd)
        } else {
            ToastUtils.showShort(R.string.ble_no_connect)
        }
    }

    private fun feedback(needSound: Boolean) {
        if (needSound) {
            TtsSpeaker.getInstance().speak(1000, "命令已下发")
        }
        val vibrator = ContextCompat.getSystemService(this, Vibrator::class.java)
        // The pattern waits 200 ms and then vibrates for 200 ms; repeat index -1 plays it once.
        val pattern = longArrayOf(200, 200)
        vibrator?.vibrate(pattern, -1)
    }

    private class MainHandler(looper: Looper) : Handler(looper) {
        /**
         * The handler only runs posted runnables, so messages are ignored.
         */
        override fun handleMessage(msg: Message) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also cancels the delayed connect if the screen closes within 500 ms.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        controller.disconnectWithError("")
    }

    override fun onStart() {
        super.onStart()
        BleConnector.get().setInActivity(true)
    }

    override fun onStop() {
        super.onStop()
        BleConnector.get().setInActivity(false)
    }
}
