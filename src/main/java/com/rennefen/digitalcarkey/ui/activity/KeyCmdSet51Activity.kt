/*
 * Edits and sends the output settings of one car-key command type over BLE. The type is read from
 * AppStore in initView, where start() puts it, and it picks the page texts, the status-query
 * frame, the command code and the option lists the pickers offer. refreshStatus sends the query
 * frame. Replies come in through the bleState observer, which passes frames beginning with 24 plus
 * the type's code to parseStatus; that method fills the fields and labels. Pickers then change
 * those fields, and sendCommand packs them into one frame in the field order the reply uses.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.data.model.bean.BleState
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.data.model.enums.CMD_TYPE
import com.rennefen.digitalcarkey.databinding.ActivityKeyCmdSet51Binding
import ble.BleConnector
import app.common.AppFlavor
import helper.DialogHelper
import helper.RecyclerViewHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class KeyCmdSet51Activity : BaseActivity<BaseViewModel, ActivityKeyCmdSet51Binding>() {

    /**
     * The chosen command type. It is read once in initView, then used by loadOptions to shape the
     * lists and by createObserver to filter replies.
     */
    private var cmdType: Int = CMD_TYPE.LOCK

    /**
     * The first key is held as hex text so sendCommand can splice it straight into the frame.
     * Delay, count and time are raw byte values; delay and time count tenths of a second, so 15 is
     * shown as 1.5 seconds.
     */
    private var keyValue1 = "33"
    private var delay1 = 0
    private var count1 = 0
    private var time1 = 0
    /**
     * Delay before the second key's output, in tenths of a second. At 0, llCmd2 is hidden and
     * sendCommand writes 00 for delay2, count2 and time2.
     */
    private var cmd2Delay = 0
    private var keyValue2 = "00"
    private var delay2 = 0
    private var count2 = 0
    private var time2 = 0
    /**
     * Query frame sent by refreshStatus, and the code placed after the leading 24 in sendCommand.
     * A type the when in initView does not list keeps these defaults, and title stays empty.
     */
    private var templateHex = ""
    private var cmdCode = "00"
    private var title = ""

    /**
     * Choices shared by both key pickers. Each value is written as the key byte and matched back
     * by parseStatus. Labels come from the application context through Utils.getApp() when the
     * activity is constructed.
     */
    private val keyOptions = arrayListOf(
        OptionData(Utils.getApp().getString(R.string.key_1), 0x34),
        OptionData(Utils.getApp().getString(R.string.key_2), 0x33),
        OptionData(Utils.getApp().getString(R.string.key_3), 0x36),
        OptionData(Utils.getApp().getString(R.string.key_4), 0x35),
        OptionData(Utils.getApp().getString(R.string.key_5), 0x37)
    )

    /**
     * Picker lists, empty until loadOptions fills them. They are only ever appended to or cleared,
     * and loadOptions is called once, from initView.
     */
    private var delayOptions = arrayListOf<OptionData>()
    private var countOptions = arrayListOf<OptionData>()
    private var timeOptions = arrayListOf<OptionData>()

    override fun initView(savedInstanceState: Bundle?) {
        // Has to run before loadOptions, because the lists depend on the type. Falls back to LOCK
        // when AppStore holds no value.
        cmdType = AppStore.cmdConfig().cmdType().value ?: CMD_TYPE.LOCK
        loadOptions()
        val descBottom: String
        val suchAs: String
        // Each branch sets the texts, the query frame and the code. Only TRUNK, FOUND, START,
        // WINDOW_UP and WINDOW_DOWN make the second-command delay row visible here.
        when (cmdType) {
            CMD_TYPE.UNLOCK -> {
                title = getString(R.string.unlock_config)
                descBottom = getString(R.string.desc_unlock)
                suchAs = getString(R.string.such_as_unlock)
                templateHex = "242408000000000000000024"
                cmdCode = "33"
            }
            CMD_TYPE.LOCK -> {
                title = getString(R.string.lock_config)
                descBottom = getString(R.string.desc_lock)
                suchAs = getString(R.string.such_as_lock)
                templateHex = "242508000000000000000024"
                cmdCode = "34"
            }
            CMD_TYPE.TRUNK -> {
                title = getString(R.string.trunk_config)
                descBottom = getString(R.string.desc_trunk)
                suchAs = getString(R.string.such_as_trunk)
                templateHex = "242608000000000000000024"
                cmdCode = "35"
                mDatabind.lKey2Sw.visibility = View.VISIBLE
            }
            CMD_TYPE.FOUND -> {
                title = getString(R.string.find_config)
                descBottom = getString(R.string.desc_find)
                suchAs = getString(R.string.such_as_find)
                templateHex = "242708000000000000000024"
                cmdCode = "36"
                mDatabind.lKey2Sw.visibility = View.VISIBLE
            }
            CMD_TYPE.START -> {
                title = getString(R.string.start_config)
                descBottom = getString(R.string.desc_start)
                suchAs = getString(R.string.such_as_start)
                mDatabind.lKey2Sw.visibility = View.VISIBLE
                templateHex = "242808000000000000000024"
                cmdCode = "37"
            }
            CMD_TYPE.CDOOR_L -> {
                title = getString(R.string.cdoor_config_l)
                descBottom = getString(R.string.desc_cdoor_l)
                suchAs = getString(R.string.such_as_cdoor_l)
                templateHex = "24500024"
                cmdCode = "50"
            }
            CMD_TYPE.CDOOR_R -> {
                title = getString(R.string.cdoor_config_r)
                descBottom = getString(R.string.desc_cdoor_r)
                suchAs = getString(R.string.such_as_cdoor_r)
                templateHex = "24510024"
                cmdCode = "51"
            }
            CMD_TYPE.WINDOW_UP -> {
                title = getString(R.string.window_up_config)
                descBottom = getString(R.string.desc_window_up)
                suchAs = getString(R.string.such_as_window_up)
                templateHex = "24520024"
                cmdCode = "52"
                mDatabind.lKey2Sw.visibility = View.VISIBLE
            }
            CMD_TYPE.WINDOW_DOWN -> {
                title = getString(R.string.window_down_config)
                descBottom = getString(R.string.desc_window_down)
                suchAs = getString(R.string.such_as_window_down)
                templateHex = "24530024"
                cmdCode = "53"
                mDatabind.lKey2Sw.visibility = View.VISIBLE
            }
            else -> {
                descBottom = ""
                suchAs = ""
            }
        }
        // The back action just finishes the activity.
        setPageTitleWithDefaults(title) { _ -> finish() }
        mDatabind.lKey1.descBottom = descBottom
        mDatabind.tvSuchAs.text = suchAs
        // Pull-to-refresh sends the query again; new values arrive through createObserver, not
        // through this callback.
        RecyclerViewHelper.setOnRefresh(mDatabind.swipeLayout) {
            refreshStatus()
        }
        mDatabind.lKey2Sw.setOnClickListener {
            showCmd2DelayPicker()
        }
        mDatabind.lKey1.setOnClickListener {
            showKey1Picker()
        }
        mDatabind.lKey2.setOnClickListener {
            showKey2Picker()
        }
        mDatabind.lCount1.setOnClickListener {
            showCountPicker(false)
        }
        mDatabind.lCount2.setOnClickListener {
            showCountPicker(true)
        }
        mDatabind.lPulse1.setOnClickListener {
            showPulsePicker(false)
        }
        mDatabind.lPulse2.setOnClickListener {
            showPulsePicker(true)
        }
        // A time between outputs can only be picked when there is more than one output. With a
        // count of 1 a toast is shown instead, and showCountPicker has already set that time to 0.
        mDatabind.lTime1.setOnClickListener {
            if (count1 > 1)
                showTimePicker(false)
            else
                ToastUtils.showShort(getString(R.string.gy_lock_value_hint))
        }
        mDatabind.lTime2.setOnClickListener {
            if (count2 > 1)
                showTimePicker(true)
            else
                ToastUtils.showShort(getString(R.string.gy_lock_value_hint))
        }
        // Queries the device once on open, so the rows show its stored settings rather than the
        // field defaults.
        refreshStatus()
        mDatabind.btnSend.setOnClickListener {
            sendCommand()
        }
    }

    override fun layoutId(): Int = R.layout.activity_key_cmd_set_51

    // The second key's values are only sent when a second-command delay is set
    private fun sendCommand() {
        // Field order: 24, code, key1, delay1, count1, time1, cmd2Delay, key2, delay2, count2,
        // time2, then 00 00 00 24. parseStatus reads reply bytes 2..10 in this same order.
        // keyValue2 is written as held. For example, with cmd2Delay 0 and delay2 4, the delay2
        // field still goes out as 00.
        val cmdStr =
            "24 $cmdCode $keyValue1${AppUtil.intToHex(delay1)}${AppUtil.intToHex(count1)}${AppUtil.intToHex(time1)}${
                AppUtil.intToHex(
                    cmd2Delay
                )
            }$keyValue2${if (cmd2Delay == 0) "00" else AppUtil.intToHex(delay2)}${if (cmd2Delay == 0) "00" else AppUtil.intToHex(
                count2
            )}${if (cmd2Delay == 0) "00" else AppUtil.intToHex(time2)}00 00 00 24"
        // The frame is sent only while a device is connected. The success toast follows the send
        // at once and does not wait for a reply.
        if (BleConnector.createInstance().isDeviceConnected()) {
            sendBleCommand(cmdStr, true)
            ToastUtils.showShort(R.string.operate_success)
        } else {
            ToastUtils.showShort(R.string.ble_no_connect)
        }
    }

    /**
     * Stores the chosen key as hex text and sets the row label. The picker opens on the option
     * whose value equals keyValue1 turned back into a number with hexToInt.
     */
    private fun showKey1Picker() {
        OptionsPickerBuilder(this) { options1, _, _, _ ->
            keyValue1 = AppUtil.intToHex(keyOptions[options1].value)
            mDatabind.lKey1.setDesc(keyOptions[options1].desc)
        }.setTitleText(getString(R.string.key_ctrl))
            .build<OptionData>().also {
                it.setPicker(keyOptions)
                it.setSelectOptions(DialogHelper.indexOfValue(keyOptions, AppUtil.hexToInt(keyValue1)))
                it.show()
            }
    }

    /**
     * Same flow as showKey1Picker, but for keyValue2 and the lKey2 row.
     */
    private fun showKey2Picker() {
        OptionsPickerBuilder(this) { options1, _, _, _ ->
            keyValue2 = AppUtil.intToHex(keyOptions[options1].value)
            mDatabind.lKey2.setDesc(keyOptions[options1].desc)
        }.setTitleText(getString(R.string.key_ctrl))
            .build<OptionData>().also {
                it.setPicker(keyOptions)
                it.setSelectOptions(DialogHelper.indexOfValue(keyOptions, AppUtil.hexToInt(keyValue2)))
                it.show()
            }
    }

    /**
     * Sets the output count of the first or second key, chosen by cmd2. Picking 1 also resets that
     * key's time to 0 and its label to 0.0 S, which keeps the count-above-1 guard on the time rows
     * consistent.
     */
    private fun showCountPicker(cmd2: Boolean) {
        OptionsPickerBuilder(this) { options1, _, _, _ ->
            if (cmd2) {
                count2 = countOptions[options1].value
                mDatabind.lCount2.setDesc(countOptions[options1].desc)
                if (count2 == 1) {
                    time2 = 0
                    mDatabind.lTime2.setDesc("0.0 S")
                }
            } else {
                count1 = countOptions[options1].value
                mDatabind.lCount1.setDesc(countOptions[options1].desc)
                if (count1 == 1) {
                    time1 = 0
                    mDatabind.lTime1.setDesc("0.0 S")
                }
            }
        }.setTitleText(getString(R.string.key_output_count))
            .build<OptionData>().also {
                it.setPicker(countOptions)
                it.setSelectOptions(
                    DialogHelper.indexOfValue(
                        countOptions,
                        if (cmd2) count2 else count1
                    )
                )
                it.show()
            }
    }

    /**
     * Offers 11 delays with values 0..10 tenths of a second, labelled 0.0 S to 1.0 S; value 7
     * shows as 0.7 S. The list is built fresh on each opening and is not one of the loadOptions
     * lists.
     */
    private fun showCmd2DelayPicker() {
        val itemsLocal = ArrayList<OptionData>().apply {
            for (i in 0 until 11) {
                add(OptionData("${i / 10.0f} S", i))
            }
        }
        val listener = OnOptionsSelectListener { options1: Int, _, _, _ ->
            cmd2Delay = itemsLocal[options1].value
            mDatabind.lKey2Sw.setDesc(itemsLocal[options1].desc)
            // Picking 0 here hides the second-key block straight away.
            updateCmd2Visibility()
        }
        OptionsPickerBuilder(
            this,
            listener
        ).setTitleText(getString(R.string.key_cmd2_delay)).build<OptionData>().also {
            it.setPicker(itemsLocal)
            it.setSelectOptions(DialogHelper.indexOfValue(itemsLocal, cmd2Delay))
            it.show()
        }
    }

    /**
     * Same visibility rule that parseStatus applies after reading a reply.
     */
    private fun updateCmd2Visibility() {
        mDatabind.llCmd2.visibility = if (cmd2Delay == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Both keys share timeOptions. The picker opens on the current time of whichever key is being
     * edited.
     */
    private fun showTimePicker(cmd2: Boolean) {
        OptionsPickerBuilder(this) { options1, _, _, _ ->
            if (cmd2) {
                time2 = timeOptions[options1].value
                mDatabind.lTime2.setDesc(timeOptions[options1].desc)
            } else {
                time1 = timeOptions[options1].value
                mDatabind.lTime1.setDesc(timeOptions[options1].desc)
            }
        }.setTitleText(getString(R.string.key_output_time)).build<OptionData>().also {
            it.setPicker(timeOptions)
            it.setSelectOptions(
                DialogHelper.indexOfValue(
                    timeOptions,
                    if (cmd2) time2 else time1
                )
            )
            it.show()
        }
    }

    // Bytes 2..6 hold the first key's settings and the second-command delay, bytes 7..10 the second key's
    private fun parseStatus(str: String) {
        // Each byte is masked with 0xFF so values above 127 read as unsigned. A byte 0xC8 gives
        // 200, not -56. Indexing up to cmdRes[10] needs a reply of at least 11 bytes.
        val cmdRes = ConvertUtils.hexString2Bytes(str)
        keyValue1 = AppUtil.intToHex(cmdRes[2].toInt() and 0xFF)
        delay1 = cmdRes[3].toInt() and 0xFF
        count1 = cmdRes[4].toInt() and 0xFF
        time1 = cmdRes[5].toInt() and 0xFF
        cmd2Delay = cmdRes[6].toInt() and 0xFF
        keyValue2 = AppUtil.intToHex(cmdRes[7].toInt() and 0xFF)
        delay2 = cmdRes[8].toInt() and 0xFF
        count2 = cmdRes[9].toInt() and 0xFF
        time2 = cmdRes[10].toInt() and 0xFF
        // Key labels are matched by comparing hex text. A key value not found in keyOptions leaves
        // that row's previous label in place.
        keyOptions.forEach {
            if (AppUtil.intToHex(it.value) == keyValue1) {
                mDatabind.lKey1.setDesc(it.desc)
            }
            if (AppUtil.intToHex(it.value) == keyValue2) {
                mDatabind.lKey2.setDesc(it.desc)
            }
        }
        // Counts are shown with the number_of suffix. Delays and times are divided by 10 for
        // display, so 5 shows as 0.5 S.
        val numOf = getString(R.string.number_of)
        mDatabind.lCount1.setDesc("$count1 $numOf")
        mDatabind.lCount2.setDesc("$count2 $numOf")
        mDatabind.lPulse1.setDesc("${delay1 / 10.0f} S")
        mDatabind.lPulse2.setDesc("${delay2 / 10.0f} S")
        mDatabind.lTime1.setDesc("${time1 / 10.0f} S")
        mDatabind.lTime2.setDesc("${time2 / 10.0f} S")
        mDatabind.lKey2Sw.setDesc("${cmd2Delay / 10.0f} S")
        mDatabind.llCmd2.visibility = if (cmd2Delay == 0)
            View.GONE
        else
            View.VISIBLE
    }

    /**
     * Shows the spinner, sends the query frame, and hides the spinner after 2000 ms whether or not
     * a reply arrived.
     */
    fun refreshStatus() {
        mDatabind.swipeLayout.isRefreshing = true
        sendBleCommand(templateHex, true)
        mDatabind.swipeLayout.postDelayed({
            mDatabind.swipeLayout.isRefreshing = false
        }, 2000)
    }

    /**
     * Sets the delay value of either key from delayOptions, chosen by cmd2, and updates the
     * matching pulse row.
     */
    private fun showPulsePicker(cmd2: Boolean) {
        OptionsPickerBuilder(this) { options1, _, _, _ ->
            if (cmd2) {
                delay2 = delayOptions[options1].value
                mDatabind.lPulse2.setDesc(delayOptions[options1].desc)
            } else {
                delay1 = delayOptions[options1].value
                mDatabind.lPulse1.setDesc(delayOptions[options1].desc)
            }
        }.setTitleText(getString(R.string.key_output_time))
            .build<OptionData>().also {
                it.setPicker(delayOptions)
                it.setSelectOptions(
                    DialogHelper.indexOfValue(
                        delayOptions,
                        if (cmd2) delay2 else delay1
                    )
                )
                it.show()
            }
    }

    private fun loadOptions() {
        // The flavour chooses between the two fills, and both read cmdType, so initView must set
        // the type first.
        if (AppFlavor.isCompact()) loadCompactOptions() else loadDefaultOptions()
    }

    /**
     * Counts 1..5, and delays and times 1..10, which is 0.1 to 1.0 seconds.
     */
    private fun loadDefaultOptions() {
        val s = getString(R.string.seconds)

        for (i in 1 until 6) {
            countOptions.add(OptionData(i.toString(), i))
        }

        for (i in 1 until 11) {
            delayOptions.add(OptionData("${i / 10.0} $s", i))
            timeOptions.add(OptionData("${i / 10.0} $s", i))
        }

        // Every type except lock and unlock also gets delays from 2.0 to 7.0 seconds in 1-second
        // steps.
        if (cmdType != CMD_TYPE.LOCK && cmdType != CMD_TYPE.UNLOCK) {

            // Adds 20, 30, 40, 50, 60 and 70: six longer delays after the 1.0 s entry.
            for (i in 20..70 step 10) {
                delayOptions.add(OptionData("${i / 10.0} $s", i))
            }
        }
    }

    /**
     * Base lists: counts 1..3; times 0.2 and 0.3, then 0.5 to 1.0; delays 0.3 to 1.0. The when
     * below then extends or replaces them per type.
     */
    private fun loadCompactOptions() {
        val s = getString(R.string.seconds)

        for (i in 1 until 4) {
            countOptions.add(OptionData(i.toString(), i))
        }
        timeOptions.add(OptionData("0.2 $s", 2))
        timeOptions.add(OptionData("0.3 $s", 3))

        for (i in 3 until 11) {
            delayOptions.add(OptionData("${i / 10.0} $s", i))
            // Times skip 0.4 because they start at i = 5, while delays take every step from 0.3.
            if (i >= 5) timeOptions.add(OptionData("${i / 10.0} $s", i))
        }

        when (cmdType) {
            // LOCK adds four long delays of 5, 7, 8 and 9 seconds after the 1.0 s entry. UNLOCK
            // keeps the base lists unchanged.
            CMD_TYPE.LOCK -> {
                delayOptions.add(OptionData("5 $s", 50))
                delayOptions.add(OptionData("7 $s", 70))
                delayOptions.add(OptionData("8 $s", 80))
                delayOptions.add(OptionData("9 $s", 90))
            }

            CMD_TYPE.UNLOCK -> {
            }

            CMD_TYPE.TRUNK -> {
                // TRUNK throws away the base delays and uses its own ten values, from 0.2 to 8.0
                // seconds.
                delayOptions.clear()
                delayOptions.add(OptionData("0.2 $s", 2))
                delayOptions.add(OptionData("0.3 $s", 3))
                delayOptions.add(OptionData("0.5 $s", 5))
                delayOptions.add(OptionData("1.0 $s", 10))
                delayOptions.add(OptionData("3.0 $s", 30))
                delayOptions.add(OptionData("4.0 $s", 40))
                delayOptions.add(OptionData("5.0 $s", 50))
                delayOptions.add(OptionData("6.0 $s", 60))
                delayOptions.add(OptionData("7.0 $s", 70))
                delayOptions.add(OptionData("8.0 $s", 80))
            }

            CMD_TYPE.FOUND -> {
                // Keeps only multiples of 5 within 11..50: 15, 20, 25 and so on up to 50, eight
                // delays from 1.5 to 5.0 seconds. START and both CDOOR types use the same rule.
                for (i in 11 until 51) {
                    if (i % 5 == 0) delayOptions.add(OptionData("${i / 10.0} $s", i))
                }
            }

            CMD_TYPE.START -> {
                for (i in 11 until 51) {
                    if (i % 5 == 0) delayOptions.add(OptionData("${i / 10.0} $s", i))
                }
            }

            CMD_TYPE.CDOOR_L, CMD_TYPE.CDOOR_R -> {
                for (i in 11 until 51) {
                    if (i % 5 == 0) delayOptions.add(OptionData("${i / 10.0} $s", i))
                }
            }

            CMD_TYPE.WINDOW_UP, CMD_TYPE.WINDOW_DOWN -> {
                // The window types rebuild all three lists. Counts end up 1..3 as before. The time
                // list here starts at 0, which no other list offers.
                countOptions.clear()
                countOptions.add(OptionData("1", 1))
                countOptions.add(OptionData("2", 2))
                countOptions.add(OptionData("3", 3))

                delayOptions.clear()
                timeOptions.clear()
                delayOptions.add(OptionData("0.3 $s", 3))
                delayOptions.add(OptionData("0.5 $s", 5))
                delayOptions.add(OptionData("0.8 $s", 8))
                delayOptions.add(OptionData("1.0 $s", 10))
                delayOptions.add(OptionData("1.5 $s", 15))
                delayOptions.add(OptionData("2.0 $s", 20))
                delayOptions.add(OptionData("5 $s", 50))
                delayOptions.add(OptionData("7 $s", 70))
                delayOptions.add(OptionData("8 $s", 80))
                delayOptions.add(OptionData("9 $s", 90))
                delayOptions.add(OptionData("10 $s", 100))

                timeOptions.add(OptionData("0 $s", 0))
                timeOptions.add(OptionData("0.5 $s", 5))
                timeOptions.add(OptionData("0.6 $s", 6))
                timeOptions.add(OptionData("0.7 $s", 7))
                timeOptions.add(OptionData("0.8 $s", 8))
                timeOptions.add(OptionData("1.0 $s", 10))
            }
        }

    }

    override fun createObserver() {
        super.createObserver()
        // Only BLE_CODE.RECEIVE events are handled; other states reach this observer but change
        // nothing.
        AppStore.bleEvents().bleState().observe(this) { state: BleState ->
            val msg = state.msg
            if (state.code == BLE_CODE.RECEIVE) {
                when (cmdType) {
                    // Each type accepts only frames that begin with 24 followed by its own code
                    // from initView. Frames meant for other types, and types the when does not
                    // list, are ignored.
                    CMD_TYPE.LOCK -> if (msg.startsWith("2434")) parseStatus(msg)
                    CMD_TYPE.UNLOCK -> if (msg.startsWith("2433")) parseStatus(msg)
                    CMD_TYPE.TRUNK -> if (msg.startsWith("2435")) parseStatus(msg)
                    CMD_TYPE.FOUND -> if (msg.startsWith("2436")) parseStatus(msg)
                    CMD_TYPE.START -> if (msg.startsWith("2437")) parseStatus(msg)
                    CMD_TYPE.CDOOR_L -> if (msg.startsWith("2450")) parseStatus(msg)
                    CMD_TYPE.CDOOR_R -> if (msg.startsWith("2451")) parseStatus(msg)
                    CMD_TYPE.WINDOW_UP -> if (msg.startsWith("2452")) parseStatus(msg)
                    CMD_TYPE.WINDOW_DOWN -> if (msg.startsWith("2453")) parseStatus(msg)
                }
            }
        }
    }

    companion object {
        /**
         * launcher returns the companion object itself.
         */
        val launcher get() = this
        fun start(type: Int) {
            // The type goes into AppStore before the activity starts, because initView reads it
            // from there rather than from the intent.
            AppStore.cmdConfig().cmdType().value = type
            ActivityUtils.startActivity(KeyCmdSet51Activity::class.java)
        }
    }
}
