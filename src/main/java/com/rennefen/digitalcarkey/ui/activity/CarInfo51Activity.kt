/*
 * Edits the plate number of one car. The Launcher puts the car into the shared selected-car state,
 * and initView reads it from there. Tapping the plate row opens the plate panel. Confirming a
 * plate in the panel updates the label and remark. Save sends the car id and remark to
 * updatePlateNo. On success the result observer shows a dialog that closes the page; on failure it
 * shows the message.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.databinding.ActivityCarInfo51Binding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import helper.showTipDialog
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class CarInfo51Activity : BaseActivity<BaseViewModel, ActivityCarInfo51Binding>() {
    companion object {
        val launcher = Launcher()
        /**
         * Nothing starts when act is null.
         */
        fun start(act: Activity?, car: CarBean) = act?.let { launcher.start(it, car) }
    }

    class Launcher {
        fun start(act: Activity, car: CarBean) {
            // The car is handed over through the shared selected-car state, which initView reads
            // back.
            AppStore.getState().selectedCarData().value = car
            ActivityUtils.startActivity(CarInfo51Activity::class.java)
        }
    }

    private val viewModel: RequestCarViewModel by viewModels()
    private var car: CarBean? = null
    /**
     * This starts as the car's current plate, is replaced when a plate is confirmed in the panel,
     * and Save sends it as it is.
     */
    private var remark: String = ""

    override fun layoutId(): Int {
        return R.layout.activity_car_info_51
    }

    override fun createObserver() {
        viewModel.editCarResult.observe(this) {
            // A null result is skipped.
            it ?: return@observe
            if (it.isSuccess) {
                showTipDialog(getString(R.string.operate_success), positiveAction = {
                    finish()
                })
            } else {
                showTipDialog(it.message)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitle(getString(R.string.edit_car)) { finish() }
        // When no car is set, the plate row stays empty, and both the row click and Save do
        // nothing.
        car = AppStore.getState().selectedCarData().value
        addLoadingObserve(viewModel)
        car?.also { data ->
            mDatabind.lPlate.setDesc(data.plateNo)
            remark = data.plateNo
        }
        mDatabind.lPlate.setOnClickListener {
            car?.also { mDatabind.plateNoView.showView(true, it) }
        }
        mDatabind.plateNoView.init(this)
        // The panel closes on every action, but remark and the label change only when the flag is
        // true.
        mDatabind.plateNoView.setOnActonListener { bl, plate, data ->
            mDatabind.plateNoView.showView(false, null)
            if (bl) {
                remark = plate
                mDatabind.lPlate.setDesc(plate)
            }
        }
        mDatabind.btnSave.setOnClickListener {
            if (car != null) {
                // Save sends remark even when the plate was not changed.
                viewModel.updatePlateNo(car!!.carId, remark)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the plate panel whenever the page leaves the foreground.
        mDatabind.plateNoView.hide()
    }
}
