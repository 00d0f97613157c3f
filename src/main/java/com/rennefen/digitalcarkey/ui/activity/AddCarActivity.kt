/*
 * Binds a car to a terminal: the user picks a plate number and types or scans a terminal number,
 * and the pair goes to the server through submitBind. If the server reports the device as already
 * bound, a confirmed dialog starts a Bluetooth bind to the MAC address derived from the terminal
 * text. The registration data returned over Bluetooth is signed and sent back through bindCar,
 * whose reply arrives on the same bindResult observer. The connector's inActivity flag follows the
 * activity's start, stop and destroy callbacks.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.ScanHelper
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.databinding.ActivityCarAddBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import ble.BleConnector
import helper.showDialog

class AddCarActivity : BaseActivity<RequestCarViewModel, ActivityCarAddBinding>() {

    /**
     * Collects the plate number, MAC address, terminal number and secret key across the UI and
     * Bluetooth steps before bindCar sends them; one instance lives for the whole activity.
     */
    private val car = CarBean()

    private fun bindForBle() {
        LogUtils.e("bindForBle....")
        // The same text field feeds both the server submission and this Bluetooth bind, here
        // converted into a MAC address.
        val address = AppUtil.toMacAddress(mDatabind.editText.text.toString().trim())
        // Drops any existing connection so the bind attempt starts from a disconnected state.
        BleConnector.getInstance().breakConnect("BindTarget")
        BleConnector.getInstance().inActivity = true
        showLoading("")
        car.macAddress = address
        // bindTarget runs 1000 ms later on the shared app handler, a second after the disconnect
        // above; the !! makes a null address throw at that point rather than here.
        AppStore.appViewModel().handler.postDelayed({
            BleConnector.getInstance().bindTarget(address!!)
        }, 1000L)
    }

    override fun createObserver() {
        super.createObserver()
        // Handles both the first submitBind reply and the later bindCar reply: success closes the
        // screen, 125002 offers a Bluetooth rebind, and any other code except 401 is shown as a
        // toast.
        mViewModel.bindResult.observe(this) {
            if (it != null) {
                if (it.isSuccess) {
                    finish()
                } else if (it.code() == 125002) {//125002 设备已经绑定
                    BleConnector.getInstance()
                        .breakConnect(getString(R.string.terminal_binded))
                    showDialog(
                        getString(R.string.terminal_binded_hint),
                        positiveButtonText = getString(R.string.pressed),
                        positiveAction = { bindForBle() },
                        negativeButtonText = getString(R.string.cancel),
                        negativeAction = {},
                        cancelable = false
                    )
                } else if (it.code() != 401) {
                    ToastUtils.showLong(it.message)
                }
            }

            // The Bluetooth state observer is attached only after a bind result has arrived, and
            // old observers are removed first so repeated results do not stack duplicates.
            AppStore.bleViewModel().bleState.removeObservers(this)
            AppStore.bleViewModel().bleState.observe(this) {
                Log.d("bleState:", it.code.desc + " pid:" + Process.myPid())
                when (it.code) {
                    BLE_CODE.CONNECTING, BLE_CODE.REGISTER -> {
                        showLoading("")
                    }

                    BLE_CODE.REGISTER_SUCCESS -> {
                        // Registration is handled only when devices is non-null; otherwise the
                        // loading indicator stays until another state arrives.
                        if (it.devices != null) {
                            dismissLoading()
                            // the registration message carries the terminal number and the secret key
                            val terminalNo = it.msg.substring(4, 16)
                            val secret = it.msg.substring(16, 28)
                            car.terminalNo = terminalNo
                            car.secretKey = secret
                            val signed = AppUtil.buildSecret(terminalNo, secret)
                            // The reply to this request comes back through bindResult above, and
                            // the Bluetooth link is closed right after the request is issued.
                            mViewModel.bindCar(car, car.plateNo, signed!!)
                            BleConnector.getInstance().breakConnect("REGISTER_PLATE_NO")
                        }
                    }

                    BLE_CODE.REGISTER_FAIL -> {
                        dismissLoading()
                        BleConnector.getInstance().breakConnect("REGISTER_FAIL")
                        showDialog(it.code.desc)
                    }

                    BLE_CODE.CONNECT_FAIL -> {
                        dismissLoading()
                        showDialog(
                            getString(R.string.hint_ble_help),
                            "连接失败"
                        )
                    }

                    BLE_CODE.NO_PERMISSION -> {
                        ToastUtils.showLong(it.code.desc)
                    }

                    BLE_CODE.BLE_NOT_OPEN -> {
                        ToastUtils.showLong(R.string.hint_open_ble)
                    }

                    BLE_CODE.DISCONNECTED -> {
                        dismissLoading()
                    }

                    else -> {}
                }
            }
        }
    }

    override fun layoutId() = R.layout.activity_car_add

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.add_car)) {
            finish()
        }
        mDatabind.plateNoView.init(this)
        // A confirmed entry stores the plate in car, shows it on the label and hides the plate
        // input; an unconfirmed one leaves the earlier plate unchanged.
        mDatabind.plateNoView.setOnActonListener { success, item, data: CarBean? ->
            if (success) {
                car.plateNo = item
                mDatabind.label.setDesc(item)
                mDatabind.plateNoView.hide()
                mDatabind.plateNoView.visibility = View.GONE
            }
        }

        mDatabind.label.setOnClickListener {
            //显示车牌输入
            mDatabind.plateNoView.showView(true, car)
        }

        mDatabind.imageView.setOnClickListener {
            ScanHelper.startScan()
        }
        mDatabind.button.setOnClickListener {
            val plateNo = car.plateNo
            val terminalNo = mDatabind.editText.text.toString().trim()
            // Both plate and terminal are required; when both are empty, the plate hint is the one
            // shown.
            if (plateNo.isNotEmpty() && terminalNo.isNotEmpty()) {
                mViewModel.submitBind(plateNo, terminalNo)
            } else if (plateNo.isEmpty()) {
                ToastUtils.showLong(R.string.hint_input_plate)
            } else {
                ToastUtils.showLong(R.string.hint_input_terminal)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result goes to the scan parser, and whatever it returns overwrites the
        // terminal field.
        val res = ScanHelper.parseResult(requestCode, resultCode, data)
        setTerminalText(res)
    }

    private fun setTerminalText(res: String) {
        mDatabind.editText.setText(res)
    }

    override fun onDestroy() {
        super.onDestroy()
        BleConnector.getInstance().inActivity = false
    }

    /**
     * inActivity is true while the activity is started and false after onStop or onDestroy.
     */
    override fun onStart() {
        super.onStart()
        BleConnector.getInstance().inActivity = true
    }
    override fun onStop() {
        super.onStop()
        BleConnector.getInstance().inActivity = false
    }
}
