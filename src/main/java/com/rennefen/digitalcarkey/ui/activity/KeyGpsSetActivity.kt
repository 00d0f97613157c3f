/*
 * Shows the current car's GPS terminal number and lets the user unbind it after confirming. The
 * unbind goes through RequestGpsVM, and its result arrives on bindResult. On success a dialog that
 * cannot be dismissed flags a car refresh, reloads the car list and closes the screen. On failure
 * the error message is shown.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityNetMoreBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import helper.DialogHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class KeyGpsSetActivity : BaseActivity<BaseViewModel, ActivityNetMoreBinding>() {

    override fun layoutId(): Int {
        return R.layout.activity_net_more
    }

    private val gpsVm: RequestGpsVM by viewModels()
    val carVm: RequestCarViewModel by viewModels()

    override fun createObserver() {
        // This observer receives the result of unbindGps; a null result is ignored.
        gpsVm.bindResult.observe(this) { result ->
            result?.apply {
                if (result.isSuccess()) {
                    // Because the dialog is not cancelable, the only way to dismiss it is the
                    // positive action, so the refresh, the reload and finish run whenever the
                    // dialog is dismissed.
                    DialogHelper.showDialog(this@KeyGpsSetActivity, getString(R.string.operate_success), positiveAction = {
                        AppStore.eventViewModel().refreshCar().value = true
                        carVm.loadCarList(false)
                        finish()
                    }, cancelable = false)
                } else {
                    DialogHelper.showDialog(this@KeyGpsSetActivity, errorMsg())
                }
            }
        }
    }

    override fun initView(savedState: Bundle?) {
        addLoadingObserve(gpsVm)
        val carBean = AppStore.appViewModel().currentCar()
        setPageTitleWithDefaults(carBean.plateNo) { finish() }
        // When the car has no GPS record the row's description is set to null.
        mDatabind.itemTerminal.desc = carBean.gps?.terminalNo
        mDatabind.itemTerminal.setOnClickListener {
            DialogHelper.showDialog(this, getString(R.string.hint_unbind_gps), positiveAction = {
                unbindGps()
            }, negativeButtonText = getString(R.string.cancel), cancelable = false)
        }
    }

    private fun unbindGps() {
        val carBean = AppStore.appViewModel().currentCar()
        // The car is read again when the user taps, and if it has no GPS record nothing is
        // requested and no dialog follows.
        if (carBean.gps != null) gpsVm.unbindGps(carBean.carId, carBean.gps!!.gpsId)
    }

}
