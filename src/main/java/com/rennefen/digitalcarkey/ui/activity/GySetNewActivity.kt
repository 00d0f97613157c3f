/*
 * Shows the calibration values carried in the car status stream and sends new calibration settings
 * to the car over BLE. Each emission from AppStore's data is parsed with CarStatus.parse. The lock
 * and unlock values are pushed to gySetView and its labels every time. The live current value is
 * throttled through lastUpdateTime. When gySetView reports a change that should go out
 * immediately, a hex command is built and handed to BleConnector.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import ble.BleConnector
import com.blankj.utilcode.util.ActivityUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.CarStatus
import com.rennefen.digitalcarkey.databinding.ActivityGySetTestBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class GySetNewActivity : BaseActivity<BaseViewModel,ActivityGySetTestBinding>() {
    override fun layoutId(): Int {
        return R.layout.activity_gy_set_test
    }
    companion object {
        fun start() {
            ActivityUtils.startActivity(GySetNewActivity::class.java)
        }
    }

    /**
     * Starts at 0, so the first status emission always passes the throttle and shows the current
     * value at once.
     */
    private var lastUpdateTime = 0L

    override fun createObserver() {
        super.createObserver()
        // Removes any observers this activity already registered on the shared data before adding
        // a new one, so calling createObserver again does not stack duplicate callbacks.
        AppStore.getInstance().data.removeObservers(this)
        AppStore.getInstance().data.observe(this, Observer {
            val carStatus = CarStatus.parse(it)

            val gynowValue = carStatus.gyNowValue
            val gylock = carStatus.locked
            val gylockValue = carStatus.gyLockValue
            val gyunlockValue = carStatus.gyUnlockValue

            mDatabind.gySetView.setGyData(gylockValue,gyunlockValue)
            mDatabind.lock.text = getString(R.string.gy_jz_lock)+gylockValue
            mDatabind.unlock.text = getString(R.string.gy_jz_unlock)+gyunlockValue
            val time = System.currentTimeMillis()
            // Refresh the current value at most once per second
            if (time - lastUpdateTime > 1000){
                val s = if (gylock) getString(R.string.lock) else getString(
                    R.string.unlock
                )
                mDatabind.nowValue.text = getString(R.string.gy_jz_current)+"："+gynowValue+"  "+s
                mDatabind.gySetView.setNowValue(gynowValue)
                lastUpdateTime = System.currentTimeMillis()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.gy_set)){
            finish()
        }
        // A change is sent only when the view flags sendNow and checkBleConnected(true) returns
        // true. Any other change is dropped here without a message.
        mDatabind.gySetView.setOnChangeListener{ value: Int, check: Boolean,sendNow:Boolean ->
            if (sendNow && checkBleConnected(true)){
                // The byte after the value is "00" when check is true and "01" when it is false.
                // It is followed by fixed filler and the closing "24".
                val hex = if (check) "00" else "01"
                val cmd = "241108"+ AppUtil.intToHex(value)+hex+"00000000000024"
                BleConnector.getInstance().sendCmd(cmd)
            }

        }
        mDatabind.autoLayout.setOnClickListener {
            GySetAutoActivity.launchActivity()
        }
    }
}
