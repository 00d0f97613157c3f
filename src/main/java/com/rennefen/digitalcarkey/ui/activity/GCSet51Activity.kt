/*
 * Builds a settings screen that talks to the vehicle over BLE. It sends hex command strings
 * through BleConnector, either directly or via sendBleCommand. It updates its rows from two
 * streams: the shared car status parsed into CarStatus, and raw BLE replies matched by prefix.
 * onStart asks for device info and then, after short delays, for the long-press seconds and the
 * engine step value; the bleState observer handles the replies. A password check through
 * RequestCarViewModel gates a timed run of six preset commands, and the companion start method
 * gates entry to the screen behind a password dialog and a shared verified flag.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import ble.BleConnector
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.CarStatus
import com.rennefen.digitalcarkey.app.weight.InputDialog
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.databinding.ActivityGcSet51Binding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import helper.DialogHelper
import app.common.AppFlavor
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Uses BaseViewModel as its own view model; the password request goes through the separate
 * requestViewModel.
 */
class GCSet51Activity : BaseActivity<BaseViewModel, ActivityGcSet51Binding>() {

    private val requestViewModel: RequestCarViewModel by viewModels()
    /**
     * Kept so the result observer can dismiss the dialog that started the check; it stays null
     * until showPasswordDialog runs while connected.
     */
    private var verifyDialog: InputDialog? = null
    override fun layoutId() = R.layout.activity_gc_set_51

    override fun createObserver() {
        super.createObserver()

        // The dialog is dismissed on every result. A null result does nothing more; a failure
        // shows the returned message and sends no commands.
        requestViewModel.verifyPasswordResult().observe(this) {
            verifyDialog?.dismiss()
            it?.let { it1 ->
                if (it1.isSuccess()) {
                    sendCommandSequence()
                } else {
                    DialogHelper.showMessage(this, it1.message())
                }
            }
        }

        // Removing this owner's earlier observers first keeps a repeated createObserver call from
        // adding a second listener to the shared status.
        AppStore.appViewModel().carStatus().removeObservers(this)
        AppStore.appViewModel().carStatus().observe(this) {
            val statusValue = CarStatus.parse(it)
            applyCarStatus(statusValue)
        }
        // Replies are matched by hex prefix and each branch returns after handling, so one message
        // updates at most one row. Messages with other prefixes are ignored.
        AppStore.eventViewModel().bleState().observe(this) {
            // For this prefix only RECEIVE events update the OTA row; other codes are dropped but
            // still return early.
            if (it.msg.startsWith("2410")) {
                when (it.code) {
                    BLE_CODE.RECEIVE -> {
                        //设备信息
                        mDatabind.lOta.setDesc(AppConfig.parseDeviceInfo(it.msg))
                    }
                    else -> {}
                }
                return@observe
            }
            if (it.msg.startsWith("244801")) {
                // hexString2Bytes turns each pair of hex digits into one byte, so index 3 is the
                // fourth pair. toUByte keeps values above 127 positive, for example FF gives 255
                // rather than -1.
                val valuesIndexBytes = ConvertUtils.hexString2Bytes(it.msg)
                val seconds = valuesIndexBytes[3].toUByte().toInt()
                mDatabind.lPress.setDesc("${seconds} ${getString(R.string.seconds)}")
                return@observe
            }
            if (it.msg.startsWith("246201")) {
                val valuesIndexBytes = ConvertUtils.hexString2Bytes(it.msg)
                // Decoded the same way as the long-press reply, but shown as a bare number with no
                // unit.
                val seconds = valuesIndexBytes[3].toUByte().toInt()

                mDatabind.lEngineStep.setDesc("${seconds}")
                return@observe
            }

        }
    }

    /**
     * 根据 CarStatus 更新当前页面展示的开关项
     */
    private fun applyCarStatus(state: CarStatus) {
        // The type switch shows the opposite of innerMode, so checked means outer mode; this
        // matches sendOuterMode, which takes true for outer. setSwitchNoEvent refreshes the
        // switches without sending a command back.
        val inner = state.innerMode
        mDatabind.lEngineGy.setSwitchNoEvent(state.engineGy)
        mDatabind.lKeyGy.setSwitchNoEvent(state.keyGy)
        mDatabind.lType.setSwitchNoEvent(inner.not())
        mDatabind.lType.setDesc(getString(if (!inner) R.string.mode_out else R.string.mode_inner))
    }

    override fun initView(savedInstanceState: Bundle?) {

        setPageTitleWithDefaults(getString(R.string.gc_set)) { finish() }
        // Only the btn_3 child of the row opens the picker, not the row itself.
        mDatabind.lPress.btn_3.setOnClickListener {
            showSecondsPicker(
                getString(R.string.vip_fun_long_pre)
            )
        }
        mDatabind.lKey.setOnClickListener {
            //进入key level
            ActivityUtils.startActivity(KeyConfig51Activity::class.java)
        }
        mDatabind.lPower.setOnClickListener {
            ActivityUtils.startActivity(KeyPowerSetActivity::class.java)
        }
        mDatabind.lOta.setOnClickListener {
            startOta()
        }

        mDatabind.lReboot.setOnClickListener {
            //重启车机
            rebootCar()
        }
        // Unlike the engine and key switches, this switch is not reverted when disconnected;
        // sendOuterMode then sends nothing.
        mDatabind.lType.setOnCheckedListener { buttonView, isChecked ->
            sendOuterMode(isChecked)
        }
        mDatabind.lRemote.setOnClickListener { if (checkBleConnected(true)) RemoteConfigActivity.start() }
        mDatabind.lMy.setOnClickListener {
            ActivityUtils.startActivity(MYActivity::class.java)
        }
        mDatabind.lResetParam.setOnClickListener {
            showPasswordDialog()
        }
        // The reset entry is visible only in test or factory builds, and a long press on it opens
        // CmdGenActivity instead.
        mDatabind.lResetParam.visibility = if (isTrialMode()) View.VISIBLE else View.GONE
        mDatabind.lResetParam.setOnLongClickListener {
            CmdGenActivity.start()
            true
        }
        mDatabind.lType.visibility = if (AppConfig.isSupport4gEnabledValue) View.VISIBLE else View.GONE
        mDatabind.lEngineStep.setOnClickListener {
            if (checkBleConnected(true)) {
                showEngineStepPicker()
            }
        }
        // Checked puts 00 and unchecked puts 01 as the fourth hex pair. Without a connection the
        // switch is silently set back, so the UI keeps showing the last state.
        mDatabind.lEngineGy.setOnCheckedListener { buttonView, isChecked ->
            if (checkBleConnected(true)) {
                sendBleCommand("246301${if (isChecked) "00" else "01"}24", false)
            } else {
                mDatabind.lEngineGy.setSwitchNoEvent(!isChecked)
            }
        }
        // Same pattern as the engine switch, with a different command prefix.
        mDatabind.lKeyGy.setOnCheckedListener { buttonView, isChecked ->
            if (checkBleConnected(true)) {
                sendBleCommand("246401${if (isChecked) "00" else "01"}24", false)
            } else {
                mDatabind.lKeyGy.setSwitchNoEvent(!isChecked)
            }
        }
    }

    /**
     * 是否显示恢复出厂设置入口
     */
    fun isTrialMode() = AppFlavor.isTestBuild() || AppFlavor.isFactoryBuild()

    /**
     * 重启车机
     */
    fun rebootCar() {
        // Nothing happens when no device is connected. Otherwise the loading dialog closes after a
        // fixed 5 seconds, whether or not the device answers.
        if (BleConnector.getInstance().isDeviceConnected) {
            showLoading(getString(R.string.rebooting))
            BleConnector.getInstance().sendCommand("241708000000000000000024")
            mDatabind.lReboot.postDelayed(
                { dismissLoading() }, 5 * 1000L
            )
        }
    }

    /**
     * 恢复出厂设置
     */
    fun showPasswordDialog() {
        // The dialog is built only when connected. Confirming with an empty field does nothing;
        // any other input goes to the view model, and the result observer continues the flow.
        if (checkBleConnected(true)) {
            verifyDialog =
                InputDialog(this@GCSet51Activity).setVerifyPasswordType(
                    getString(R.string.alert),
                    getString(R.string.hint_verify_pwd),
                    getString(R.string.hint_input_login_pwd),
                )
            verifyDialog?.tv_confirm?.setOnClickListener {
                val password = verifyDialog?.et_input_password?.text.toString()
                if (password.isNotEmpty()) {
                    //验证密码是否正确，正确后才往下走
                    requestViewModel.verifyPassword(password)
                }
            }
            verifyDialog?.show()
        }
    }

    /**
     *  依次下发预置指令
     */
    fun sendCommandSequence() {
        // The commands are read from the cmd1 to cmd6 string resources each time this method runs.
        val sequence = listOf(
            getString(R.string.cmd1),
            getString(R.string.cmd2),
            getString(R.string.cmd3),
            getString(R.string.cmd4),
            getString(R.string.cmd5),
            getString(R.string.cmd6)
        )

        // Sends are spaced 500 ms apart from 0 to 3000 ms, all posted on lType's handler. The 3000
        // ms post sends the sixth command again and closes the loading dialog, so loading shows
        // for about 3 seconds.
        if (checkBleConnected(true)) {
            showLoading("")
            sendBleCommand(sequence[0], false)
            mDatabind.lType.postDelayed({
                sendBleCommand(sequence[1], false)
            }, 500L)
            mDatabind.lType.postDelayed({
                sendBleCommand(sequence[2], false)
            }, 1000L)
            mDatabind.lType.postDelayed({
                sendBleCommand(sequence[3], false)
            }, 1500L)

            mDatabind.lType.postDelayed({
                sendBleCommand(sequence[4], false)
            }, 2000L)
            mDatabind.lType.postDelayed({
                sendBleCommand(sequence[5], false)
            }, 2500L)
            mDatabind.lType.postDelayed({
                sendBleCommand(sequence[5], false)
                dismissLoading()
            }, 3000L)
        }

    }

    /**
     * 设置外出模式
     */
    fun sendOuterMode(outter: Boolean) {//true外出模式
        // Sends nothing and shows no message when disconnected.
        if (BleConnector.getInstance().isDeviceConnected) {
            BleConnector.getInstance()
                .sendCommand(if (outter) "244B010024" else "244B010124")
        }
    }

    /**
     * 设置长按秒数
     */
    fun sendEngineStepSeconds(seconds: Int) {
        // Builds a 244801 command, the same prefix the bleState observer reads back into lPress,
        // with AppUtil.intToHex output placed between that prefix and the 24 suffix.
        sendBleCommand("244801${AppUtil.intToHex(seconds)}24", true)
    }

    /**
     * Offers the multiples of 5 from 5 to 250, which is 50 options. Picker index options1 maps
     * straight into arrayFilter, so index 0 is 5 and index 49 is 250.
     */
    private fun showEngineStepPicker() {
        val arrayFilter = ArrayList<OptionData>()
        for (i in 5..250) {
            if (i % 5 == 0) {
                arrayFilter.add(
                    OptionData(
                        "${i}",
                        i.toInt()
                    )
                )

            }
        }
        //条件选择器
        val pvOptions =
            OptionsPickerBuilder(this) { options1, _, _, _ ->
                sendBleCommand("246201${AppUtil.intToHex(arrayFilter[options1].value)}24", false)
                // After 100 ms the step value is queried again, so lEngineStep shows what the
                // device reports rather than the picked value.
                mDatabind.lKey.postDelayed({
                    sendBleCommand("24620024", true)
                }, 100)
            }.setTitleText(getString(R.string.engine_step)).build<OptionData>()
        pvOptions?.setPicker(
            arrayFilter,
        )
        pvOptions?.show()
    }

    /**
     * Offers 40 options from 1 to 40 seconds, so the value is the picker index plus one; index 0
     * gives 1 second.
     */
    fun showSecondsPicker(title: String) {
        val arrayFilter = ArrayList<OptionData>()
        for (i in 1..40) {
            arrayFilter.add(
                OptionData(
                    "${i} ${getString(R.string.seconds)}",
                    i.toInt()
                )
            )
        }
        //选项选择器
        val pvOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
            val onWaySelected = arrayFilter[options1]
            sendEngineStepSeconds(onWaySelected.value)
        }.setTitleText(title).build<OptionData>()
        pvOptions?.setPicker(
            arrayFilter,
        )
        pvOptions?.show()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the screen. The device-info query goes first, then the
        // long-press query at 300 ms and the step query at 400 ms, spacing the queries apart.
        BleConnector.getInstance().sendCommand("241008000000000000000024")
        //查询长按秒数与步进值
        mDatabind.lKey.postDelayed({
            sendBleCommand("24480024", true)
        }, 300)

        mDatabind.lKey.postDelayed({
            sendBleCommand("24620024", true)
        }, 400)

    }

    companion object {
        /**
         * 已验证过密码则直接进入，否则先输入密码
         */
        fun start(act: BaseActivity<*, *>) {
            // Once the flag in the shared app view model is true, later calls skip the dialog for
            // as long as that view model keeps the value.
            if (AppStore.appViewModel().gcVerified().value == true) {
                ActivityUtils.startActivity(GCSet51Activity::class.java)
            } else {
                val dialog = InputDialog(act)
                dialog.setVerifyPasswordType(
                    act.getString(R.string.alert),
                    act.getString(R.string.gc_set_desc),
                    act.getString(R.string.hint_input_gc_pwd)
                )
                dialog.setConfirmClickListener {
                    // The typed password is compared with a string resource. On a match the dialog
                    // closes, the screen opens and the flag is set; otherwise a hint is shown and
                    // the dialog stays open for another try.
                    if (dialog.inputPwd == act.getString(R.string.zl_gc_pwd)) {
                        dialog.dismiss()
                        ActivityUtils.startActivity(GCSet51Activity::class.java)
                        AppStore.appViewModel().gcVerified().value = true
                    } else {
                        DialogHelper.showMessage(act, act.getString(R.string.hint_input_gc_pwd))
                    }
                }
                dialog.show()
            }
        }
    }
}
