/*
 * Hands the current car's key over to another account in two requests. Confirm checks both fields
 * and asks for a password check. createObserver passes that result to onCheckResult, which starts
 * the key change. onChangeResult then marks the car list as changed, reloads it and shows a
 * message that closes the host activity when confirmed. A failure at either step shows the
 * server's error text and leaves the screen open.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.databinding.FragmentChangeUserBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import helper.showMessage
import result.ApiResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class KeyChangeUserFragment : BaseFragment<BaseViewModel, FragmentChangeUserBinding>() {
    /**
     * Created through viewModels(), so it is scoped to this fragment; every request and result
     * stream here goes through this one instance.
     */
    private val viewModel: RequestCarViewModel by viewModels()

    override fun layoutId(): Int {
        return R.layout.fragment_change_user
    }

    override fun initView(savedInstanceState: Bundle?) {
        initToolbar(
            getString(R.string.change_key)
        ) { onNavigationClick(it) }
        addLoadingObserve(viewModel)
        mDatabind.btnConfirm.setOnClickListener { onSaveClick(it) }
    }

    private fun onNavigationClick(toolbar: Toolbar) {
        finishActivity()
    }

    private fun onSaveClick(view: View) {
        val transferUserName = mDatabind.etPhone.text.toString().trim()
        val password = mDatabind.etPwd.text.toString()
        // Both fields must be non-empty before the password check is sent. The account is
        // trimmed here, as when it is sent.
        if (transferUserName.isEmpty()) {
            ToastUtils.showShort(R.string.hint_input_account)
            return
        }
        if (password.isEmpty()) {
            ToastUtils.showShort(R.string.hint_input_password)
            return
        }
        viewModel.verifyPassword(password)
    }

    override fun createObserver() {
        // Tied to viewLifecycleOwner, so these observers are removed when the fragment's view is
        // destroyed and only get results while the view is alive.
        viewModel.verifyPasswordResult().observe(viewLifecycleOwner) {
            onCheckResult(it)
        }
        viewModel.changeUserResult().observe(viewLifecycleOwner) {
            onChangeResult(it)
        }
    }

    // Password accepted: hand the current car's key over to the entered account
    private fun onCheckResult(it: ApiResult<*>?) {
        it?.let {
            if (it.isSuccess()) {
                val car = AppStore.appViewModel().currentCar()
                // The account is read from the field again when the check result arrives, and
                // trimmed the same way as in onSaveClick.
                val targetUserId = mDatabind.etPhone.text.toString().trim()
                viewModel.changeKeyUser(car.carId, targetUserId)
            } else {
                showMessage(
                    it.errorMsg()
                )
            }
        }
    }

    private fun onChangeResult(it: ApiResult<*>?) {
        it?.let {
            if (it.isSuccess()) {
                // Sets the app-wide car-list flag before asking for a fresh car list, so observers
                // of carListChanged see the change.
                AppStore.eventViewModel().carListChanged().value = true
                viewModel.requestCarList(false)
                showMessage(
                    getString(R.string.change_success),
                    positiveAction = {
                        finishActivity()
                    })
            } else {
                showMessage(
                    it.errorMsg()
                )
            }
        }
    }
    /**
     * The safe cast makes this do nothing when context is null or is not an Activity.
     */
    private fun finishActivity() {
        (context as? Activity)?.finish()
    }
}
