/*
 * Lists nearby Bluetooth devices found by a BleManager scan. initView marks BleConnector as being
 * in this activity and posts startScanTask on the shared AppStore handler after one second.
 * onDestroy removes that task and clears the flag. startScan refuses to scan while the GPS
 * provider is off. Otherwise scanCallback switches the button between its idle and scanning
 * states, clears the list when a scan starts, and adds each named, not-yet-listed device, putting
 * the current car's device first.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityBleListBinding
import com.rennefen.digitalcarkey.ui.adapter.BleScanAdapter
import ble.BleConnector
import ble.BleScanResult
import helper.init
import helper.showMessageDialog
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 蓝牙列表
 */
class BleScanListActivity : BaseActivity<BaseViewModel, ActivityBleListBinding>() {
    private val adapter = BleScanAdapter()

    companion object Launcher {
        fun start() {
            ActivityUtils.startActivity(BleScanListActivity::class.java)
        }
    }

    override fun layoutId() = R.layout.activity_ble_list

    override fun initView(savedInstanceState: Bundle?) {
        //进入
        BleConnector.getInstance().saveInActivity(true, false)
        setPageTitleWithDefaults(getString(R.string.ble_list)) { onNavigationClick(it) }
        mDatabind.rvList.init(LinearLayoutManager(this), adapter)
        mDatabind.btnScan.setOnClickListener {
            onScanClick(it)
        }
        // Despite the name, true enables the button with the execute-scan label; only false shows
        // the scanning state.
        setScanning(true)
        // A tap within this second runs the scan at once, and the posted task then runs startScan
        // again.
        AppStore.getInstance().getHandler().postDelayed(startScanTask, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending task stops a scan from starting after the activity is destroyed
        // within its first second.
        AppStore.getInstance().getHandler().removeCallbacks(startScanTask)
        BleConnector.getInstance().setInActivity(false)
    }

    private fun onNavigationClick(toolbar: Toolbar) {
        finish()
    }

    private fun onScanClick(v: View) {
        // Runs the same task directly, so a manual tap skips the one-second delay.
        startScanTask.run()
    }


    private val startScanTask = Runnable {
        startScan()
    }

    private fun startScan() {
        //先判断GPS是否开启
        val locationManager =
            Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked. When it is off, a dialog is shown, no scan starts and
        // the button stays enabled.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showMessageDialog(getString(R.string.ble_reason_3))
            return
        }
        //GPS已开启，开始扫描
        BleManager.getInstance().scan(scanCallback)

    }


    private val scanCallback = object : BleScanCallback() {
        override fun onScanFinished(scanResultList: List<BleDevice>) {
            setScanning(true)
        }

        override fun onScanStarted(success: Boolean) {
            if (success) {
                setScanning(false)
                // The list is cleared only once a scan has really started, so a failed start keeps
                // the previous results.
                adapter.setList(ArrayList())
            }
        }

        override fun onScanning(result: BleDevice) {
            val item = BleScanResult(result)
            // contains depends on BleScanResult equality to drop repeated reports. Entries whose
            // name is null or empty are skipped.
            if (!adapter.data.contains(item) && !StringUtils.isEmpty(item.name)) {
                //优先插入已经绑定的车辆
                val c = AppStore.getInstance().getCurrentCar()
                val macAddress = c.macAddress
                // A device whose MAC matches the current car goes to index 0. For example, a list
                // of A, B becomes car, A, B.
                if (macAddress == result.mac) {
                    adapter.addData(0, item)
                } else {
                    adapter.addData(item)
                }
            }
        }
    }

    /**
     * true means idle (enabled, scan label); false means scanning (disabled, scanning label).
     */
    private fun setScanning(b: Boolean) {
        updateScanButton(b)
    }

    private fun updateScanButton(enable: Boolean) {
        mDatabind.btnScan.text = getString(if (enable) R.string.execute_scan else R.string.scanning)
        mDatabind.btnScan.isEnabled = enable
    }
}
