/*
 * Binds a GPS terminal to the current car. The user types a controller ID or scans one, and
 * bindTerminal checks it with isTerminal before asking RequestGpsVM to bind it. createObserver
 * watches bindResult and routes each result to handleResult. On success, the dialog's positive
 * action calls navigateAfterBind, which either finishes or returns to CarListActivity depending on
 * the toCarList extra read in initView. Scan results come back through onActivityResult and
 * replace the input text.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.ScanHelper
import com.rennefen.digitalcarkey.databinding.ActivityBindGps51Binding
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import helper.showMessageDialog
import result.ApiResult
import me.hgj.jetpackmvvm.ext.util.isTerminal

class BindGpsActivity51 : BaseActivity<RequestGpsVM, ActivityBindGps51Binding>() {

    //true-绑定后进入对应的车辆列表; false-直接退出
    private var toCarList: Boolean = true
    override fun layoutId() = R.layout.activity_bind_gps_51

    override fun createObserver() {
        mViewModel.bindResult.observe(this, ::handleResult)
    }

    private fun handleResult(r: ApiResult<*>?) {
        // Null results are ignored, so nothing is shown until the view model posts a value.
        if (r != null) {
            if (r.isSuccess()) {
                //绑定成功
                val msg = getString(R.string.operate_success)
                // The success dialog is not cancelable, so it is meant to be closed through its
                // positive action, which starts navigation.
                showMessageDialog(
                    message = msg,
                    positiveAction = {
                        //进入下一页
                        navigateNext()
                    },
                    cancelable = false)
            } else {
                // On failure only the server message is shown and the page stays open for another
                // try.
                showMessageDialog(message = r.getMessage())
            }
        }
    }

    private fun navigateNext() {
        //跳转
        navigateAfterBind()
    }

    private fun showTerminal(res: String) {
        mDatabind.etInput.setText(res)
    }


    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.bind_gps)) { onNavigationClick(it) }
        addLoadingObserve(mViewModel)
        mDatabind.btnSubmit.setOnClickListener {
            onConfirmClick(it)
        }
        mDatabind.ivScan.setOnClickListener {
            onHelpClick(it)
        }
        // Defaults to true when the extra is absent, so a launch without it returns to the car
        // list after binding.
        toCarList = intent.getBooleanExtra(AppConfig.getExtraToCarList(), true)
    }

    private fun onNavigationClick(toolbar: Toolbar) {
        finish()
    }

    private fun onConfirmClick(view: View) {
        //绑定
        bindTerminal()
    }

    private fun onHelpClick(view: View) {
        //扫码
        ScanHelper.startScan()
    }

    private fun bindTerminal() {
        val car = AppStore.getInstance().getCurrentCar()
        val controllerId = mDatabind.etInput.text.toString().trim()
        // The input is trimmed first. If isTerminal rejects it, no request is sent and a hint
        // toast is shown instead.
        if (controllerId.isTerminal()) {
            //绑定
            mViewModel.bindGps(car.carId, controllerId)
        } else {
            ToastUtils.showLong(R.string.hint_input_terminal)
        }
    }

    private fun navigateAfterBind() {
        if (!toCarList) {
            finish()
        } else {
            Intent(this, CarListActivity::class.java).apply {
                // CLEAR_TOP brings back an existing CarListActivity in the task and finishes the
                // activities above it, including this one, instead of stacking a new list.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
            }
        }
    }

    companion object Launcher {
        fun start(toCarList: Boolean) {
            // When there is no top activity, nothing is launched.
            ActivityUtils.getTopActivity()?.let {
                Intent(it, BindGpsActivity51::class.java).apply {
                    putExtra(AppConfig.getExtraToCarList(), toCarList)
                }.also { i -> ActivityUtils.startActivity(i) }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result goes to parseScanResult, and its return value overwrites the input
        // text, whatever the request code.
        showTerminal(ScanHelper.parseScanResult(requestCode, resultCode, data))
    }

}
