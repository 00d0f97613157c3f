/*
 * Lets the signed-in user delete their account after confirming in a dialog. Confirming calls
 * deleteAccount, which sends the stored user's mobile to RequestCarViewModel. The observer on
 * deleteAccountResult shows a toast and sets the global login state to false on success. On
 * failure it shows the error message unless the code is 401.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityAccountSafeBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class AccountSafeActivity : BaseActivity<BaseViewModel, ActivityAccountSafeBinding>() {

    /**
     * Requests go through this activity-scoped view model rather than the generic mViewModel.
     */
    private val requestCarViewModel by viewModels<RequestCarViewModel>()

    override fun layoutId(): Int {
        return R.layout.activity_account_safe
    }

    override fun createObserver() {
        super.createObserver()
        requestCarViewModel.deleteAccountResult.observe(this) { result ->
            result ?: return@observe
            if (result.isSuccess) {
                ToastUtils.showShort(R.string.operate_success)
                // The activity does not finish itself here; code that observes loginState reacts
                // to the change.
                AppStore.instance.loginState.value = false
            } else if (result.code != 401) {
                ToastUtils.showShort(result.errorMsg)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.account_safe)) { finish() }
        mDatabind.deleteUserLabel.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(R.string.alert)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    deleteAccount()
                }
                .setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .setMessage(getString(R.string.hint_delete_account))
                .create()
                .show()
        }
    }

    private fun deleteAccount() {
        // With no stored user info, no request is sent and the user gets no feedback.
        val userInfo = AppStore.instance.userInfo.value
        userInfo?.apply {
            requestCarViewModel.requestDeleteAccount(userInfo.mobile)
        }
    }
}
