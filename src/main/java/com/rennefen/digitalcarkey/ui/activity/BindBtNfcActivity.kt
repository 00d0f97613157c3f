/*
 * Binds a terminal number to the current car, then forwards to the NFC page. The number is typed
 * or filled in from a scan, and submitTerminal sends it to fastBindGps on the inherited
 * RequestGpsVM only if it passes isTerminal. A successful bind triggers a car list request. The
 * list observer then decides whether to open NFCActivity51 and close this page.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.ScanHelper
import com.rennefen.digitalcarkey.databinding.ActivityBindGps51Binding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import helper.showMessageDialog
import me.hgj.jetpackmvvm.ext.util.isTerminal

class BindBtNfcActivity : BaseActivity<RequestGpsVM, ActivityBindGps51Binding>() {

    /**
     * This sits alongside the inherited mViewModel: the bind goes through mViewModel and the
     * follow-up car list request goes through this one.
     */
    private val viewModel: RequestCarViewModel by viewModels()

    companion object {

        fun start() {
            ActivityUtils.startActivity(BindBtNfcActivity::class.java)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.nfc_set)) { finish() }
        addLoadingObserve(mViewModel)
        // Both view models are observed so the loading indicator covers the bind call and the list
        // refresh that follows it.
        addLoadingObserve(viewModel)

        mDatabind.btnSubmit.setOnClickListener {
            submitTerminal()
        }

        mDatabind.ivScan.setOnClickListener {
            ScanHelper.startScan()
        }
    }

    override fun createObserver() {
        mViewModel.fastBindResult.observe(this) { res ->
            res?.let {
                if (it.isSuccess()) {
                    // Only a successful bind reloads the list to check whether btNfc is now set; a
                    // failure keeps the user here with the error text.
                    viewModel.requestCarList(true)
                } else {
                    showMessageDialog(res.errorMsg())
                }
            }
        }

        // Opens the NFC page once the current car reports a bound Bluetooth NFC device
        viewModel.carListResult.observe(this) {
            if (it.isSuccess()) {
                val car = AppStore.getInstance().getCurrentCar()
                it.data()?.forEach { t ->
                    LogUtils.e("${t.carId}   ${car.carId}"+"  bfn")
                    if (t.carId == car.carId && t.btNfc != null) {
                        NFCActivity51.start()
                        finish()
                        // Returning on the first match starts NFCActivity51 once; if no entry
                        // matches, the page stays open.
                        return@observe
                    }
                }
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_bind_gps_51

    fun submitTerminal() {
        val car = AppStore.getInstance().getCurrentCar()
        val terminal = mDatabind.etInput.text.toString().trim()
        if (terminal.isTerminal()) {
            mViewModel.fastBindGps(car.carId, terminal)
        } else {
            ToastUtils.showLong(R.string.hint_input_terminal)
        }
    }

    private fun setTerminalText(it: String) {
        mDatabind.etInput.setText(it )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Whatever parseScanResult returns replaces the input field's contents.
        setTerminalText(ScanHelper.parseScanResult(requestCode, resultCode, data))
    }
}
