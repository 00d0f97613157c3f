/*
 * Settings screen for the current car's digital key. Its rows send Bluetooth commands through
 * BleConnector, send server requests through RequestCarViewModel, or open other screens. Replies
 * arrive asynchronously: createObserver matches server results and BLE messages (by hex prefix)
 * and writes them into row descriptions and switches, so a command sent from a click or from
 * onResume only changes the UI once a matching message comes back. A receiver registered in
 * initView and unregistered in onDestroy passes bond-state changes to onBondStateChanged.
 * Unbinding is a chain: password dialog, verifyPassword, bindAuthResult, unbindKey, unbindResult,
 * finish.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.weight.InputDialog
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.data.model.enums.CMD_TYPE
import com.rennefen.digitalcarkey.databinding.FragmentKeySetBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import com.rennefen.digitalcarkey.viewmodel.state.KeySetViewModel
import ble.BleConnector
import helper.performAction
import helper.showMessage
import java.util.Calendar
import java.util.Date
import java.util.UUID
import unnamed.CacheUtil
import me.hgj.jetpackmvvm.ext.parseState

/**
 * Keeps the carId of the car that was current at start, and onResume closes the screen if the
 * current car has changed since.
 */
class KeySetActivity : BaseActivity<KeySetViewModel, FragmentKeySetBinding>() {


    /**
     * Scoped to this activity; initView hooks its loading state to the loading UI through
     * addLoadingObserve.
     */
    private val carViewModel: RequestCarViewModel by viewModels()
    /**
     * Built on the first unbind click and reused on later clicks; it is dismissed when the
     * password result succeeds.
     */
    var inputDialog: InputDialog? = null
    private val bondReceiver: MyReceiver = MyReceiver()
    /**
     * Set once in initView and compared in onResume to see whether the current car was switched
     * elsewhere.
     */
    private var carId: String = ""
    /**
     * Counts taps on the hidden trigger row and returns to 0 after reaching 10, so every tenth tap
     * toggles the VIP row.
     */
    var clickCount = 0
    override fun createObserver() {
        super.createObserver()
        // Null results are ignored. On success the plate keyboard closes and the car list is
        // requested again; on failure the server message is shown and the keyboard stays open.
        carViewModel.editCarResult.observe(this) { resultState ->
            if (resultState != null) {
                if (resultState.isSuccess) {
                    mDatabind.plateKeyboard.showView(false, null)
                    carViewModel.getCarList(false)
                } else {
                    showMessage(resultState.errorMsg)
                }
            }
        }
        // A null car shows an empty plate description instead of keeping the old text.
        AppStore.appState().carInfo().observe(this) { bean ->
            mDatabind.lbPlate.setDesc(
                bean?.plateNo ?: ""
            )
        }
        carViewModel.unbindResult.observe(this) { resultState ->
            if (resultState != null) {
                if (resultState.isSuccess) {
                    // The unbind event is raised before finishing so that observers of the app
                    // event learn the key is gone.
                    AppStore.appEvent().unbindEvent().value = true
                    finish()
                } else {
                    showMessage(resultState.errorMsg)
                }
            }
        }

        // On success the password dialog closes and the unbind request is sent with the current
        // car's carId and digitalKeyId.
        carViewModel.bindAuthResult.observe(this) { resultState ->
            if (resultState != null) {
                if (resultState.isSuccess) {
                    inputDialog?.dismiss()
                    val car = AppStore.appState().getCurrentCar()
                    carViewModel.unbindKey(car.carId, car.digitalKeyId)
                } else {
                    showMessage(resultState.errorMsg)
                }
            }
        }
        // Counts the authorizations whose plate matches the current car. For example, three
        // entries with two matches show share_count followed by 2. Only the success branch is
        // handled.
        carViewModel.authorsState.observe(this) { resultState ->
            parseState(resultState, { bean ->
                var index = 0
                for (item in bean) {
                    if (item.plateNo == AppStore.appState().getCurrentCar().plateNo) {
                        index++
                    }
                }
                mDatabind.lbShare.setDesc(getString(R.string.share_count) + index)
            })
        }
        // BLE messages are matched by prefix and all other prefixes are ignored. A "2410" message
        // updates the query row only when its code is RECEIVE.
        AppStore.appEvent().bleStateEvent().observe(this) {
            if (it.msg.startsWith("2410")) {
                if (it.code == BLE_CODE.RECEIVE) {
                    mDatabind.lbQuery.setDesc(AppConfig.parseHexMessage(it.msg))
                }

            } else if (it.msg.startsWith("242C")) {
                // hexString2Bytes turns each pair of hex characters into one byte, so data[9]
                // comes from characters 18–19 and the message needs at least ten bytes.
                val data = ConvertUtils.hexString2Bytes(it.msg)
                // 第9字节最低位为开关状态
                val open: Int = 0x01 and data[9].toInt()
                mDatabind.lbSwitch.setSwitchNoEvent(open == 1)

            } else if (it.msg.startsWith("244901")) {
                val data = ConvertUtils.hexString2Bytes(it.msg)
                // The fourth byte is shown as a decimal number; for example, 0x05 shows "5".
                mDatabind.lbPair.desc = data[3].toString()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.key_set)) {
            finish()
        }

        val car = AppStore.appState().getCurrentCar()
        updateAutoGy(CacheUtil.getAutoGy(car.macAddress), false)

        mDatabind.lbBackgroundRun.setOnClickListener {
            ActivityUtils.startActivity(BackgroundRunSetActivity::class.java)

        }
        // Visibility of the VIP row is restored from the cache on each start.
        mDatabind.lbVip.visibility = if (CacheUtil.showVipFun()) View.VISIBLE else View.GONE
        // 连续点击10次切换VIP入口显示
        mDatabind.lbVipTrigger.setOnClickListener {
            ++clickCount
            if (clickCount >= 10) {
                if (mDatabind.lbVip.visibility == View.VISIBLE) {
                    mDatabind.lbVip.visibility = View.GONE
                    CacheUtil.setVipFun(false)
                } else {
                    mDatabind.lbVip.visibility = View.VISIBLE
                    CacheUtil.setVipFun(true)
                }
                clickCount = 0
            }
        }
        mDatabind.lbVip.setOnClickListener {
            performAction {
                ActivityUtils.startActivity(VipFunActivity::class.java)
            }
        }

        mDatabind.lbPair.setOnClickListener {
            if (checkKeyConnected()) {
                // The description is cleared first, so until the "244901" reply arrives no old
                // value is shown.
                mDatabind.lbPair.desc = ""
                BleConnector.getInstance().sendCommand("24490024")
            }
        }
        mDatabind.lbPair.btn_1.setOnClickListener {
            if (checkKeyConnected()) {
                showMessage(
                    getString(R.string.hint_delete_pair),
                    getString(R.string.alert),
                    getString(R.string.confirm),
                    {
                        // The description is set to "0" right away, without waiting for a reply
                        // from the key.
                        BleConnector.getInstance().sendCommand("244A0024")
                        mDatabind.lbPair.desc = "0"
                    },
                    getString(R.string.cancel), {

                    })
            }
        }
        addLoadingObserve(carViewModel)
        val filter = IntentFilter()
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED")
        filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST")
        // Paired with unregisterReceiver in onDestroy. The filter is not tied to one device, so
        // bond changes of any device reach the receiver.
        registerReceiver(bondReceiver, filter)

        mDatabind.plateKeyboard.init(this)
        mDatabind.plateKeyboard.setOnActonListener { isOk: Boolean, msg: String?, data: CarBean ->
            if (isOk) {
                // When isOk is true, msg must be non-null or the !! throws. The new plate is sent
                // for the carId of the car the keyboard was opened with.
                carViewModel.modifyPlateNo(data.carId, msg!!)
            } else {
                mDatabind.plateKeyboard.showView(false, null)
            }

        }
        val currentCar = AppStore.appState().getCurrentCar()
        mDatabind.lbPlate.setDesc(currentCar.plateNo)
        carId = currentCar.carId
        mDatabind.lbPlate.setOnClickListener {
            // The keyboard gets the car that is current at click time, not the one from start.
            mDatabind.plateKeyboard.showView(true, AppStore.appState().getCurrentCar())
        }

        mDatabind.lbUnbind.setOnClickListener {
            if (inputDialog == null) {
                val dialog = InputDialog(this).setVerifyPasswordType(
                    getString(R.string.alert),
                    getString(R.string.hint_cancle_bind),
                    getString(
                        R.string.hint_input_login_pwd
                    )
                )
                dialog.tv_confirm.setOnClickListener {
                    val pwd = dialog.et_input_password.text.toString()
                    // An empty password does nothing and the dialog stays open.
                    if (pwd.isNotEmpty()) {
                        carViewModel.verifyPassword(pwd)
                    }
                }
                inputDialog = dialog
            }
            inputDialog?.show()

        }
        mDatabind.lbChangeUser.setOnClickListener {
            performAction {
                ActivityUtils.startActivity(KeyChangeUserActivity::class.java)
            }
        }
        mDatabind.lbShare.setOnClickListener {
            performAction {
                showEndTimePicker()
            }
        }
        mDatabind.lbShareList.setOnClickListener {
            performAction {
                ActivityUtils.startActivity(ShareListActivity::class.java)
            }
        }
        mDatabind.lbSwitch.setOnCheckedListener { _, isChecked ->
            if (checkKeyConnected()) {
                val cmd = if (isChecked) "2440010124" else "2440010024"
                BleConnector.getInstance().sendCommand(cmd)
            } else {
                // When the key is not connected, the switch goes back without firing the listener,
                // so it matches the key's unchanged state while the connect prompt is shown.
                mDatabind.lbSwitch.setSwitchNoEvent(!isChecked)
            }
        }
        mDatabind.lbCommonSet.setOnClickListener {
            performAction {
                val bundle = Bundle()
                // The row title and CMD_TYPE.COUNT go to the next screen under the keys "title"
                // and "type".
                bundle.putString("title", mDatabind.lbCommonSet.title)
                bundle.putInt("type", CMD_TYPE.COUNT)
                ActivityUtils.startActivity(bundle, KeyCommonSetActivity::class.java)
            }
        }
        mDatabind.lbQuery.setOnClickListener {
            performAction {
                // Cleared here; the "2410" reply handled in createObserver fills it again.
                mDatabind.lbQuery.desc = ""
                BleConnector.getInstance().sendCommand("241008000000000000000024")
            }
        }
        mDatabind.lbNfc.setOnClickListener {
            performAction {
                ActivityUtils.startActivity(NFCActivity::class.java)

            }
        }
        // Loads the authorization list that fills the share count; onResume asks for it again.
        carViewModel.getAuthorList(false)
    }

    /**
     * BONDING shows the loading view and NONE hides it. BONDED hides it, confirms, raises
     * bindKeyEvent and closes the screen. Other states do nothing.
     */
    fun onBondStateChanged(state: Int) {
        when (state) {
            BluetoothDevice.BOND_NONE -> {
                dismissLoading()
            }

            BluetoothDevice.BOND_BONDING -> {
                showLoading()

            }

            BluetoothDevice.BOND_BONDED -> {
                dismissLoading()
                showMessage(
                    getString(R.string.bind_ok),
                )

                AppStore.appEvent().bindKeyEvent().value = true
                finish()
            }

            else -> {
            }
        }
    }

    fun showEndTimePicker() {
        // The picker opens one day after now.
        val startTime: Calendar = Calendar.getInstance()
        startTime.add(Calendar.DAY_OF_MONTH, 1)
        // The chosen date goes straight to the share; cancelling the picker sends nothing.
        TimePickerBuilder(this) { date, v -> //选中事件回调
            shareKeyToWeChat(date)
        }
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("", "", "", "", "", "")
            .setCancelColor(Color.parseColor("#a5a5a5"))
            .setDate(startTime)
            .setGravity(Gravity.CENTER)
            .setTitleText(getString(R.string.share_end_time))
            .build()
            .show()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_key_set
    }

    /**
     * Builds a mini-program share whose path carries the car, the expiry and a signature, then
     * sends it to WEIXIN.
     */
    fun shareKeyToWeChat(date: Date) {
        val car = AppStore.appState().getCurrentCar()
        // Both times are in seconds. For example, a date of 1 700 000 000 000 ms gives an
        // expireTime of 1 700 000 000.
        val expireTime = date.time / 1000
        // A 36-character UUID without its four dashes leaves 32 hex characters.
        val noncestr = UUID.randomUUID().toString().replace("-", "")
        val timestamp = System.currentTimeMillis() / 1000
        val user = AppStore.appState().userInfo().value
        // The phone is empty when user info is null. The empty value still goes into the signature
        // and the path.
        val phone: String = user?.mobile ?: ""
        // The signed string joins carId, expireTime, noncestr, timestamp and phone in that order,
        // and the same values appear in the path below.
        val signature = AppUtil.sign(car.carId + expireTime + noncestr + timestamp + phone)
        val provider = UMMin("http://www.qq.com")
        // 小程序消息封面图片
        val image = UMImage(this, R.drawable.wx_shage_icon)
        provider.setThumb(image)
        // 小程序消息title
        val time = getString(R.string.end_time_to)
        val desc =
            "${getString(R.string.share_title)}${getString(R.string.app_name)}"
        provider.setTitle("$desc($time${TimeUtils.date2String(date)}")
        // 小程序消息description
        provider.setDescription(desc)
        // 小程序页面路径
        val path =
            "/pages/car_key_switch/car_key_switch?carId=${car.carId}&expireTime=${expireTime}&noncestr=${noncestr}&timestamp=${timestamp}&mobile=${phone}&signature=${signature}"
        provider.path = path
        // 小程序原始id
        provider.userName = getString(R.string.wx_share_id)
        // Only errors are reported to the user; start, result and cancel are ignored.
        ShareAction(this)
            .withMedia(provider) // 传入小程序对象
            .setPlatform(SHARE_MEDIA.WEIXIN)
            .setCallback(object : UMShareListener {
                override fun onStart(p0: SHARE_MEDIA) {

                }

                override fun onResult(p0: SHARE_MEDIA) {

                }

                override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
                    this@KeySetActivity.showMessage(
                        getString(R.string.share_fail) + throwable.message,
                    )
                }

                override fun onCancel(share_media: SHARE_MEDIA) {

                }
            })
            .share()
    }


    /**
     * Writes to the cache only when isSetting is true, keyed by the current car's MAC address.
     */
    fun updateAutoGy(data: OptionData, isSetting: Boolean) {
        val bean = AppStore.appState().getCurrentCar()
        if (isSetting)
            CacheUtil.saveAutoGy(bean.macAddress, data)

    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(bondReceiver)
    }

    override fun onPause() {
        super.onPause()
        // Hides the plate keyboard so it is not left open when the user returns.
        mDatabind.plateKeyboard.hide()
    }

    override fun onResume() {
        super.onResume()
        val bean = AppStore.appState().getCurrentCar()
        // Closes when there is no car or a different car has become current; otherwise it
        // refreshes the share count.
        if (bean.isEmptyCar || bean.carId != carId) {
            finish()
        } else {
            carViewModel.getAuthorList(false)
        }
        // Each resume while connected asks the key for both values shown on this screen.
        if (BleConnector.getInstance().isDeviceConnected()) {
            BleConnector.getInstance().sendCommand("24490024")

            // The second command goes out 200 ms later on lbPair's handler, so the two sends are
            // spaced apart.
            mDatabind.lbPair.postDelayed({
                sendLockCommand()
            }, 200)

        }
    }

    private fun sendLockCommand() {
        BleConnector.getInstance().sendCommand("241008000000000000000024")
    }

    /**
     * Inner so it can call onBondStateChanged on this activity.
     */
    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // Pairing requests are received but nothing is done with them.
                BluetoothDevice.ACTION_PAIRING_REQUEST -> {

                }

                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                    val device = intent.getParcelableExtra<BluetoothDevice>(
                        BluetoothDevice.EXTRA_DEVICE
                    )
                    // A missing device extra is ignored.
                    device?.let {
                        onBondStateChanged(it.bondState)
                    }
                }
            }
        }
    }

    fun checkKeyConnected(): Boolean {
        if (BleConnector.getInstance().isDeviceConnected()) {
            return true
        }
        // The user is prompted and the caller gets false, so no command is sent from this call.
        // The prompt's action starts a connect to the bound key.
        showMessage(
            getString(R.string.hint_connect_key),
            positiveButtonText = getString(R.string.connect),
            positiveAction = {
                with(BleConnector.getInstance()) { scanAndConnect(getBoundMac(), true) }
            },
        )
        return false
    }
}
