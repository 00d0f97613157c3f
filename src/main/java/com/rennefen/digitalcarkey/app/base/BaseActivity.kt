/*
 * Base activity for screens, providing shared behaviour: loading hints, a fixed font scale and
 * AutoSize density, optional double-back exit, toolbar setup, and BLE helpers for pairing, sending
 * commands and starting OTA. createObserver subscribes to the app-wide login state. A false value
 * stores the state, drops the BLE connection and shows a re-login dialog held in loadingDialog;
 * its buttons either clear the task down to LoginActivity or dismiss the dialog. Pairing chains a
 * command send, a timed loading hint and a delayed bond request.
 */
package com.rennefen.digitalcarkey.app.base

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.bigkoo.pickerview.utils.ClsUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.ui.activity.HJOTA
import com.rennefen.digitalcarkey.ui.activity.LoginActivity
import com.rennefen.digitalcarkey.ui.activity.NrfOTA
import ble.BleConnector
import helper.HintHelper
import helper.RecyclerViewHelper
import helper.showMessage
import kotlin.system.exitProcess
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.jessyan.autosize.AutoSizeCompat
import unnamed.CacheUtil

/**
 * Activity基类
 */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>() {
    companion object {
        fun dismissDialog(activity: BaseActivity<*, *>) {
            activity.loadingDialog?.dismiss()
        }

        fun bondBleDevice() {
            // Does nothing when no device is connected; otherwise hands the connected device to
            // ClsUtils.createBond.
            BleConnector.getInstance().getConnectedDevice()?.device?.also {
                ClsUtils.createBond(it.javaClass, it)
            }
        }

        private fun navigateToLogin(activity: BaseActivity<*, *>) {
            // Other activities are closed first, then LoginActivity is started and this one is
            // finished. If this activity is the newest, only the login screen is left.
            ActivityUtils.finishAllActivitiesExceptNewest()
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
        }

        private fun handleLoginState(activity: BaseActivity<*, *>, isLogin: Boolean?) {
            CacheUtil.setIsLogin(isLogin!!)
            if (!isLogin) {
                BleConnector.getInstance().breakConnect(activity.getString(R.string.login_invalid_relogin))
                // The dialog is built once per activity and reused, so repeated false values show
                // it again instead of stacking new dialogs.
                if (activity.loadingDialog == null) {
                    activity.loadingDialog =
                        activity.showMessage(
                            activity.getString(R.string.login_invalid_relogin),
                            positiveButtonText = activity.getString(R.string.login),
                            positiveAction = { navigateToLogin(activity) },
                            negativeButtonText = activity.getString(R.string.cancel),
                            negativeAction = { dismissDialog(activity) },
                            lightStyle = false
                        )
                }
                activity.loadingDialog?.show()
            }
        }

        fun dismissLoadingDelayed(activity: BaseActivity<*, *>) {
            // Closes the hint at once; the delay comes from the postDelayed call in
            // showPairingLoading.
            activity.dismissLoading()
        }
    }

    override fun dismissLoading() {
        //关闭 loading框
        HintHelper.hideLoading(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        HintHelper.hideLoading(this)
        Log.e("onDestroy", javaClass.simpleName)
    }

    override fun showLoading(message: String) {
        HintHelper.showLoading(this, message)
    }

    override fun getResources(): Resources {
        // AutoSize density conversion runs only on the main thread; other threads get the
        // resources unchanged.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    override fun attachBaseContext(newBase: Context) {
        val fontScaleCfg = newBase.resources.configuration
        // Forcing font scale 1 on the incoming context before super makes the screen ignore the
        // system text-size setting, so layouts keep their designed text size.
        fontScaleCfg.fontScale = 1F
        newBase.resources.updateConfiguration(fontScaleCfg, newBase.resources.displayMetrics)
        super.attachBaseContext(newBase)
    }

    /**
     * 返回键是否触发双击退出应用。
     *
     * @return 默认不启用，在需要的界面重写。
     */
    protected open fun shouldExitOnBack(): Boolean {
        return false
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (shouldExitOnBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            // super.onKeyDown is not called for this key, so the default back handling does not
            // start for this press.
            exitOnDoubleBack()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
    private var lastBackPressTime: Long = 0
    // 捕获返回事件，判断是否是双击
    private fun exitOnDoubleBack() {
        // A press more than 2000 ms after the last one only shows the hint and records its time.
        // Example: presses at 10000 and 11500 ms are 1500 ms apart, so the second one finishes all
        // activities and ends the process. A press at 13000 ms after one at 10000 ms only shows
        // the hint again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showShort(getString(R.string.hint_press_login_out) + getString(R.string.app_name))
            lastBackPressTime = System.currentTimeMillis()
        } else {
            try {
                ActivityUtils.finishAllActivities()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            exitProcess(0)
        }
    }

    protected fun startOta(){
        val carInfo = AppStore.getInstance().getCarInfo()

        // Nothing happens for an empty car. Otherwise upgradeMode 3 starts HJOTA, 4 starts NrfOTA,
        // and any other value shows a message.
        if (carInfo.isEmptyCar) {
            return
        }
        when (carInfo.upgradeMode) {
            3 -> {
                HJOTA.startHjOta()
            }

            4 -> {
                NrfOTA.startNrfOta()
            }

            else -> {
                showMessage("不支持的OTA方式: ${carInfo.upgradeMode}")
            }
        }
    }

    protected open fun applyStatusBarStyle() {
        val window = window
        // 将状态栏颜色设置为透明
        BarUtils.setStatusBarColor(window, Color.TRANSPARENT)
        val decorView = window.decorView
        var systemUiVisibility = decorView.systemUiVisibility
        // 根据isLightStatusBar判断是否需要设置浅色状态栏标志
        systemUiVisibility = if (isLightStatusBar()) {
            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUiVisibility
        }
        decorView.systemUiVisibility = systemUiVisibility
    }

    protected open fun isLightStatusBar(): Boolean {
        return false
    }

    override fun createObserver() {
        AppStore.getInstance().getLoginState()
            .observe(this, FunctionObserver {
                handleLoginState(
                    this,
                    it
                )
            })
    }

    protected open fun startPairing() {
        // 配对指令
        val unlockCmd = ConvertUtils.bytes2HexString(byteArrayOf(36, 34, 8, 1, 0, 0, 0, 0, 0, 0, 0, 36))!!
        // Continues only when a device is connected. A device that is already bonded just gets the
        // paired toast; otherwise the loading hint shows and bonding starts 500 ms later through
        // the app handler.
        if (sendBleCommand(unlockCmd, true)) {
            if (BleConnector.getInstance().isBondedDeviceReady()) {
                ToastUtils.showShort(getString(R.string.ble_paired))
            } else {
                showPairingLoading()
                AppStore.getInstance().getHandler()
                    .postDelayed({ bondBleDevice() }, 500)
            }
        }

    }

    protected fun sendBleCommand(hex: String, showToast: Boolean): Boolean {
        val isConnected = BleConnector.getInstance().isDeviceConnected()
        if (!isConnected && showToast) {
            ToastUtils.showShort(R.string.ble_no_connect)
        }
        // The command is passed to the connector even when disconnected; the return value only
        // reports the connection state read before sending.
        BleConnector.getInstance().sendCommand(hex)
        return isConnected
    }

    protected open fun setToolbarTitle(v: String) {
        // Looks up the toolbar in the bound layout and skips without error when the layout has no
        // R.id.toolbar.
        val toolbar = mDatabind.root.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            RecyclerViewHelper.setTitle(toolbar, v)
        }
    }


    protected open fun setPageTitle(
        v: String = "",
        @DrawableRes backImg: Int = R.drawable.ic_back,
        onBack: (Toolbar) -> Unit
    ) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        if (toolbar != null) {
            RecyclerViewHelper.initToolbar(toolbar, v, backImg, false, onBack)
        }
    }

    /**
     * These three forward to setPageTitle with the default back icon R.drawable.ic_back.
     */
    protected fun setPageTitleWithDefaults(v: String = "", onBackClick: (Toolbar) -> Unit) = setPageTitle(v, onBack = onBackClick)
    protected fun initToolbar(v: String = "", onBack: (Toolbar) -> Unit) = setPageTitle(v, onBack = onBack)
    protected fun setupToolbar(v: String = "", onBack: (Toolbar) -> Unit) = setPageTitle(v, onBack = onBack)

    /**
     * Holds the re-login dialog from handleLoginState, not the loading hint, which HintHelper
     * manages.
     */
    var loadingDialog: MaterialDialog? = null
    open fun showPairingLoading() {
        showLoading(getString(R.string.wait_pair))

        mDatabind.root.postDelayed({
            dismissLoadingDelayed(this)
        }, 2000)
    }



    protected open fun checkCarAuthorized(): Boolean {
        // A car counts as authorized only when isAuthorizeCar returns 0.
        val authorized = AppStore.getInstance().getCarInfo().isAuthorizeCar() == 0
        if (!authorized) {
            showMessage(getString(R.string.need_car_user))
        }
        return authorized
    }

    protected fun checkBleConnected(showToast: Boolean): Boolean {
        val connected = BleConnector.getInstance().isDeviceConnected()
        if (showToast && !connected) {
            ToastUtils.showShort(R.string.ble_no_connect)
        }
        return connected
    }
}
