/*
 * Lets the user build a hex command string for one car-key action and stores it in the shared view
 * model. Launcher.start puts the action type into the shared cmdType LiveData. initView reads it
 * back, picks the title and command prefix, and fills the picker option lists. createObserver
 * subscribes to that action's stored command and, when it starts with "24" plus the same prefix,
 * parseCommand loads its fields into the form. Each picker writes one field and its label.
 * saveCommand joins the fields into the hex string, publishes it to the action's LiveData and
 * closes the screen.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.data.model.bean.GenCmdBean
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import com.rennefen.digitalcarkey.data.model.enums.CMD_TYPE
import com.rennefen.digitalcarkey.databinding.ActivityKeyCmdSet51Binding
import app.common.AppFlavor
import helper.DialogHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 自定义设置按键指令
 */
class CmdGenKeyActivity : BaseActivity<BaseViewModel, ActivityKeyCmdSet51Binding>() {

    /**
     * The action type is passed through the shared view model rather than intent extras, so it
     * must be set before the activity starts; initView reads it from there.
     */
    companion object Launcher {
        fun start(cmdType: Int) {
            // If no value reaches initView, it falls back to CMD_TYPE.LOCK.
            AppStore.sharedViewModel().cmdType().value = cmdType
            ActivityUtils.startActivity(CmdGenKeyActivity::class.java)
        }
    }

    /**
     * Delay, count and duration fields hold raw picker values; delays and durations are in tenths
     * of a second, so 15 is shown as "1.5 S". Count 0 is the start value and matches no count
     * option.
     */
    private var count1 = 0
    private var delay1 = 0
    private var duration1 = 0
    private var count2 = 0
    private var delay2 = 0
    private var duration2 = 0
    /**
     * Gap before the second key press, in tenths of a second (0 to 10). Zero hides the
     * second-command block and makes saveCommand write "00" for delay2, count2 and duration2.
     */
    private var cmd2Delay = 0
    private var cmdType = CMD_TYPE.LOCK
    /**
     * Key codes are kept as hex text so they can be appended straight into the command and
     * compared with AppUtil.intToHex of an option value.
     */
    private var key1: String = "33"
    /**
     * "00" matches no entry in keyOptions, so the second key label keeps its layout text until a
     * key is picked or a stored command is parsed.
     */
    private var key2: String = "00"
    private var commandTemplate: String = ""
    /**
     * Set per action in initView, and written right after the leading "24" in saveCommand.
     * createObserver's startsWith checks use the same pairs, such as "2434" for LOCK with prefix
     * "34".
     */
    private var commandPrefix: String = "00"


    /**
     * Built while the object is being constructed, before the activity has its own resources, so
     * the labels come from the application context through Utils.getApp(). Both key pickers share
     * this list.
     */
    private val keyOptions: ArrayList<OptionData> = arrayListOf(
        OptionData(Utils.getApp().getString(R.string.key_1), 0x34),
        OptionData(Utils.getApp().getString(R.string.key_2), 0x33),
        OptionData(Utils.getApp().getString(R.string.key_3), 0x36),
        OptionData(Utils.getApp().getString(R.string.key_4), 0x35),
        OptionData(Utils.getApp().getString(R.string.key_5), 0x37)
    )

    /**
     * Filled once by initOptions from cmdType. Every picker callback indexes these lists with the
     * position the user picked.
     */
    private var delayOptions = arrayListOf<OptionData>()
    private var countOptions = arrayListOf<OptionData>()
    private var durationOptions = arrayListOf<OptionData>()

    /**
     * Appends, in order: "24", prefix, key1, delay1, count1, duration1, cmd2Delay, key2, the three
     * second-command values, then "0000" and "0024". parseCommand reads fields back by byte
     * position, so the order here and the indices there must change together.
     */
    private fun saveCommand() {
        val command = StringBuilder()
        command.append("24")
        command.append(commandPrefix)         //前缀
        command.append(key1)                  //键值
        command.append(AppUtil.intToHex(delay1))           //延迟
        command.append(AppUtil.intToHex(count1))           //次数
        command.append(AppUtil.intToHex(duration1))        //时间
        command.append(AppUtil.intToHex(cmd2Delay))        //指令二之前延迟时间
        command.append(key2)                  //键值
        // With no second-press gap, the second command's timing is zeroed even if pickers set it
        // earlier; key2 is still written as chosen.
        command.append(if (cmd2Delay == 0) "00" else AppUtil.intToHex(delay2))
        command.append(if (cmd2Delay == 0) "00" else AppUtil.intToHex(count2))
        command.append(if (cmd2Delay == 0) "00" else AppUtil.intToHex(duration2))
        command.append("0000")
        command.append("0024")

        // Each branch writes to the LiveData that createObserver watches for the same type, so the
        // saved command fills the form again the next time this screen opens.
        if (cmdType == CMD_TYPE.LOCK) {
            AppStore.sharedViewModel().lockCmd().value = GenCmdBean().apply {
                name = "关锁"
                cmd = command.toString()
                desc = GenCmdBean.parseDesc(cmd)
            }
        } else if (cmdType == CMD_TYPE.UNLOCK) {
            AppStore.sharedViewModel().unlockCmd().value = GenCmdBean().apply {
                name = "开锁"
                cmd = command.toString()
                desc = GenCmdBean.parseDesc(cmd)
            }
        } else if (cmdType == CMD_TYPE.TRUNK) {
            AppStore.sharedViewModel().trunkCmd().value = GenCmdBean().apply {
                name = "尾箱"
                cmd = command.toString()
                desc = GenCmdBean.parseDesc(cmd)
            }
        } else if (cmdType == CMD_TYPE.FOUND) {
            AppStore.sharedViewModel().foundCmd().value = GenCmdBean().apply {
                name = "寻车"
                cmd = command.toString()
                desc = GenCmdBean.parseDesc(cmd)
            }
        } else if (cmdType == CMD_TYPE.START) {
            AppStore.sharedViewModel().startCmd().value = GenCmdBean().apply {
                name = "启动"
                cmd = command.toString()
                desc = GenCmdBean.parseDesc(cmd)
            }
        } else if (cmdType == CMD_TYPE.CDOOR_L) {
            AppStore.sharedViewModel().leftDoorCmd().value = GenCmdBean().apply {
                name = "左中门"
                cmd = command.toString()
                desc = GenCmdBean.parseDesc(cmd)
            }
        } else if (cmdType == CMD_TYPE.CDOOR_R) {
            AppStore.sharedViewModel().rightDoorCmd().value = GenCmdBean().apply {
                name = "右中门"
                cmd = command.toString()
                desc = GenCmdBean.parseDesc(cmd)
            }
        } else if (cmdType == CMD_TYPE.WINDOW_UP) {
            AppStore.sharedViewModel().windowUpCmd().value = GenCmdBean().apply {
                name = "升窗"
                cmd = command.toString()
                desc = GenCmdBean.parseDesc(cmd)
            }
        } else if (cmdType == CMD_TYPE.WINDOW_DOWN) {
            AppStore.sharedViewModel().windowDownCmd().value = GenCmdBean().apply {
                name = "降窗"
                cmd = command.toString()
                desc = GenCmdBean.parseDesc(cmd)
            }
        }
        // Runs whatever cmdType is; a type with no branch above closes the screen without saving
        // anything.
        finish()
    }

    /**
     * The picker starts on the current key by looking up the index whose value equals key1 parsed
     * back from hex.
     */
    private fun showKey1Picker() {
        val layoutPicker =
            OptionsPickerBuilder(this) { options1, option2, options3, v ->
                val data = keyOptions[options1]
                // Stores the hex form, which is what saveCommand appends and what parseCommand's
                // label loop compares against.
                key1 = AppUtil.intToHex(data.value)
                mDatabind.itemKey1.setDesc(data.desc)
            }.setTitleText(getString(R.string.key_ctrl)).build<OptionData>()
        layoutPicker.setPicker(keyOptions)
        layoutPicker.setSelectOptions(
            DialogHelper.indexOfValue(
                keyOptions,
                AppUtil.hexToInt(key1)
            )
        )
        layoutPicker.show()
    }

    private fun showKey2Picker() {
        val layoutPicker =
            OptionsPickerBuilder(this) { options1, option2, options3, v ->
                val data = keyOptions[options1]
                key2 = AppUtil.intToHex(data.value)
                mDatabind.itemKey2.setDesc(data.desc)
            }.setTitleText(getString(R.string.key_ctrl)).build<OptionData>()
        layoutPicker.setPicker(keyOptions)
        layoutPicker.setSelectOptions(
            DialogHelper.indexOfValue(
                keyOptions,
                AppUtil.hexToInt(key2)
            )
        )
        layoutPicker.show()
    }

    /**
     * Same visibility rule that parseCommand applies after loading a stored command.
     */
    private fun updateCmd2Visibility() {
        mDatabind.llCmd2.visibility = if (cmd2Delay == 0) View.GONE else View.VISIBLE
    }

    /**
     * One picker serves both commands; isCmd2 chooses which count, label and duration are changed.
     */
    private fun showCountPicker(isCmd2: Boolean) {
        //输出次数
        val layoutPicker =
            OptionsPickerBuilder(this) { options1, option2, options3, v ->
                val data = countOptions[options1]
                if (isCmd2) {
                    count2 = data.value
                    mDatabind.itemCount2.setDesc(data.desc)
                    // A single output gets no duration. The duration is reset to 0 here, and the
                    // duration items refuse to open their picker while the count is 1 or less.
                    if (count2 == 1) {
                        duration2 = 0
                        mDatabind.itemDuration2.setDesc("0.0 S")
                    }
                } else {
                    count1 = data.value
                    mDatabind.itemCount1.setDesc(data.desc)
                    if (count1 == 1) {
                        duration1 = 0
                        mDatabind.itemDuration1.setDesc("0.0 S")
                    }
                }
            }.setTitleText(getString(R.string.key_output_count)).build<OptionData>()
        layoutPicker.setPicker(countOptions)
        // Preselects the entry whose value equals the current count. With count still 0, no option
        // has that value.
        layoutPicker.setSelectOptions(DialogHelper.indexOfValue(countOptions, if (isCmd2) count2 else count1))
        layoutPicker.show()
    }

    /**
     * The options are built on each call: values 0 to 10, labelled as tenths of a second, so i = 3
     * gives value 3 with the label "0.3 S".
     */
    private fun showCmd2DelayPicker() {
        //指令二之前延迟时间
        val options = arrayListOf<OptionData>()
        for (i in 0 until 11) {
            val value = i / 10.0f
            options.add(OptionData("$value S", i))
        }

        val layoutPicker =
            OptionsPickerBuilder(this) { options1, option2, options3, v ->
                val data = options[options1]
                // Picking 0 hides the second-command block through updateCmd2Visibility, and
                // saveCommand then zeroes its timing.
                cmd2Delay = data.value
                mDatabind.lKey2Sw.setDesc(data.desc)
                updateCmd2Visibility()
            }.setTitleText(getString(R.string.key_cmd2_delay)).build<OptionData>()
        layoutPicker.setPicker(options)
        layoutPicker.setSelectOptions(DialogHelper.indexOfValue(options, cmd2Delay))
        layoutPicker.show()
    }

    /**
     * Opened only when the matching count is above 1, through the guards in initView.
     */
    private fun showDurationPicker(isCmd2: Boolean) {
        //持续时间
        val layoutPicker =
            OptionsPickerBuilder(this) { options1, option2, options3, v ->
                val data = durationOptions[options1]
                if (isCmd2) {
                    duration2 = data.value
                    mDatabind.itemDuration2.setDesc(data.desc)
                } else {
                    duration1 = data.value
                    mDatabind.itemDuration1.setDesc(data.desc)
                }
            }.setTitleText(getString(R.string.key_output_time)).build<OptionData>()
        layoutPicker.setPicker(durationOptions)
        // Preselects the entry whose value equals the stored duration; 0 is listed only in the
        // window lists.
        layoutPicker.setSelectOptions(DialogHelper.indexOfValue(durationOptions, if (isCmd2) duration2 else duration1))
        layoutPicker.show()
    }

    /**
     * Must run after cmdType is read in initView, because both loaders branch on it.
     */
    private fun initOptions() {
        if (AppFlavor.isExtendedMode()) {
            loadExtendedOptions()
        } else {
            loadDefaultOptions()
        }
    }

    /**
     * Loads a stored command into the fields and labels. Bytes 0 and 1 hold "24" and the prefix,
     * already checked by the observer, so reading starts at index 2. The string must decode to at
     * least 11 bytes or the indexing throws.
     */
    private fun parseCommand(command: String) {
        // Each pair of hex digits becomes one byte, so for example "24" becomes the byte 0x24.
        val bytes = ConvertUtils.hexString2Bytes(command)

        // toUByte().toInt() turns signed bytes into 0 to 255, so a byte such as 0x90 reads as 144
        // and not as a negative number.
        key1 = AppUtil.intToHex(bytes[2].toUByte().toInt())
        delay1 = bytes[3].toUByte().toInt()
        count1 = bytes[4].toUByte().toInt()
        duration1 = bytes[5].toUByte().toInt()
        cmd2Delay = bytes[6].toUByte().toInt()
        key2 = AppUtil.intToHex(bytes[7].toUByte().toInt())
        delay2 = bytes[8].toUByte().toInt()
        count2 = bytes[9].toUByte().toInt()
        duration2 = bytes[10].toUByte().toInt()

        // Sets each key label from the option whose hex code matches; a key with no matching
        // option keeps its current label.
        keyOptions.forEach {
            val k = AppUtil.intToHex(it.value)
            if (k == key1)
                mDatabind.itemKey1.setDesc(it.desc)
            if (k == key2)
                mDatabind.itemKey2.setDesc(it.desc)
        }

        val t = getString(R.string.number_of)

        mDatabind.itemCount1.setDesc("$count1 ${t}")
        mDatabind.itemCount2.setDesc("$count2 ${t}")
        // The labels use the same tenths-of-a-second scale as the picker options, so a stored 15
        // shows as "1.5 S".
        mDatabind.itemDelay1.setDesc("${delay1 / 10f} S")
        mDatabind.itemDelay2.setDesc("${delay2 / 10f} S")
        mDatabind.itemDuration1.setDesc("${duration1 / 10f} S")
        mDatabind.itemDuration2.setDesc("${duration2 / 10f} S")
        mDatabind.lKey2Sw.setDesc("${cmd2Delay / 10f} S")
        // Mirrors updateCmd2Visibility: the second-command block shows only when the gap byte is
        // nonzero.
        mDatabind.llCmd2.visibility = if (cmd2Delay != 0) View.VISIBLE else View.GONE
    }

    /**
     * Like the duration picker, one dialog serves both commands and isCmd2 chooses which delay
     * field and label it writes.
     */
    private fun showDelayPicker(isCmd2: Boolean) {
        //延迟级别
        val layoutPicker =
            OptionsPickerBuilder(this) { options1, option2, options3, v ->
                val data = delayOptions[options1]
                if (isCmd2) {
                    delay2 = data.value
                    mDatabind.itemDelay2.setDesc(data.desc)
                } else {
                    delay1 = data.value
                    mDatabind.itemDelay1.setDesc(data.desc)
                }
            }.setTitleText(getString(R.string.key_output_time)).build<OptionData>()
        layoutPicker.setPicker(delayOptions)
        layoutPicker.setSelectOptions(DialogHelper.indexOfValue(delayOptions, if (isCmd2) delay2 else delay1))
        layoutPicker.show()
    }

    /**
     * Picks its branch from cmdType, which initView sets; if this runs first, the default LOCK
     * branch is used. Observing a LiveData that already holds a value delivers that value, so a
     * saved command fills the form.
     */
    override fun createObserver() {
        super.createObserver()
        if (cmdType == CMD_TYPE.LOCK) {
            AppStore.sharedViewModel().lockCmd().observe(this) {
                // The prefix check skips a value that was not built for this action type, which
                // would otherwise be parsed into the wrong fields.
                if (it.cmd.startsWith("2434"))
                    parseCommand(it.cmd)
            }
        } else if (cmdType == CMD_TYPE.UNLOCK) {
            AppStore.sharedViewModel().unlockCmd().observe(this) {
                if (it.cmd.startsWith("2433"))
                    parseCommand(it.cmd)
            }
        } else if (cmdType == CMD_TYPE.TRUNK) {
            AppStore.sharedViewModel().trunkCmd().observe(this) {
                if (it.cmd.startsWith("2435"))
                    parseCommand(it.cmd)
            }
        } else if (cmdType == CMD_TYPE.FOUND) {
            AppStore.sharedViewModel().foundCmd().observe(this) {
                if (it.cmd.startsWith("2436"))
                    parseCommand(it.cmd)
            }
        } else if (cmdType == CMD_TYPE.START) {
            AppStore.sharedViewModel().startCmd().observe(this) {
                if (it.cmd.startsWith("2437"))
                    parseCommand(it.cmd)
            }
        } else if (cmdType == CMD_TYPE.CDOOR_L) {
            AppStore.sharedViewModel().leftDoorCmd().observe(this) {
                if (it.cmd.startsWith("2450"))
                    parseCommand(it.cmd)
            }
        } else if (cmdType == CMD_TYPE.CDOOR_R) {
            AppStore.sharedViewModel().rightDoorCmd().observe(this) {
                if (it.cmd.startsWith("2451"))
                    parseCommand(it.cmd)
            }
        } else if (cmdType == CMD_TYPE.WINDOW_UP) {
            AppStore.sharedViewModel().windowUpCmd().observe(this) {
                if (it.cmd.startsWith("2452"))
                    parseCommand(it.cmd)
            }
        } else if (cmdType == CMD_TYPE.WINDOW_DOWN) {
            AppStore.sharedViewModel().windowDownCmd().observe(this) {
                if (it.cmd.startsWith("2453"))
                    parseCommand(it.cmd)
            }
        }
    }

    private var title = ""

    override fun initView(savedInstanceState: Bundle?) {
        // Read before anything else in this method, because initOptions and the branches below
        // depend on it.
        cmdType = AppStore.sharedViewModel().cmdType().value ?: CMD_TYPE.LOCK

        initOptions()

        var desc = ""
        var desc1 = ""

        if (cmdType == CMD_TYPE.UNLOCK) {
            title = getString(R.string.unlock_config)
            desc = getString(R.string.desc_unlock)
            desc1 = getString(R.string.such_as_unlock)

            commandTemplate = "242408000000000000000024"
            // This prefix is the second hex pair of the saved command and must stay equal to the
            // one checked in createObserver for the same type.
            commandPrefix = "33"
        } else if (cmdType == CMD_TYPE.LOCK) {
            title = getString(R.string.lock_config)
            desc = getString(R.string.desc_lock)
            desc1 = getString(R.string.such_as_lock)

            commandTemplate = "242508000000000000000024"
            commandPrefix = "34"
        } else if (cmdType == CMD_TYPE.TRUNK) {
            title = getString(R.string.trunk_config)
            desc = getString(R.string.desc_trunk)
            desc1 = getString(R.string.such_as_trunk)

            commandTemplate = "242608000000000000000024"
            commandPrefix = "35"

            // Only TRUNK, FOUND, START, WINDOW_UP and WINDOW_DOWN make the second-press gap item
            // visible here; other types keep whatever the layout sets.
            mDatabind.lKey2Sw.visibility = View.VISIBLE
        } else if (cmdType == CMD_TYPE.FOUND) {
            title = getString(R.string.find_config)
            desc = getString(R.string.desc_find)
            desc1 = getString(R.string.such_as_find)

            commandTemplate = "242708000000000000000024"
            commandPrefix = "36"

            mDatabind.lKey2Sw.visibility = View.VISIBLE
        } else if (cmdType == CMD_TYPE.START) {
            title = getString(R.string.start_config)
            desc = getString(R.string.desc_start)
            desc1 = getString(R.string.such_as_start)

            mDatabind.lKey2Sw.visibility = View.VISIBLE
            commandTemplate = "242808000000000000000024"
            commandPrefix = "37"
        } else if (cmdType == CMD_TYPE.CDOOR_L) {
            title = getString(R.string.cdoor_config_l)
            desc = getString(R.string.desc_cdoor_l)
            desc1 = getString(R.string.such_as_cdoor_l)

            commandTemplate = "24500024"
            commandPrefix = "50"
        } else if (cmdType == CMD_TYPE.CDOOR_R) {
            title = getString(R.string.cdoor_config_r)
            desc = getString(R.string.desc_cdoor_r)
            desc1 = getString(R.string.such_as_cdoor_r)

            commandTemplate = "24510024"
            commandPrefix = "51"
        } else if (cmdType == CMD_TYPE.WINDOW_UP) {
            title = getString(R.string.window_up_config)
            desc = getString(R.string.desc_window_up)
            desc1 = getString(R.string.such_as_window_up)

            commandTemplate = "24520024"
            commandPrefix = "52"

            mDatabind.lKey2Sw.visibility = View.VISIBLE
        } else if (cmdType == CMD_TYPE.WINDOW_DOWN) {
            title = getString(R.string.window_down_config)
            desc = getString(R.string.desc_window_down)
            desc1 = getString(R.string.such_as_window_down)

            commandTemplate = "24530024"
            commandPrefix = "53"

            mDatabind.lKey2Sw.visibility = View.VISIBLE
        }

        // The toolbar's back action closes the screen without saving.
        initToolbar(title) {
            finish()
        }

        mDatabind.itemKey1.setDescBottom(desc)
        mDatabind.tvExample.setText(desc1)

        mDatabind.lKey2Sw.setOnClickListener { showCmd2DelayPicker() }
        mDatabind.itemKey1.setOnClickListener { showKey1Picker() }             // 按键1
        mDatabind.itemKey2.setOnClickListener { showKey2Picker() }             // 按键2
        mDatabind.itemCount1.setOnClickListener { showCountPicker(false) }   // 输出次数1
        mDatabind.itemCount2.setOnClickListener { showCountPicker(true) }   // 输出次数2
        mDatabind.itemDelay1.setOnClickListener { showDelayPicker(false) }       // 延迟1
        mDatabind.itemDelay2.setOnClickListener { showDelayPicker(true) }         // 延迟2
        // Duration applies only to repeated output, so with count1 at 0 or 1 a hint toast is shown
        // instead of the picker.
        mDatabind.itemDuration1.setOnClickListener {
            if (count1 > 1) {
                showDurationPicker(false)            //持续时间1
            } else {
                ToastUtils.showShort(getString(R.string.gy_lock_value_hint))
            }

        }
        mDatabind.itemDuration2.setOnClickListener {
            if (count2 > 1) {
                showDurationPicker(true)             //持续时间2
            } else {
                ToastUtils.showShort(getString(R.string.gy_lock_value_hint))
            }

        }

        // Saving also closes the screen, since saveCommand ends with finish().
        mDatabind.btnConfirm.setOnClickListener { saveCommand() }
        mDatabind.btnConfirm.setText(R.string.confirm)
    }

    override fun layoutId() = R.layout.activity_key_cmd_set_51

    /**
     * Default option sets: counts 1 to 5, with delay and duration values 1 to 10 (0.1 to 1.0
     * seconds).
     */
    private fun loadDefaultOptions() {
        val seconds = getString(R.string.seconds)
        //输出次数
        for (i in 1 until 6) {
            countOptions.add(OptionData("$i", i))
        }
        // 延迟
        for (i in 1 until 11) {
            // Options store tenths as integers while the label shows seconds, so i = 7 gives value
            // 7 with the label "0.7" followed by the seconds text.
            val value = i / 10.0
            delayOptions.add(OptionData("$value $seconds", i))
            // 间隔时间
            durationOptions.add(OptionData("$value $seconds", i))
        }

        // For types other than LOCK and UNLOCK, delays 10, 20 and so on up to 70 are appended. The
        // list then holds 17 entries, with value 10 at both index 9 and index 10.
        if (cmdType != CMD_TYPE.LOCK && cmdType != CMD_TYPE.UNLOCK) {
            var i = 10
            while (i <= 70) {
                delayOptions.add(OptionData("${i / 10.0} $seconds", i))
                i += 10
            }
        }
    }

    /**
     * Extended option sets: counts 1 to 3, durations 2, 3 and 5 to 10, delays 3 to 10. The
     * type-specific branches below then extend or replace these lists.
     */
    private fun loadExtendedOptions() {
        val seconds = getString(R.string.seconds)
        //输出次数
        for (i in 1 until 4) {
            countOptions.add(OptionData("$i", i))
        }

        // 0.2 秒, 0.3 秒
        durationOptions.add(OptionData("0.2 $seconds", 2))
        durationOptions.add(OptionData("0.3 $seconds", 3))
        // 延迟, 间隔时间
        for (i in 3 until 11) {
            val value = i / 10.0
            delayOptions.add(OptionData("$value $seconds", i))
            // Durations skip 3 and 4 here because those values are already covered by the two
            // fixed entries above; only 5 to 10 are added.
            if (i < 5) continue
            durationOptions.add(OptionData("$value $seconds", i))
        }
        // LOCK adds whole-second delays of 5, 7, 8 and 9 seconds as values 50, 70, 80 and 90.
        // UNLOCK keeps the base delays unchanged.
        if (cmdType == CMD_TYPE.LOCK) {
            delayOptions.add(OptionData("5 $seconds", 50))
            delayOptions.add(OptionData("7 $seconds", 70))
            delayOptions.add(OptionData("8 $seconds", 80))
            delayOptions.add(OptionData("9 $seconds", 90))
        } else if (cmdType == CMD_TYPE.UNLOCK) {
        } else if (cmdType == CMD_TYPE.FOUND) {
            // Only multiples of 5 pass, so FOUND gains values 15, 20 and so on up to 50 (1.5 to
            // 5.0 seconds), eight entries.
            for (i in 11 until 51) {
                if ((i % 5) != 0) continue
                delayOptions.add(OptionData("${i / 10.0} $seconds", i))
            }
        } else if (cmdType == CMD_TYPE.TRUNK) {
            // 延迟
            delayOptions.clear()
            // TRUNK replaces all delays with this fixed list of ten values; its counts and
            // durations stay as built above.
            delayOptions.add(OptionData("0.2 $seconds", 2))
            delayOptions.add(OptionData("0.3 $seconds", 3))
            delayOptions.add(OptionData("0.5 $seconds", 5))
            delayOptions.add(OptionData("1.0 $seconds", 10))
            delayOptions.add(OptionData("3.0 $seconds", 30))
            delayOptions.add(OptionData("4.0 $seconds", 40))
            delayOptions.add(OptionData("5.0 $seconds", 50))
            delayOptions.add(OptionData("6.0 $seconds", 60))
            delayOptions.add(OptionData("7.0 $seconds", 70))
            delayOptions.add(OptionData("8.0 $seconds", 80))
        } else if (cmdType == CMD_TYPE.START) {
            for (i in 11 until 51) {
                if ((i % 5) != 0) continue
                delayOptions.add(OptionData("${i / 10.0} $seconds", i))
            }
        } else if (cmdType == CMD_TYPE.CDOOR_L || cmdType == CMD_TYPE.CDOOR_R) {
            for (i in 11 until 51) {
                if ((i % 5) != 0) continue
                delayOptions.add(OptionData("${i / 10.0} $seconds", i))
            }
        } else if (cmdType == CMD_TYPE.WINDOW_UP || cmdType == CMD_TYPE.WINDOW_DOWN) {
            // Window types rebuild all three lists. Counts stay 1 to 3, and delays and durations
            // become the fixed sets below.
            countOptions.clear()
            countOptions.add(OptionData("1", 1))
            countOptions.add(OptionData("2", 2))
            countOptions.add(OptionData("3", 3))

            delayOptions.clear()
            durationOptions.clear()

            delayOptions.add(OptionData("0.3 $seconds", 3))
            delayOptions.add(OptionData("0.5 $seconds", 5))
            delayOptions.add(OptionData("0.8 $seconds", 8))
            delayOptions.add(OptionData("1.0 $seconds", 10))
            delayOptions.add(OptionData("1.5 $seconds", 15))
            delayOptions.add(OptionData("2.0 $seconds", 20))
            delayOptions.add(OptionData("5 $seconds", 50))
            delayOptions.add(OptionData("7 $seconds", 70))
            delayOptions.add(OptionData("8 $seconds", 80))
            delayOptions.add(OptionData("9 $seconds", 90))
            delayOptions.add(OptionData("10 $seconds", 100))

            // 间隔时间
            durationOptions.add(OptionData("0 $seconds", 0))
            // Only the window lists include a 0 duration, which matches the 0 that showCountPicker
            // sets when count is 1.
            durationOptions.add(OptionData("0.5 $seconds", 5))
            durationOptions.add(OptionData("0.6 $seconds", 6))
            durationOptions.add(OptionData("0.7 $seconds", 7))
            durationOptions.add(OptionData("0.8 $seconds", 8))
            durationOptions.add(OptionData("1.0 $seconds", 10))
        }
    }
}
