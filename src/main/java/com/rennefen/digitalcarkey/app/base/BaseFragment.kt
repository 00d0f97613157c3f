package com.rennefen.digitalcarkey.app.base

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.TimeUtils
import com.permissionx.guolindev.PermissionX
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.util.TtsSpeaker
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.ui.activity.BleScanListActivity
import com.rennefen.digitalcarkey.ui.activity.RenewActivity
import helper.DialogHelper
import helper.HintHelper
import helper.RecyclerViewHelper
import kotlin.math.ceil
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {

    private val hiddenStateKey = "STATE_SAVE_IS_HIDDEN"
    private var hintMessage = ""

    override fun showLoading(message: String) {
        HintHelper.showLoading(this,message)
    }

    override fun dismissLoading() {
        HintHelper.dismissLoading(this)
    }

    /**
     * 校验车辆服务期并在到期时触发续费提示。
     *
     * @param notice 是否弹窗提示：true=弹窗，false=仅更新 [hintMessage]
     * @return true=已到期/过期，false=未到期
     */
    fun checkServiceExpired(notice: Boolean, carBean: CarBean?): Boolean {
        // A missing car or missing gps data counts as not expired, so no dialog is shown and
        // hintMessage stays unchanged.
        val gps = carBean?.gps ?: return false
        // serviceExpireTime is completed with ":00" seconds before parsing. A value that fails to
        // parse is also treated as not expired.
        val expire = TimeUtils.string2Date(gps.serviceExpireTime + ":00") ?: return false
        val residue = expire.time - System.currentTimeMillis()
        // Whole days are rounded up from the absolute gap. For example, 1.2 days past expiry
        // reports 2 days.
        val day = ceil(kotlin.math.abs(residue) / 1000.0 / 60.0 / 60.0 / 24.0).toInt()
        // An expiry equal to the current time already counts as expired.
        if (residue <= 0) {
            val msg = getString(R.string.hint_out_service, day)
            // The message is stored even when notice is false, so getHintMessage can show it
            // later. A later check that finds the service still valid leaves the old message in
            // place.
            hintMessage = "[${carBean?.plateNo}]$msg"
            if (notice) showRenewDialog(hintMessage, carBean)
            return true
        }
        return false
    }

    /** 弹出续费确认对话框。 */
    fun showRenewDialog(msg: String, car: CarBean?) {
        // Choosing renew opens RenewActivity only when a car was given. Otherwise the button just
        // closes the dialog.
        DialogHelper.showMessage(this, message = msg, positiveButtonText = getString(R.string.renew), positiveAction = { car?.let { RenewActivity.start(it) } }, negativeButtonText = getString(R.string.cancel))
    }

    fun finishHostActivity() {
        (context as? Activity)?.finish()
    }

    override fun lazyLoadTime(): Long = 300

    override fun initData() {}

    override fun lazyLoadData() {}

    override fun createObserver() {}

    open fun onHeaderChanged(show: Boolean, desc: String) {}

    fun notifyCommandSent(withVoice: Boolean) {
        if (withVoice) {
            TtsSpeaker.getInstance().speak(1000, "命令已下发")
        }
        val vibrator = context?.let { ContextCompat.getSystemService(it, Vibrator::class.java) }
        // The pattern waits 200 ms and then vibrates for 200 ms. A repeat index of -1 plays it
        // once.
        val pattern = longArrayOf(200, 200)
        if (vibrator != null) {
            vibrator.vibrate(pattern, -1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This restores the hidden or shown state saved in onSaveInstanceState. Without it, a
        // fragment that was hidden before the activity was recreated would show up again beside
        // its siblings.
        savedInstanceState?.let { bundle ->
            val isHidden = bundle.getBoolean(hiddenStateKey, false)
            parentFragmentManager.beginTransaction().run {
                if (isHidden) {
                    hide(this@BaseFragment)
                } else {
                    show(this@BaseFragment)
                }
                commit()
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // The soft keyboard is dismissed whenever the page leaves the foreground.
        RecyclerViewHelper.hideSoftKeyboard(activity)
    }


    /**
     * This key is read back in onCreate to restore the hidden state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(hiddenStateKey, isHidden)
    }


    fun getHintMessage(): String {
        return hintMessage
    }


    open fun setPageTitle(
        v: String = "",
        @DrawableRes backImg: Int = R.drawable.ic_back,
        trans: Boolean = false,
        onBack: (View) -> Unit,
    ): Toolbar? {
        // The layout may have no view with the id toolbar. In that case nothing is configured and
        // null is returned.
        val toolbar = mDatabind.root.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let { RecyclerViewHelper.initToolbar(it, v, backImg, trans, onBack) }
        return toolbar
    }

    fun initToolbar(title: String = "", onBack: (View) -> Unit) = setPageTitle(title, onBack = onBack)
    fun initTitleBar(title: String = "", onBack: (View) -> Unit) = setPageTitle(title, onBack = onBack)
    fun setupToolbar(title: String = "", onBackClick: (Toolbar) -> Unit) = setPageTitle(title) { onBackClick(it as Toolbar) }

    /**
     * 申请蓝牙/定位权限。
     * - Android 12+：BLUETOOTH_SCAN/CONNECT + 模糊/精确定位
     * - 低版本：仅定位
     */
    fun requestBlePermissions() {
        // From Android 12, Bluetooth scan and connect are runtime permissions. On older versions
        // only location is requested for scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        getString(R.string.app_name) + getString(R.string.protocol_content),
                        getString(R.string.agree),
                        getString(R.string.refuse)
                    )
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        getString(R.string.permission_open_location),
                        getString(R.string.set)
                    )
                }
                .request { allGranted, grantedList, deniedList ->
                    onBluetoothPermissionResult(allGranted, grantedList, deniedList)
                }
        } else {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        getString(R.string.app_name) + getString(R.string.protocol_content),
                        getString(R.string.agree),
                        getString(R.string.refuse)
                    )
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        getString(R.string.permission_open_location),
                        getString(R.string.set)
                    )
                }
                .request { allGranted, grantedList, deniedList ->
                    onLocationPermissionResult(allGranted, grantedList, deniedList)
                }
        }
    }

    /** Android 12+ 蓝牙权限结果回调（通过后启动扫描页）。 */
    private fun onBluetoothPermissionResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // The scan page opens only when every requested permission is granted. A partial grant or
        // a denial does nothing.
        if (allGranted) {
            BleScanListActivity.start()
        }
    }

    /** 低版本定位权限结果回调（通过后启动扫描页）。 */
    private fun onLocationPermissionResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        if (allGranted) {
            BleScanListActivity.start()
        }
    }
}
