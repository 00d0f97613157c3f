/*
 * A settings screen that drives a Bluetooth device through BleConnector and shows what the device
 * reports back. Buttons and switches send hex command frames, and option pickers build their
 * frames from the value the user picks. The bleState observer reads replies into the label texts
 * and can also add them to an on-screen log. The count and seconds pickers first store the picked
 * byte in the button's tag, and the matching send method then reads it back. The screen also
 * deletes the account through RequestCarViewModel; on success it resets the app state and opens
 * LoginActivity.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ble.BleConnector
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.databinding.FragmentCommonSetBinding
import com.rennefen.digitalcarkey.ui.activity.LoginActivity
import com.rennefen.digitalcarkey.ui.adapter.LogAdapter
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import helper.initVertical
import helper.showMessageDialog
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class KeyCommonSetFragment : BaseFragment<BaseViewModel, FragmentCommonSetBinding>() {

    private val requestViewModel by viewModels<RequestCarViewModel>()

    private val logAdapter = LogAdapter()

    override fun layoutId(): Int = R.layout.fragment_common_set

    override fun initView(savedInstanceState: Bundle?) {

        initTitleBar(getString(R.string.set_common)) {
            (this.context as? Activity)?.finish()
        }
        addLoadingObserve(requestViewModel)
        initEmptyState()
        mDatabind.countLabel.btn2.setOnClickListener {
            showCountPicker(it as TextView, getString(R.string.gy_check_count))
        }
        // These fixed frames are sent as they are, and nothing here waits for a reply. Any answer
        // arrives through the bleState observer in createObserver.
        mDatabind.countLabel.btn1.setOnClickListener { BleConnector.instance.sendCommand("242D08000000000000000024") }
        mDatabind.recyclerView.initVertical(
            LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false),
            logAdapter
        )

        mDatabind.cmdLongPreLabel.btn2.setOnClickListener {
            showSecondsPicker(it as TextView, getString(R.string.vip_fun_long_pre))
        }

        // deleteAccount runs only from the dialog's positive button; dismissing the dialog sends
        // nothing.
        mDatabind.deleteAccountLabel.setOnClickListener {
            context?.let { context ->
                AlertDialog.Builder(context)
                    .setTitle(R.string.alert).setPositiveButton(R.string.confirm) { d, i ->
                        deleteAccount()
                    }
                    .setMessage(getString(R.string.hint_delete_account)).create().show()
            }
        }

        mDatabind.clearText.setOnClickListener {
            // Empties only the visible log list; no device or stored state changes.
            logAdapter.setNewInstance(arrayListOf())
        }

        mDatabind.labelGysx.btn1.setOnClickListener { BleConnector.instance.sendCommand("242E08000000000000000024") }
        mDatabind.breakLockLabel.btn1.setOnClickListener { BleConnector.instance.sendCommand("242F08000000000000000024") }

        // Each switch sends its own code byte with the new state. For example, turning this one on
        // builds 24 3A 01, then zeros, then 24, because 58 is 0x3A.
        mDatabind.labelGysx.switch.setOnCheckedChangeListener { _, isChecked ->
            sendSwitchCommand(58, isChecked)
        }

        mDatabind.breakLockLabel.switch.setOnCheckedChangeListener { _, isChecked ->
            sendSwitchCommand(59, isChecked)
        }

        mDatabind.zoomLabel.btn2.setOnClickListener {
            showOffsetPicker(it as TextView, resources.getString(R.string.gy_zoom))
        }

        mDatabind.dataLabel.setOnCheckedListener { compoundButton, isChecked ->
            sendSwitchCommand(61, isChecked)
        }
    }

    private fun initEmptyState() {
    }

    override fun createObserver() {
        // On success, the current car is cleared, the login state becomes false and BleConnector
        // gets "log_out". Only then is this activity finished and login started. On failure, the
        // error message is shown and the user stays on this screen.
        requestViewModel.deleteAccountResult.observe(this) { result ->
            result?.let {
                if (it.isSuccess()) {
                    ToastUtils.showShort("删除成功")
                    AppStore.appState().setCurrentCar(CarBean.emptyCar)
                    AppStore.appState().loginState().value = false
                    BleConnector.instance.handleEvent("log_out")
                    activity?.finish()
                    ActivityUtils.startActivity(LoginActivity::class.java)
                } else {
                    showMessageDialog(it.errorMsg())
                }
            }
        }
        AppStore.eventState().bleState().observe(this) {
            // A reply is logged only when the fragment is resumed and AppConfig.support4gLazy is
            // set. Parsing below runs in every case.
            if (this.isResumed) {
                if (AppConfig.support4gLazy) {
                    val now = TimeUtils.getNowString()
                    logAdapter.addData("$now:${it.code.desc} ${it.msg}")
                }
            }

            val hex = it.msg

            // A COMMON_QUERY reply fills three labels from fixed byte positions: the offset from
            // index 10, the count from index 6 and a flag from index 9.
            if (it.code == BLE_CODE.COMMON_QUERY) {
                val msg = ConvertUtils.hexString2Bytes(hex)
                // The mask reads the byte as unsigned, so a byte of -1 gives 255, not -1.
                val offset = msg[10].toInt() and 0xFF
                val count = msg[6].toInt() and 0xFF
                // Only bit 0x02 counts. A byte of 0x03 gives 2, so the flag is true; 0x01 gives 0,
                // so it is false.
                val btIsOn = (msg[9].toInt() and 0x02) == 2

                mDatabind.zoomLabel.desc = "-$offset"
                mDatabind.countLabel.desc = count.toString()
                mDatabind.dataLabel.setDesc(if (btIsOn) "变化后广播" else "定时广播")
                mDatabind.dataLabel.setSwitchNoEvent(btIsOn)
            }

            // sendDelayedQuery writes its time byte at index 3 after the bytes 24 48 01, and this
            // check reads the time back from that same index.
            if (hex.startsWith("244801")) {
                val msg = ConvertUtils.hexString2Bytes(hex)
                val time = msg[3].toInt() and 0xFF
                mDatabind.cmdLongPreLabel.desc = "$time 秒"
            }
        }
    }

    private fun deleteAccount() {
        // If no user info is loaded, no request is sent and no result ever arrives.
        AppStore.appState().userInfo().value?.let { user ->
            requestViewModel.requestDeleteAccount(user.mobile)
        }
    }

    /**
     * Builds a 15-byte frame: 0x24 first and last, the code at index 1, 1 or 0 for the state at
     * index 2, and zeros in between.
     */
    fun sendSwitchCommand(code: Byte, isOpen: Boolean) {
        val sw = if (isOpen) 1.toByte() else 0.toByte()
        val commandBytes =
            byteArrayOf(
                0x24.toByte(),
                code,
                sw,
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x24.toByte(),
            )
        val hexCommand = ConvertUtils.bytes2HexString(commandBytes)
        BleConnector.instance.sendCommand(hexCommand)
    }

    override fun onResume() {
        super.onResume()
        // The device is queried each time the screen resumes, so the labels refresh from its
        // reply.
        BleConnector.instance.sendCommand("24480024")
    }

    fun sendCheckCount() {
        // The tag must already hold the Byte that showCountPicker stores just before it calls this
        // method.
        val level = mDatabind.countLabel.btn2.tag as Byte

        val commandBytes =
            byteArrayOf(
                0x24.toByte(),
                0x39.toByte(),
                level,
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x00.toByte(),
                0x24.toByte(),
            )
        val hexCommand = ConvertUtils.bytes2HexString(commandBytes)
        BleConnector.instance.sendCommand(hexCommand)
    }

    fun sendDelayedQuery() {
        // Reads the Byte that showSecondsPicker stored in the tag. This frame is only five bytes
        // long, unlike the 15-byte frames above.
        val time = mDatabind.cmdLongPreLabel.btn2.tag as Byte
        val commandBytes =
            byteArrayOf(
                0x24.toByte(),
                0x48.toByte(),
                0x01.toByte(),
                time,
                0x24.toByte(),
            )
        val hexCommand = ConvertUtils.bytes2HexString(commandBytes)
        BleConnector.instance.sendCommand(hexCommand)
        // Sends the same query as onResume 500 ms later on the app handler, so the label can show
        // the value the device now reports.
        AppStore.appState().handler().postDelayed({ BleConnector.instance.sendCommand("24480024") }, 500)
    }

    fun sendLevelCommand(optionData: OptionData) {
        // The picked value goes through AppUtil.intToHex and sits between a fixed prefix and
        // suffix.
        val code = "241108${AppUtil.intToHex(optionData.value)}0000000000000024"

        BleConnector.instance.sendCommand(code)
    }

    fun showCountPicker(view: TextView, title: String) {
        val optionList = ArrayList<OptionData>()
        // The picker index is one less than the value, so index 0 gives 1 and index 19 gives 20.
        // That value fits in a byte without change.
        for (i in 1..20) {
            optionList.add(OptionData("$i", i))
        }
        val picker = OptionsPickerBuilder(activity) { options1, option2, options3, v ->
            val obj = optionList[options1]
            view.tag = obj.value.toByte()
            sendCheckCount()
        }.setTitleText(title).build<OptionData>()
        picker.setPicker(optionList)
        picker.show()
    }

    fun showSecondsPicker(view: TextView, title: String) {
        val optionList = ArrayList<OptionData>()
        for (i in 1..40) {
            optionList.add(OptionData("$i 秒", i))
        }
        val picker = OptionsPickerBuilder(activity) { options1, option2, options3, v ->
            val obj = optionList[options1]
            view.tag = obj.value.toByte()
            sendDelayedQuery()
        }.setTitleText(title).build<OptionData>()
        picker.setPicker(optionList)
        picker.show()
    }

    fun showOffsetPicker(view: TextView, title: String) {
        val optionList = ArrayList<OptionData>()
        // Keeps only multiples of 5, giving nine options from 50 to 90. Each is shown with a minus
        // sign, the same way the zoom label is shown.
        for (i in 50..90) {
            if (i % 5 == 0) {
                optionList.add(OptionData("-$i", i))
            }
        }
        val picker = OptionsPickerBuilder(activity) { options1, option2, options3, v ->
            val obj = optionList[options1]
            // Unlike the other pickers, this one passes its choice straight to sendLevelCommand
            // without using a view tag.
            sendLevelCommand(obj)
        }.setTitleText(title).build<OptionData>()
        picker.setPicker(optionList)
        picker.show()
    }
}
