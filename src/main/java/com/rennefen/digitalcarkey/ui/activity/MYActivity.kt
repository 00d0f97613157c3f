/*
 * Shows the current car's terminal number and MAC address, and lets the user ask the shared BLE
 * connector to bind to that MAC to read the car's passkey. State updates from the BLE view model
 * drive the screen: a loading indicator while registering or connecting, toasts or dialogs on
 * failure, and the passkey text on success. After a success or a failed registration, the activity
 * drops the connection itself. While the activity is between onStart and onStop, the connector's
 * inActivity flag is true.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import ble.BleConnector
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.databinding.ActivityMyBinding
import helper.showDialog
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MYActivity : BaseActivity<BaseViewModel, ActivityMyBinding>() {

    /**
     * Filled from the current car in initView and read when the query button is tapped.
     */
    private var  macAddress=""

    override fun createObserver() {
        super.createObserver()
        AppStore.bleViewModel().bleState().observe(this){
            when(it.code){
                BLE_CODE.NO_PERMISSION -> ToastUtils.showLong(it.code.desc)
                // Both states show the same loading indicator. The fail, disconnect and success
                // branches hide it.
                BLE_CODE.REGISTER, BLE_CODE.CONNECTING->{
                    showLoading("")
                }
                BLE_CODE.BLE_NOT_OPEN->{
                    //提示请打开蓝牙
                    ToastUtils.showLong(R.string.hint_open_ble)
                }
                BLE_CODE.CONNECT_FAIL->{
                    dismissLoading()
                    showDialog(
                        getString(R.string.hint_ble_help),
                        getString(R.string.connect_fail)
                    )
                }
                BLE_CODE.DISCONNECTED->{
                    dismissLoading()
                }
                BLE_CODE.REGISTER_FAIL->{
                   dismissLoading()
                    // The link is broken before the hint dialog appears, so a retry starts from a
                    // fresh bind.
                    BleConnector.getInstance().breakConnect("REGISTER_FAIL")
                    showDialog(
                        getString(R.string.hint_press_key),
                    )
                }
                BLE_CODE.REGISTER_SUCCESS->{
                    // Without devices, this state is ignored and the loading indicator stays up.
                    if (it.devices != null){
                        dismissLoading()
                        // msg needs at least 28 characters, or substring throws. For a
                        // 28-character msg, characters 4–15 and 16–27 are shown as two
                        // 12-character groups joined by a space.
                        var s = it.msg.substring(4,16)
                        var  s1 = it.msg.substring(16,28)
                        mDatabind.lbMy.setDescBottom(getString(R.string.passkey)+":"+s+" "+s1)

                        ToastUtils.showLong(R.string.operate_success)
                        // The connection is closed once the passkey is on screen.
                        BleConnector.getInstance().breakConnect("REGISTER_PLATE_NO")
                    }
                }
                else -> {}
            }

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val data = AppStore.carManager().currentCar()
        setPageTitleWithDefaults(
            getString(R.string.ble_passkey_query)+" "+data.plateNo
        ) {
            finish()
        }

        mDatabind.lbMy.setTitle(data.terminalNo)
        mDatabind.lbMy.setDesc(data.macAddress)
        macAddress=data.macAddress
        mDatabind.btnQuery.setOnClickListener {
            BleConnector.getInstance().bindTarget(macAddress)
        }


    }

    override fun layoutId(): Int = R.layout.activity_my

    override fun onStart() {
        super.onStart()
        // Set to true here and back to false in onStop, so it is true only while this screen is
        // started.
        BleConnector.getInstance().inActivity=true
    }

    override fun onStop() {
        super.onStop()
        BleConnector.getInstance().inActivity=false
    }
}
