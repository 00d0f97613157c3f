/*
 * Lists the devices logged in to the account and lets the user remove one. Loading starts in
 * refreshDevices, from onStart or a pull-to-refresh. It turns the spinner on, and the
 * loginDevicesResult observer turns it off and fills the adapter. Tapping a row opens a confirm
 * dialog; confirming sends deleteLoginDevice with that row's id, and a successful delete reloads
 * the list. Failures show a toast, except results with code 401.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.databinding.ActivityLoginDeviceBinding
import com.rennefen.digitalcarkey.ui.adapter.LoginDeviceAdapter
import com.rennefen.digitalcarkey.viewmodel.request.RequestUserViewModel
import helper.setupList
import helper.setupRefresh
import helper.showConfirmDialog
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class LoginDeviceActivity : BaseActivity<BaseViewModel, ActivityLoginDeviceBinding>() {

    val requestViewModel by viewModels<RequestUserViewModel>()

    val adapter = LoginDeviceAdapter()

    override fun createObserver() {
        super.createObserver()
        requestViewModel.deleteLoginDeviceResult.observe(this) { resultState ->
            if (resultState.isSuccess) {
                // Reloads rather than removing the row locally, so the list always matches the
                // server's answer.
                requestViewModel.loadLoginDevices()
            } else if (resultState.code != 401) {
                ToastUtils.showShort(resultState.message)
            }
        }
        requestViewModel.loginDevicesResult.observe(this) { resultState ->
            mDatabind.swipeLayout.isRefreshing = false
            if (resultState.isSuccess) {
                adapter.setList(resultState.data)
            } else if (resultState.code != 401) {
                ToastUtils.showShort(resultState.message)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitle(getString(R.string.login_device)){
            finish()
        }
        addLoadingObserve(requestViewModel)
        mDatabind.swipeLayout.setupRefresh {
            refreshDevices()
        }
        mDatabind.rvList.setupList(
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false),
            adapter
        )
        adapter.setOnItemClickListener { _, _, position ->
            showConfirmDialog(message = getString(R.string.hint_delete_login_device),
                positiveButtonText = getString(R.string.delete),
                positiveAction = {
                    val bean=adapter.data[position]
                    requestViewModel.deleteLoginDevice(bean.id)
                },
                negativeButtonText = getString(R.string.cancel),
                negativeAction = {})
        }
    }

    override fun layoutId(): Int = R.layout.activity_login_device

    /**
     * Runs each time the activity becomes visible again, so the list is reloaded after returning
     * from another screen.
     */
    override fun onStart() {
        super.onStart()
        refreshDevices()
    }

    private fun refreshDevices() {
        requestViewModel.loadLoginDevices()
        mDatabind.swipeLayout.isRefreshing = true
    }
}
