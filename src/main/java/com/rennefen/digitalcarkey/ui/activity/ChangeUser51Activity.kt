/*
 * Transfers the current car to another account in two server steps. A tap checks that the account
 * and password fields are both filled, then asks the view model to verify the password. Only a
 * successful verification starts the transfer of the car held by the app-wide store. Only a
 * successful transfer signals the change, reloads the car list and closes the screen once the
 * dialog is confirmed. A failure at either step shows its error in a tip dialog and leaves the
 * screen open.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityChangeUser51Binding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import helper.DialogHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ChangeUser51Activity : BaseActivity<BaseViewModel, ActivityChangeUser51Binding>() {

    /**
     * Requests go through this separately obtained view model rather than the base class's generic
     * one, which is why initView ties the loading indicator to it.
     */
    private val viewModel: RequestCarViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.car_trans)) { finish() }

        mDatabind.let {
            addLoadingObserve(viewModel)

            it.btnConfirm.setOnClickListener {
                val phoneNumber = mDatabind.etPhone.text.toString().trim()
                // Unlike the account, the password is not trimmed, so a password made only of
                // spaces passes the empty check.
                val pwd = mDatabind.etPwd.text.toString()
                if (phoneNumber.isEmpty()) {
                    ToastUtils.showShort(R.string.hint_input_account)
                    return@setOnClickListener
                }

                if (pwd.isEmpty()) {
                    ToastUtils.showShort(R.string.hint_input_password)
                    return@setOnClickListener
                }

                viewModel.verifyPassword(pwd)
            }

        }
    }

    override fun createObserver() {


        /**
         * Once the password is verified, transfer the car to the entered account
         */
        viewModel.verifyPasswordResult.observe(this) {
            when {
                // A null result is ignored, so neither a dialog nor a transfer follows.
                it == null -> Unit

                it.isSuccess() -> {
                    val carBean = AppStore.appViewModel().currentCar()
                    // The account is read again when verification returns, and trimmed here as
                    // in the click check, so the field's current text at that moment, without
                    // surrounding spaces, is what gets sent.
                    val phoneNumber = mDatabind.etPhone.text.toString().trim()
                    viewModel.transferCar(carBean.carId,phoneNumber)
                }

                else -> {
                    DialogHelper.showTipDialog(this, it.errorMessage())
                }
            }
        }

        viewModel.transferCarResult.observe(this) {
            when {
                it == null -> Unit

                it.isSuccess() -> {
                    // Setting the shared event to true lets other observers of car changes react
                    // to the new owner.
                    AppStore.eventViewModel().carChangedEvent().value = true
                    viewModel.refreshCarList(false)
                    // The screen closes only through the dialog's positive action.
                    DialogHelper.showTipDialog(this, getString(R.string.change_success), positiveAction = { finish() })
                }

                else -> {
                    DialogHelper.showTipDialog(this, it.errorMessage())
                }
            }
        }
    }

    override fun layoutId() = R.layout.activity_change_user_51

}
