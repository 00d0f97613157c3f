/*
 * A settings screen for the car currently selected in the shared app store. It reads that car to
 * decide which rows are shown and what they do, and sends taps either to other screens or to
 * confirmation dialogs that call unbind or delete requests on two view models. Results come back
 * through LiveData observers registered in createObserver, and most successful results close the
 * screen. Deleting takes two steps: the password dialog asks for verification, and only a
 * successful verification result sends the real delete request.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.weight.InputDialog
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.databinding.ActivityCarSetBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import helper.showMessage

class CarSet51Activity : BaseActivity<RequestGpsVM, ActivityCarSetBinding>() {
    companion object Launcher {
        /**
         * The car goes into the shared selectedCarData before launch because initView reads it
         * back from there, not from intent extras.
         */
        fun start(data: CarBean) {
            AppStore.instance().selectedCarData().value = data
            ActivityUtils.startActivity(CarSet51Activity::class.java)
        }
    }

    private val carViewModel by viewModels<RequestCarViewModel>()
    /**
     * Kept so the verification observer can dismiss the password dialog once the password is
     * accepted; it stays null until showDeleteCarDialog runs.
     */
    private var dialog: InputDialog? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Each view model reports its own loading state, so both must be registered.
        addLoadingObserve(mViewModel)
        addLoadingObserve(carViewModel)
        val carBean = AppStore.instance().selectedCarData().value
        setPageTitleWithDefaults(
            "${getString(R.string.set)} ${carBean?.plateNo}",
            onBackClick = { finish() }
        )

        mDatabind.lNfc.setOnClickListener {
            openNfcPage()
        }
        mDatabind.lGySet.setOnClickListener {
            ActivityUtils.startActivity(GYSet51Activity::class.java)
        }
        mDatabind.lGcSet.setOnClickListener {
            GCSet51Activity.start(this)
        }
        mDatabind.lCarConfigData.setOnClickListener {
            CarConfigDataListActivity.launcher.start()
        }
        mDatabind.lUserConfig.setOnClickListener {
            ActivityUtils.startActivity(UserConfigActivity::class.java)
        }
        mDatabind.lChangeUser.setOnClickListener {
            ActivityUtils.startActivity(ChangeUser51Activity::class.java)
        }

        mDatabind.lUnbindNfc.setOnClickListener {
            showMessage(
                getString(R.string.unbind_nfc_ter),
                positiveButtonText = getString(R.string.unbind),
                positiveAction = {
                    val car = AppStore.instance().selectedCar()
                    val btNfc = car.btNfc
                    if (btNfc != null) {
                        // The unbind request is sent only if the car still has an NFC device when
                        // the user confirms; otherwise the dialog simply closes.
                        carViewModel.unbindBtNfc(car.carId, btNfc.btNfcId)
                    }
                },
                negativeButtonText = getString(R.string.cancel),
                negativeAction = {}
            )
        }
        mDatabind.lCarInfo.setOnClickListener {
            carBean?.let {
                CarInfo51Activity.start(this, it)
            }
        }

        mDatabind.lDeleteCar.setOnClickListener {
            showDeleteCarDialog()
        }
        // Row visibility is set once here from the stored car and is not refreshed later while the
        // screen stays open.
        val car = AppStore.instance().selectedCar()
        val hasGps = car.hasWG4G()
        val hasNfc = car.btNfc != null
        mDatabind.lUnbindNfc.visibility = if (hasNfc) View.VISIBLE else View.GONE
        mDatabind.lGps.visibility = if (hasGps) View.VISIBLE else View.GONE

        // Without a bound gps, the row shows the not-bound label instead of a terminal number.
        val sn = AppStore.instance().selectedCar().gps?.terminalNo ?: getString(R.string.not_bind)
        mDatabind.lGps.desc = sn
        // The car is read again at click time: with a bound gps the user is asked to confirm
        // unbinding, otherwise the bind screen opens.
        mDatabind.lGps.setOnClickListener {
            val carInfo = AppStore.instance().selectedCar()
            val gps = carInfo.gps
            if (gps != null) {
                showMessage(
                    getString(R.string.unbind_gps_hint),
                    getString(R.string.unbind_gps),
                    getString(R.string.unbind),
                    positiveAction = {
                        unbindGps()

                    },
                    getString(R.string.cancel),
                    negativeAction = {}
                )
            } else {
                ActivityUtils.startActivity(BindGpsActivity51::class.java)
            }
        }
    }

    /**
     * The gps is checked again because the stored car may have lost its gps since the dialog
     * opened.
     */
    fun unbindGps(){
        val carInfo = AppStore.instance().selectedCar()
        val gps = carInfo.gps
        if (gps != null) {
            mViewModel.unbindGps(carInfo.carId, gps.gpsId)
        }
    }

    override fun layoutId(): Int = R.layout.activity_car_set

    override fun createObserver() {
        super.createObserver()
        // A null value means no result yet, so it is skipped, as in each observer below.
        carViewModel.deleteCarResult.observe(this) { result ->
            result ?: return@observe
            if (result.isSuccess)
                finish()
            else
                showMessage(result.msg)
        }

        mViewModel.bindResult.observe(this) { result ->
            result ?: return@observe
            // Only results tagged with logo 1 are handled here; any other logo value is ignored.
            when (result.logo) {
                1 -> {
                    if (result.isSuccess) {
                        ToastUtils.showLong(R.string.operate_success)
                        finish()

                    } else {
                        showMessage(result.msg)
                    }
                }
            }
        }
        carViewModel.unbindBtNfcResult.observe(this) { result ->
            result ?: return@observe
            if (result.isSuccess)
                finish()
            else
                showMessage(result.msg)
        }
        carViewModel.deleteAuthorizeCarResult.observe(this) { result ->
            result ?: return@observe
            if (result.isSuccess)
                finish()
            else
                showMessage(result.msg)
        }
        // On success, isAuthorizeCar equal to 1 deletes by carAuthorizeId, with the answer
        // arriving on deleteAuthorizeCarResult; any other value deletes by carId and digitalKeyId,
        // answered on deleteCarResult.
        carViewModel.verifyPasswordResult.observe(this) { result ->
            result ?: return@observe
            if (result.isSuccess) {
                dialog?.dismiss()
                val car = AppStore.instance().selectedCar()
                if (car.isAuthorizeCar == 1) {
                    carViewModel.deleteCarByAuthorize(car.carAuthorizeId)
                } else {
                    carViewModel.deleteCar(car.carId, car.digitalKeyId)
                }
            } else {
                showMessage(result.msg)
            }
        }
    }

    fun showDeleteCarDialog() {
        // A new dialog is built on each tap, and confirming does not close it; it stays open until
        // verification succeeds.
        val inputDialog = InputDialog(this).setVerifyPasswordType(
            getString(R.string.alert),
            getString(R.string.delete_car_verify),
            hint = getString(R.string.hint_input_login_pwd)
        )

        inputDialog.tv_confirm.setOnClickListener {
            val password = inputDialog.et_input_password.text.toString()
            // An empty password sends no request and shows no message.
            if (password.isNotEmpty())
                carViewModel.verifyPassword(password)
        }

        dialog = inputDialog
        inputDialog.show()
    }

    /**
     * A car with the NFC function but no bound device goes to binding; a bound car, or one without
     * the function, opens NFCActivity51.
     */
    fun openNfcPage() {
        val car = AppStore.instance().selectedCar()
        if (car.hasNFCFunction()) {
            if (car.btNfc == null) BindBtNfcActivity.start() else NFCActivity51.start()
        } else {
            NFCActivity51.start()
        }
    }
}
