/*
 * Runs the NFC binding exchange with a connected key over BLE. Tapping the bind button checks the
 * connection, shows a non-cancelable loading dialog, sends a fixed command and starts a one-second
 * countdown on a main-thread handler that relabels the button. The attempt ends in one of two
 * ways: a matching BLE reply seen in createObserver, or the countdown reaching zero. Both go
 * through resetBindState, which clears the dialog, the pending ticks and the button state.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ProgressBar
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ConvertUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.databinding.ActivityNfcBindBinding
import com.rennefen.digitalcarkey.viewmodel.request.DownloadViewModel
import ble.BleConnector
import helper.showDialog
import me.hgj.jetpackmvvm.demo.app.util.SettingUtil

class NFCBindActivity : BaseActivity<DownloadViewModel, ActivityNfcBindBinding>() {
    private var loadingDialog2: MaterialDialog? = null
    /**
     * Seconds left in the current attempt. The handler shows the value and then decrements it, so
     * labels run from 30 down to 1 and the timeout fires about 29 seconds after the first tick.
     */
    var countdown = 30
    /**
     * Message code for countdown ticks; resetBindState cancels pending ticks by this code.
     */
    val timeoutWhat = 100

    private var countdownHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == timeoutWhat) {
                removeCallbacksAndMessages(timeoutWhat)
                mDatabind.btnBind.text = "" + getString(R.string.bind_nfc) + "(" + (countdown--) + ")"
                // Example: the tick that shows (1) leaves countdown at 0, so the attempt ends as a
                // timeout instead of scheduling another tick.
                if (countdown <= 0) {
                    resetBindState(true)
                } else {
                    sendEmptyMessageDelayed(timeoutWhat, 1000)
                }
            }
        }
    }

    private fun showLoadingDialog(show: Boolean) {
        // The dialog is built once and reused; later calls only show or dismiss it.
        if (loadingDialog2 == null) {
            loadingDialog2 =
                MaterialDialog(this).cancelable(false).cancelOnTouchOutside(false).cornerRadius(12f)
                    .customView(R.layout.layout_custom_progress_dialog_view).lifecycleOwner(this)
            loadingDialog2?.view?.setBackgroundColor(0xFFFFFF)
            loadingDialog2?.getCustomView()?.let {
                it.findViewById<TextView>(R.id.loading_tips).text = it.context.getString(R.string.waite_nfc)
                it.findViewById<ProgressBar>(R.id.progressBar).indeterminateTintList = SettingUtil.getOneColorStateList(
                    this@NFCBindActivity
                )
            }
        }
        if (show) {
            loadingDialog2?.show()
        } else {
            loadingDialog2?.dismiss()
        }
    }

    override fun createObserver() {
        AppStore.getInstance().bleState.observe(this) { t ->
            val msgCode = t.code
            val msg = t.msg
            if (msgCode.code == BLE_CODE.RECEIVE.code) {
                // Only RECEIVE messages starting with "2413" count as a bind reply; any other
                // message leaves the loading dialog and the countdown running.
                if (msg.startsWith("2413")) {
                    // The attempt ends before its status is read, so the countdown cannot also
                    // raise a timeout notice.
                    resetBindState(false)
                    val bytes = ConvertUtils.hexString2Bytes(msg)
                    // The status is the third byte, which is hex characters 4 to 5 of msg. Values
                    // other than 0x00, 0x01 and 0x02 end the attempt without any dialog.
                    when (bytes[2].toInt()) {
                        // 核验通过
                        0x00 -> {
                            val token = msg.substring(8, 16)
                            showDialog(
                                getString(R.string.bind_nfc_ok),
                                positiveButtonText = getString(R.string.confirm),
                                positiveAction = {
                                    finish()
                                    AppStore.getInstance().bindResult.value = true
                                })
                        }
                        // 核验失败
                        0x01 -> {
                            showDialog(
                                getString(R.string.bind_nfc_fail)
                            )
                        }
                        // 授权码非法
                        0x02 -> {
                            showDialog(
                                getString(R.string.bind_nfc_illegal)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun connectKey() {
        // Scans for and connects to the bound MAC. No bind attempt starts here, so the user must
        // tap bind again afterwards.
        with(BleConnector.getInstance()) { scanAndConnect(getBoundMac(), true) }
    }

    /**
     * Returns true only if a key is already connected; otherwise it offers a connect dialog and
     * the click goes no further.
     */
    private fun ensureKeyConnected(): Boolean {
        if (BleConnector.getInstance().isDeviceConnected) {
            return true
        }
        showDialog(
            getString(R.string.hint_connect_key),
            positiveButtonText = getString(R.string.connect),
            positiveAction = { connectKey() })
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.bind_nfc)) { finish() }
        mDatabind.btnBind.setOnClickListener {
            if (ensureKeyConnected()) {
                showLoadingDialog(true)
                BleConnector.getInstance().sendCommand("241308000000000000000024")
                // The countdown also disables the button, so a second command cannot be sent while
                // an attempt is pending.
                startCountdown()
            }
        }
    }

    private fun startCountdown() {
        countdown = 30
        mDatabind.btnBind.isEnabled = false
        countdownHandler?.sendEmptyMessage(timeoutWhat)
    }

    /**
     * showNotice is true only on the timeout path. Confirming that notice sets bindResult to true
     * and closes the screen, as the success dialog does.
     */
    private fun resetBindState(showNotice: Boolean) {
        showLoadingDialog(false)
        countdownHandler?.removeMessages(timeoutWhat)
        mDatabind.btnBind.isEnabled = true
        mDatabind.btnBind.text = getString(R.string.bind_nfc)
        if (showNotice) {
            showDialog(
                getString(R.string.hint_nfc_timeout),
                positiveAction = {
                    AppStore.getInstance().bindResult.value = true
                    finish()
                })
        }
    }

    override fun layoutId(): Int = R.layout.activity_nfc_bind

    override fun onDestroy() {
        super.onDestroy()
        // Pending ticks are dropped and the handler cleared so no delayed message touches the view
        // binding after destroy; the safe calls elsewhere then do nothing.
        countdownHandler?.removeCallbacksAndMessages(null)
        countdownHandler = null
    }
}
