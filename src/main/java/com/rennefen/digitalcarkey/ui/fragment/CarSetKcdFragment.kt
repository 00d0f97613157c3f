/*
 * Shows the settings menu for the car held in AppStore. Each row either opens another activity or
 * starts a GPS unbind or NFC flow. The observers in createObserver handle the view-model results:
 * a successful bind or operation result reloads the key list, and a failed one shows its message
 * in a dialog. A successful authorization-key result dismisses the input dialog and then either
 * deletes the car authorization or stops the digital key, which later reloads the keys. Changes to
 * the car in AppStore, and header changes, refresh which GPS and authorization rows are visible.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.app.weight.InputDialog
import com.rennefen.digitalcarkey.databinding.FragmentCarSetKcdBinding
import com.rennefen.digitalcarkey.ui.activity.AuthorListActivity
import com.rennefen.digitalcarkey.ui.activity.BindBtNfcActivity
import com.rennefen.digitalcarkey.ui.activity.BindGpsActivity51
import com.rennefen.digitalcarkey.ui.activity.CarInfo51Activity
import com.rennefen.digitalcarkey.ui.activity.CarModelListActivity
import com.rennefen.digitalcarkey.ui.activity.ChangeUser51Activity
import com.rennefen.digitalcarkey.ui.activity.GCSet51Activity
import com.rennefen.digitalcarkey.ui.activity.GYSet51Activity
import com.rennefen.digitalcarkey.ui.activity.NFCActivity51
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import helper.DialogHelper

class CarSetKcdFragment : BaseFragment<RequestGpsVM, FragmentCarSetKcdBinding>() {
    override fun layoutId(): Int = R.layout.fragment_car_set_kcd
    private val carViewModel: RequestCarViewModel by viewModels()
    var inputDialog: InputDialog? = null

    override fun createObserver() {
        super.createObserver()
        // Only results whose data equals 1 are handled here, and any other value is ignored, so a
        // success reloads the key list quietly with getKeyList(false).
        mViewModel.bindResult.observe(this) { result ->
            if (result != null && result.data == 1) {
                if (result.isSuccess) {
                    ToastUtils.showLong(R.string.operate_success)
                    carViewModel.getKeyList(false)
                } else {
                    DialogHelper.showMessage(this, result.errorMessage)
                }
            }
        }
        // This observer only reports failures, so a successful result passing through here gives
        // no feedback on this screen.
        carViewModel.resultErrorLiveData.observe(this) {
            if (it != null && !it.isSuccess) {
                DialogHelper.showMessage(this, it.errorMessage)
            }
        }
        carViewModel.resultOperateLiveData.observe(this) { result ->
            if (result == null) return@observe
            if (result.isSuccess) {
                carViewModel.getKeyList(false)
            } else {
                DialogHelper.showMessage(this, result.errorMessage)
            }
        }
        // Observers already tied to this owner are removed first, so running createObserver again
        // leaves a single car observer and refreshes visibility only once.
        AppStore.getInstance().carLiveData.removeObservers(this)
        AppStore.getInstance().carLiveData.observe(this) {
            refreshGpsAndAuthorVisibility()
        }
        carViewModel.resultAuthorizationKeyLiveData.observe(this) { result ->
            if (result == null) return@observe
            if (result.isSuccess) {
                inputDialog?.dismiss()
                val car = AppStore.getInstance().car
                // When isAuthorizeCar is 1, success deletes the authorised car by carAuthorizeId.
                // Any other value stops the digital key by carId and digitalKeyId.
                if (car.isAuthorizeCar==1) {
                    carViewModel.deleteCarAuthor(car.carAuthorizeId)
                } else {
                    carViewModel.stopDigitalKey(car.carId, car.digitalKeyId)
                }
            } else {
                DialogHelper.showMessage(this, result.errorMessage)
            }
        }
    }

    /**
     * Both view models drive the loading indicator, so a request from either one shows it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(mViewModel)
        addLoadingObserve(carViewModel)

        mDatabind.tvNfc.setOnClickListener {
            openNfcSettings()
        }
        mDatabind.tvGy.setOnClickListener {
            ActivityUtils.startActivity(GYSet51Activity::class.java)
        }
        mDatabind.tvGc.setOnClickListener {
            (activity as? BaseActivity<*, *>)?.run {
                GCSet51Activity.start(this)
            }
        }
        mDatabind.tvCarModel.setOnClickListener {
            ActivityUtils.startActivity(CarModelListActivity::class.java)
        }
        mDatabind.tvChangeUser.setOnClickListener {
            ActivityUtils.startActivity(ChangeUser51Activity::class.java)
        }
        mDatabind.tvCarInfo.setOnClickListener {
            // This starts from the current top activity rather than this fragment's host, and
            // nothing happens if there is none.
            ActivityUtils.getTopActivity()?.let { activity ->
                CarInfo51Activity.start(activity, AppStore.getInstance().car)
            }
        }
        mDatabind.tvGps.setOnClickListener {
            // A car that already has a GPS gets a confirm dialog whose unbind button calls
            // unbindGps, while a car without one goes to the bind screen with false.
            if (AppStore.getInstance().car.gps != null) {
                DialogHelper.showConfirm(this,
                    getString(R.string.unbind_gps_hint),
                    getString(R.string.unbind_gps),
                    getString(R.string.unbind), {
                        unbindGps()
                    },
                    getString(R.string.cancel)
                , {})
            } else {
                BindGpsActivity51.start(false)
            }
        }
        mDatabind.tvAuthor.setOnClickListener {
            // The car is read when the row is tapped, so the list shows whichever car AppStore
            // holds at that moment.
            val car = AppStore.getInstance().car
            AuthorListActivity.start(car)
        }
    }

    /**
     * 解绑GPS
     */
    private fun unbindGps() {
        val car = AppStore.getInstance().car
        // When gps is null by the time the unbind is confirmed, no request is sent.
        car.gps?.apply {
            mViewModel.unbindGps(car.carId, this.gpsId)
        }
    }

    private fun openNfcSettings() {
        val car = AppStore.getInstance().car
        // Only a car with the NFC function and no btNfc goes to BindBtNfcActivity. For example, an
        // NFC car with btNfc set, or a car without the NFC function, opens NFCActivity51.
        if (car.hasNFCFunction()) {
            val btNfc = car.btNfc
            if (btNfc == null) {
                BindBtNfcActivity.start()
                return
            }
        }
        NFCActivity51.start()
    }

    override fun onHeaderChanged(show: Boolean, desc: String) {
        super.onHeaderChanged(show, desc)
        refreshGpsAndAuthorVisibility()
    }

    /**
     * 刷新GPS和授权显示
     */
    fun refreshGpsAndAuthorVisibility() {
        val car = AppStore.getInstance().car
        // GPS follows hasWG4G, and the authorization row shows only when isAuthorizeCar is 0, so a
        // value of 1 (an authorised car) hides it.
        val hasGps = car.hasWG4G()
        val isAuthor = car.isAuthorizeCar==0
        mDatabind.tvGps.isVisible = hasGps
        mDatabind.tvAuthor.isVisible = isAuthor

    }
}
