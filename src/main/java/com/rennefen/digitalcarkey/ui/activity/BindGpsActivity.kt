/*
 * Binds a terminal number to the current car, then asks for location permissions before moving on
 * to KeyNetActivity. bindTerminal trims the input and passes only a value that satisfies
 * isTerminal to bindGps, along with the current car's carId. A successful result refreshes the car
 * list and shows a success dialog whose confirm button starts the permission request. The
 * permission callback finishes this activity whatever the outcome.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.Manifest
import android.os.Bundle
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.permissionx.guolindev.PermissionX
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityBindGpsBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import helper.showMessageDialog
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.isTerminal

/**
 * The base view model type is the plain BaseViewModel, so the page works through the two view
 * models declared below.
 */
class BindGpsActivity : BaseActivity<BaseViewModel, ActivityBindGpsBinding>() {

    val gpsViewModel: RequestGpsVM by viewModels()
    private val carViewModel: RequestCarViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.bind_gps)) { finish() }
        // Only the GPS view model drives the loading indicator; the car list refresh runs without
        // it.
        addLoadingObserve(gpsViewModel)

        mDatabind.btnSubmit.setOnClickListener {
            bindTerminal()
        }
    }

    override fun createObserver() {
        gpsViewModel.bindResult.observe(this) { res ->
            res?.let {
                if (it.isSuccess()) {
                    carViewModel.requestCarList(false)
                    val s = getString(R.string.operate_success)
                    // With cancelable set to false, the way forward is the confirm button, which
                    // starts the permission request.
                    showMessageDialog(s, positiveAction = {
                        requestLocationPermissions()
                    }, cancelable = false)
                } else {
                    showMessageDialog(res.errorMsg())
                }
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_bind_gps

    private fun bindTerminal() {
        val terminal = mDatabind.etInput.text.toString().trim()
        if (terminal.isTerminal()) {
            val car = AppStore.getInstance().getCurrentCar()
            gpsViewModel.bindGps(car.carId,terminal)
        } else {
            ToastUtils.showLong(R.string.hint_input_terminal)
        }
    }

    fun requestLocationPermissions(){
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
            .onExplainRequestReason { scope, deniedList ->
                val message = getString(R.string.hint_permission_location_user)
                val positiveText = getString(R.string.agree)
                val negativeText = getString(R.string.refuse)
                scope.showRequestReasonDialog(deniedList, message, positiveText, negativeText)
            }
            .onForwardToSettings { scope, deniedList ->
                val message = getString(R.string.hint_open_location_permission)
                val positiveText = getString(R.string.set)
                scope.showForwardToSettingsDialog(deniedList, message, positiveText)
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    ActivityUtils.startActivity(KeyNetActivity::class.java)
                }
                this.finish()
            }
    }
}
