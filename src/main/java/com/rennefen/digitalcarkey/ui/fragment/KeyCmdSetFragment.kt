/*
 * Shows and edits a two-step BLE key command setup for one command type: unlock, lock, trunk, find
 * or engine start. initView reads the arguments and fills every view from a built-in default
 * string through handleResponse. It then asks the device for its current setup; the reply comes
 * back through the BLE state observer, which also goes through handleResponse. Every picker and
 * handleResponse store the chosen raw byte in the view's tag, and Send reads those tags back to
 * build the command, so the tags are the state shared between them. A delay byte of zero hides the
 * second group, and Send then zeroes that group's bytes.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ble.BleConnector
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.data.model.enums.CMD_TYPE
import com.rennefen.digitalcarkey.databinding.FragmentCmdSetBinding
import com.rennefen.digitalcarkey.ui.adapter.LogAdapter
import helper.init
import helper.showMessage
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CacheUtil

/**
 * 说明：指令设置
 */
class KeyCmdSetFragment : BaseFragment<BaseViewModel, FragmentCmdSetBinding>() {
    /**
     * Set from the "type" argument in initView. It chooses which reply prefix the observer
     * accepts, which cached record is shown and which code Send uses.
     */
    var cmdType = 0
    var title: String? = ""

    /**
     * Receives timestamped BLE lines only while the fragment is resumed and
     * AppConfig.support4gLazy is true; tvClearLog empties it.
     */
    val logAdapter = LogAdapter()

    override fun createObserver() {
        // Removing earlier observers first stops repeated createObserver calls from stacking
        // duplicate observers on this owner, which would handle each message more than once.
        AppStore.getInstance().getBleState().removeObservers(this)
        AppStore.getInstance().getBleState().observe(this) {
            // handleResponse and refreshRecord use getString and mDatabind, which need the
            // fragment attached.
            if (!isAdded) {
                return@observe
            }
            if (this.isResumed) {
                val s = TimeUtils.getNowString()
                if (AppConfig.support4gLazy) {
                    logAdapter.addData(s + ":" + "${it.code.desc} ${it.msg}")
                }
            }
            val msg = it.msg
            when (cmdType) {
                CMD_TYPE.UNLOCK -> {
                    // Only hex messages starting with "24" plus this type's code are treated as
                    // setup data. Every such message updates the views, but only BLE_CODE.SEND
                    // messages are saved as the last sent record.
                    if (msg.startsWith("2433")) {
                        handleResponse(msg)
                        if (it.code == BLE_CODE.SEND) {
                            CacheUtil.saveUnlockLog(it.msg)
                            refreshRecord()
                        }
                    }
                }

                CMD_TYPE.LOCK -> {
                    if (msg.startsWith("2434")) {
                        handleResponse(msg)
                        if (it.code == BLE_CODE.SEND) {
                            CacheUtil.saveLockLog(it.msg)
                            refreshRecord()
                        }
                    }
                }

                CMD_TYPE.TRUNK -> {
                    if (msg.startsWith("2435")) {
                        handleResponse(msg)
                        if (it.code == BLE_CODE.SEND) {
                            CacheUtil.saveTrunkLog(it.msg)
                            refreshRecord()
                        }
                    }
                }

                CMD_TYPE.FOUND -> {
                    if (msg.startsWith("2436")) {
                        handleResponse(msg)
                        if (it.code == BLE_CODE.SEND) {
                            CacheUtil.saveFindLog(it.msg)
                            refreshRecord()
                        }
                    }
                }

                // Engine start has no cached record, so it never saves and refreshRecord shows
                // none for it.
                CMD_TYPE.START -> {
                    if (msg.startsWith("2437")) {
                        handleResponse(msg)
                    }
                }
            }
        }
    }

    /**
     * Filled in initView because getString needs an attached context; handleResponse builds its
     * view text from these, so they must be set before it runs.
     */
    private var instructionLabel: String = ""
    private var unlockCmdLabel = ""
    private var lockCmdLabel = ""
    private var trunkCmdLabel = ""
    private var findCmdLabel = ""
    private var engineStartCmdLabel = ""

    private var outputLabel = ""
    private var delayLabel = ""
    private var numberLabel = ""
    private var intervalLabel = ""
    private var executeLabel = ""

    override fun initView(savedInstanceState: Bundle?) {
        instructionLabel = getString(R.string.instruction)
        unlockCmdLabel = "$instructionLabel:" + getString(R.string.unlock)
        lockCmdLabel = "$instructionLabel:" + getString(R.string.lock)
        trunkCmdLabel = "$instructionLabel:" + getString(R.string.trunk)
        findCmdLabel = "$instructionLabel:" + getString(R.string.find)
        engineStartCmdLabel = "$instructionLabel:" + getString(R.string.engine_start)

        outputLabel = getString(R.string.out_put)
        delayLabel = getString(R.string.delay)
        numberLabel = getString(R.string.number_of)
        intervalLabel = getString(R.string.each_time_interval)
        executeLabel = getString(R.string.excute_cmd2)
        // If the arguments are missing, cmdType stays 0 and title stays "".
        arguments?.let {
            title = it.getString("title")
            cmdType = it.getInt("type")
        }
        title?.let {
            initToolbar(it) {
                (context as? Activity)?.finish()
            }
        }
        // Runs after the labels are set. It fills every picker view and its tag with defaults, so
        // that each tag Send casts to Byte is present even before the device replies.
        sendQueryCommand()
        mDatabind.tvCmd1.setOnClickListener {
            (it as TextView).let {
                showCommandPicker(it, getString(R.string.order_1))
            }
        }
        mDatabind.tvCmd2.setOnClickListener {
            (it as TextView).let {
                showCommandPicker(it, getString(R.string.order_2))
            }
        }
        // Output-time pickers for groups one and two; each stores the time in tenths of a second
        // in the tag.
        mDatabind.tvCmd1Out.setOnClickListener {
            (it as TextView).let {
                showTimePicker(
                    it,
                    getString(R.string.out_put_time),
                    getString(R.string.out_put)
                )
            }
        }
        mDatabind.tvCmd2Out.setOnClickListener {
            (it as TextView).let {
                showTimePicker(
                    it,
                    getString(R.string.out_put_time),
                    getString(R.string.out_put)
                )
            }
        }
        // Interval pickers for each group, using the same time scale as the output pickers.
        mDatabind.tvCmd1Delay.setOnClickListener {
            (it as TextView).let {
                showTimePicker(
                    it,
                    getString(R.string.each_time_interval_title),
                    getString(R.string.each_time_interval)
                )
            }
        }
        mDatabind.tvCmd2Delay.setOnClickListener {
            (it as TextView).let {
                showTimePicker(
                    it,
                    getString(R.string.each_time_interval_title),
                    getString(R.string.each_time_interval)
                )
            }
        }
        // Repeat-count pickers for the two groups, storing 1 to 20 in the tag.
        mDatabind.tvCmd1Count.setOnClickListener {
            (it as TextView).let {
                showCountPicker(
                    it,
                    getString(R.string.out_put_count),
                    getString(R.string.out_put)
                )
            }
        }
        mDatabind.tvCmd2Count.setOnClickListener {
            (it as TextView).let {
                showCountPicker(
                    it,
                    getString(R.string.out_put_count),
                    getString(R.string.out_put)
                )
            }
        }

        // The delay picker sets the gap before the second group and also toggles that group's
        // visibility.
        mDatabind.tvDelay.setOnClickListener {
            (it as TextView).let {
                showDelayPicker(it)
            }
        }
        mDatabind.tvSend.setOnClickListener {
            showMessage(
                getString(R.string.hint_confirm_send_set),
                positiveAction = {
                    val cmdCode = when (cmdType) {
                        // These codes match the observer prefixes and the command picker values.
                        // The arguments go to buildCommand as type, then group one's command,
                        // output, count and interval, then the delay, then group two's four
                        // values. For example, with delay 0, group two's four bytes are 0 whatever
                        // its pickers show.
                        CMD_TYPE.UNLOCK -> 0x33
                        CMD_TYPE.LOCK -> 0x34
                        CMD_TYPE.TRUNK -> 0x35
                        CMD_TYPE.FOUND -> 0x36
                        CMD_TYPE.START -> 0x37
                        else -> 0
                    }
                    val d1 = mDatabind.tvCmd1.tag as Byte
                    val d2 = mDatabind.tvCmd2.tag as Byte
                    val d3 = mDatabind.tvCmd1Out.tag as Byte
                    val d4 = mDatabind.tvCmd2Out.tag as Byte
                    val d5 = mDatabind.tvCmd1Count.tag as Byte
                    val d6 = mDatabind.tvCmd2Count.tag as Byte
                    val d7 = mDatabind.tvCmd1Delay.tag as Byte
                    val d8 = mDatabind.tvCmd2Delay.tag as Byte
                    val d9 = mDatabind.tvDelay.tag as Byte
                    // 延时为0时不发送第二组指令参数
                    val bytes = BleConnector.getInstance().buildCommand(
                        cmdCode.toByte(),
                        d1,
                        d3,
                        d5,
                        d7,
                        d9,
                        if (d9 == 0x00.toByte()) 0 else d2,
                        if (d9 == 0x00.toByte()) 0 else d4,
                        if (d9 == 0x00.toByte()) 0 else d6,
                        if (d9 == 0x00.toByte()) 0 else d8,
                    )
                    BleConnector.getInstance().sendCommand(ConvertUtils.bytes2HexString(bytes))
                },
                negativeButtonText = getString(R.string.cancel),
                negativeAction = { }
            )
        }
        // Only sends the request; the device's reply reaches the views through the observer.
        mDatabind.tvRead.setOnClickListener {
            sendStatusRequest()
            ToastUtils.showShort(R.string.order_sended)
        }

        val linearLayoutManager = LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false)
        mDatabind.recyclerView.init(linearLayoutManager, logAdapter)
        mDatabind.tvClearLog.setOnClickListener {
            logAdapter.setNewInstance(arrayListOf())
        }
        // The saved record is shown first; the device's current setup arrives later through the
        // observer.
        refreshRecord()
        sendStatusRequest()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshRecord() {
        // Engine start and unknown types give "", which shows the "none" text.
        val s = when (cmdType) {
            CMD_TYPE.UNLOCK -> CacheUtil.getUnlockLog()
            CMD_TYPE.LOCK -> CacheUtil.getLockLog()
            CMD_TYPE.TRUNK -> CacheUtil.getTrunkLog()
            CMD_TYPE.FOUND -> CacheUtil.getFindLog()
            CMD_TYPE.START -> ""
            else -> ""
        }
        var text = "${getString(R.string.set_record)}:"
        if (s.isNotEmpty()) {
            // The saved string is the whole message as received, so it has the layout
            // handleResponse reads: byte 2 is command one, 3 to 5 are its output, count and
            // interval, 6 is the delay, 7 is command two and 8 to 10 are its settings.
            val bytes = ConvertUtils.hexString2Bytes(s)
            val d1 = bytes[2]
            val d2 = bytes[7]
            // For example, an output byte of 5 prints "0.5S". The count byte is printed as a
            // signed Byte, unlike the time bytes, which go through toSecond.
            text += ",${instructionLabel}1:${cmdName(d1.toInt())},${bytes[3].toSecond()}S," +
                    "${bytes[4]}${numberLabel},${bytes[5].toSecond()}S,${delayLabel}${bytes[6].toSecond()}S${executeLabel}2"
            // The second group is listed only when the delay byte is nonzero, matching Send,
            // which zeroes it when the delay is 0.
            if (bytes[6].toInt() != 0) {
                text += ",${instructionLabel}2:${cmdName(d2.toInt())},${bytes[8].toSecond()}S," +
                        "${bytes[9]}${numberLabel},${bytes[10].toSecond()}S"
            }
        } else {
            text += getString(R.string.none)
        }
        mDatabind.tvRecord.text = text
    }

    /* 单位为0.1秒，超过1秒时取整秒 */
    private fun Byte.toSecond(): String {
        // For example 5 gives "0.5", 10 gives "1.0" and 25 gives "2", because integer division
        // drops the remainder. The byte is read as unsigned, from 0 to 255.
        val v = this.toInt() and 0xFF
        // Picker values above 10 are multiples of 10 from 20 to 250. Values above 127 are stored
        // as negative bytes, so the mask is needed: 250 becomes byte -6, masks back to 250 and
        // prints "25".
        return if (v <= 10) {
            (v.toFloat() / 10).toString()
        } else {
            (v / 10).toString()
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_cmd_set
    }

    @SuppressLint("CheckResult")
    fun sendStatusRequest() {
        // Each type sends its own fixed request string; other cmdType values send nothing.
        when (cmdType) {
            CMD_TYPE.LOCK -> {
                BleConnector.getInstance().sendCommand("242508000000000000000024")
            }

            CMD_TYPE.UNLOCK -> {
                BleConnector.getInstance().sendCommand("242408000000000000000024")
            }

            CMD_TYPE.TRUNK -> {
                BleConnector.getInstance().sendCommand("242608000000000000000024")
            }

            CMD_TYPE.FOUND -> {
                BleConnector.getInstance().sendCommand("242708000000000000000024")
            }

            CMD_TYPE.START -> {
                BleConnector.getInstance().sendCommand("242808000000000000000024")
            }
        }
    }

    /* 用默认配置填充界面 */
    private fun sendQueryCommand() {
        // An unknown type falls back to the unlock code.
        val s = when (cmdType) {
            CMD_TYPE.UNLOCK -> "33"
            CMD_TYPE.LOCK -> "34"
            CMD_TYPE.TRUNK -> "35"
            CMD_TYPE.FOUND -> "36"
            CMD_TYPE.START -> "37"
            else -> "33"
        }
        // For LOCK this parses "2434340101" followed by zeros and "24": byte 2 is 0x34, so command
        // one is lock. Output is 1, shown as "0.1S", and the count is 1. Byte 6 is 0, so the
        // second group is hidden, and byte 7 is 0, so command two defaults to lock.
        handleResponse("24$s${s}010100000000000000000024")
    }


    /* 解析配置：第2字节为指令1，第7字节为指令2 */
    private fun handleResponse(s: String) {
        val bytes = ConvertUtils.hexString2Bytes(s)
        // An unrecognised command-one byte leaves tvCmd1's earlier text and tag as they were.
        when (bytes[2].toInt()) {
            0x33 -> {
                setCmdView(mDatabind.tvCmd1, 0x33, unlockCmdLabel)
            }

            0x34 -> {
                setCmdView(mDatabind.tvCmd1, 0x34, lockCmdLabel)
            }

            0x35 -> {
                setCmdView(mDatabind.tvCmd1, 0x35, trunkCmdLabel)
            }

            0x36 -> {
                setCmdView(mDatabind.tvCmd1, 0x36, findCmdLabel)
            }

            0x37 -> {
                setCmdView(mDatabind.tvCmd1, 0x37, engineStartCmdLabel)
            }
        }
        // Each field keeps its raw byte as the tag, so Send resends any value the user did not
        // change.
        setCmdView(mDatabind.tvCmd1Out, bytes[3], "$outputLabel${bytes[3].toSecond()}S")
        setCmdView(mDatabind.tvCmd1Count, bytes[4], "$outputLabel${bytes[4]}${numberLabel}")
        setCmdView(mDatabind.tvCmd1Delay, bytes[5], "$intervalLabel${bytes[5].toSecond()}S")
        setCmdView(mDatabind.tvDelay, bytes[6], "$delayLabel${bytes[6].toSecond()}S${executeLabel}")
        when (bytes[7].toInt()) {
            0x33 -> {
                setCmdView(mDatabind.tvCmd2, 0x33, unlockCmdLabel)
            }

            0x34 -> {
                setCmdView(mDatabind.tvCmd2, 0x34, lockCmdLabel)
            }

            0x35 -> {
                setCmdView(mDatabind.tvCmd2, 0x35, trunkCmdLabel)
            }

            0x36 -> {
                setCmdView(mDatabind.tvCmd2, 0x36, findCmdLabel)
            }

            0x37 -> {
                setCmdView(mDatabind.tvCmd2, 0x37, engineStartCmdLabel)
            }

            else -> {
                // Any unknown command-two byte, 0 included, is shown and stored as lock, so tvCmd2
                // always has a Byte tag.
                setCmdView(mDatabind.tvCmd2, 0x34, lockCmdLabel)
            }
        }
        setCmdView(mDatabind.tvCmd2Out, bytes[8], "$outputLabel${bytes[8].toSecond()}S")
        setCmdView(mDatabind.tvCmd2Count, bytes[9], "$outputLabel${bytes[9]}${numberLabel}")
        setCmdView(mDatabind.tvCmd2Delay, bytes[10], "$intervalLabel${bytes[10].toSecond()}S")
        // Uses the same delay byte as Send's zeroing rule, so hidden fields are the ones sent as
        // 0.
        setSecondaryVisibility(bytes[6].toInt())
    }


    @SuppressLint("SetTextI18n")
    private fun setCmdView(view: TextView, byteValue: Byte, text: String) {
        // The text is only for display; the tag is the value Send reads, so the two must be set
        // together.
        view.text = text
        view.tag = byteValue
    }

    /* 设置第二组指令可见性 */
    fun setSecondaryVisibility(delayValue: Int) {
        // INVISIBLE keeps the rows' layout space, so the views below do not move when the delay
        // changes.
        mDatabind.llCmd2.visibility =
            if (delayValue == 0) View.INVISIBLE else View.VISIBLE
        mDatabind.llCmd2Setting.visibility =
            if (delayValue == 0) View.INVISIBLE else View.VISIBLE

    }

    /**
     * The option values are the command codes themselves, so the tag can go straight into
     * buildCommand.
     */
    fun showCommandPicker(view: TextView, title: String) {
        val optionList = ArrayList<OptionData>()
        optionList.add(OptionData(getString(R.string.unlock), 0x33))
        optionList.add(OptionData(getString(R.string.lock), 0x34))
        optionList.add(OptionData(getString(R.string.trunk), 0x35))
        optionList.add(OptionData(getString(R.string.find), 0x36))
        optionList.add(OptionData(getString(R.string.engine_start), 0x37))
        // A single-column picker, so only options1 is read.
        OptionsPickerBuilder(getActivity()) { options1, option2, options3, v ->
            val defaultGear = optionList[options1]
            view.text = "${getString(R.string.instruction)}${defaultGear.desc}"
            view.tag = defaultGear.value.toByte()
        }.setTitleText(title)
            .build<OptionData>().apply {
                setPicker(optionList)
            }.show()
    }

    fun showTimePicker(
        view: TextView,
        title: String,
        resTitle: String
    ) {
        val optionList = ArrayList<OptionData>()
        // Gives 0.0 to 1.0 S as values 0 to 10, then 2 to 25 S as values 20 to 250; toByte wraps
        // the values above 127 to negative bytes.
        for (i in 0..10) {
            optionList.add(OptionData("${i / 10f} S", i))
        }
        for (i in 2..25) {
            optionList.add(OptionData("$i S", i * 10))
        }
        OptionsPickerBuilder(getActivity()) { options1, option2, options3, v ->
            val defaultGear = optionList[options1]
            view.text = "${resTitle}:${defaultGear.desc}"
            view.tag = defaultGear.value.toByte()
        }.setTitleText(title)
            .build<OptionData>().apply {
                setPicker(optionList)
            }.show()
    }

    fun showCountPicker(
        view: TextView,
        title: String,
        resTitle: String
    ) {
        val optionList = ArrayList<OptionData>()
        // Counts 1 to 20 fit in a byte without wrapping.
        for (i in 1..20) {
            optionList.add(OptionData("$i${getString(R.string.number_of)}", i))
        }
        OptionsPickerBuilder(getActivity()) { options1, option2, options3, v ->
            val defaultGear = optionList[options1]
            view.text = "${resTitle}${defaultGear.desc}"
            view.tag = defaultGear.value.toByte()
        }.setTitleText(title)
            .build<OptionData>().apply {
                setPicker(optionList)
            }.show()
    }

    /**
     * Returns "" for codes outside 0x33 to 0x37, so the record shows an empty name for them.
     */
    fun cmdName(d: Int): String {
        return when (d) {
            0x33 -> getString(R.string.unlock)
            0x34 -> getString(R.string.lock)
            0x35 -> getString(R.string.trunk)
            0x36 -> getString(R.string.find)
            0x37 -> getString(R.string.engine_start)
            else -> {
                ""
            }
        }
    }

    private fun showDelayPicker(view: TextView) {
        val optionList = ArrayList<OptionData>()
        // The same scale as showTimePicker, with an explicit "0 S" entry first; choosing it hides
        // the second group.
        optionList.add(OptionData("0 S", 0))
        for (i in 1..10) {
            optionList.add(OptionData("${i / 10f} S", i))
        }
        for (i in 2..25) {
            optionList.add(OptionData("$i S", i * 10))
        }
        OptionsPickerBuilder(getActivity()) { options1, option2, options3, v ->
            val defaultGear = optionList[options1]
            val delayValue = defaultGear.value
            // Called with the int value, before the tag update, so visibility follows the delay
            // choice at once.
            setSecondaryVisibility(delayValue)
            view.text =
                "${getString(R.string.delay)}${defaultGear.desc}${getString(R.string.excute_cmd2)}"
            view.tag = defaultGear.value.toByte()
        }.setTitleText(getString(R.string.excute_cmd2_time))
            .build<OptionData>().apply {
                setPicker(optionList)
            }.show()
    }
}
