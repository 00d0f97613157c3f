/*
 * Lets the user set a remote key's long-power switch and three delay values, then packs them into
 * two command beans and publishes them on a shared command list before closing. The three delay
 * fields are the state shared by the pickers, the label refresher and the confirm handler.
 * createObserver subscribes to that same list, so commands already on it are parsed back into the
 * fields and the switch, and the labels are refreshed. Unlock and lock delays are held in tenths
 * of a second, and the idle delay in minutes.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.data.model.bean.GenCmdBean
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import com.rennefen.digitalcarkey.databinding.ActivityKeyPowerSetBinding
import com.rennefen.digitalcarkey.viewmodel.request.RequestUserViewModel
import app.common.AppFlavor

/**
 * @Description 遥控器电源设置
 */
class CmdGenPowerActivity : BaseActivity<RequestUserViewModel, ActivityKeyPowerSetBinding>() {
    /**
     * 解锁延迟
     */
    var unlockDelay:Int = 0

    /**
     * 锁车延迟
     */
    var lockDelay:Int = 0

    /**
     * 未操作延迟
     */
    var idleDelay:Int = 0

    companion object {

        /**
         * Opens the screen with no extras; earlier values reach it only through the shared list
         * observed in createObserver.
         */
        fun start() {
            ActivityUtils.startActivity(CmdGenPowerActivity::class.java)
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        initToolbar(getString(R.string.power_set)) {
            finish()
        }
        mDatabind.itemUnlockDelay.setOnClickListener {
            showDelayPicker(mDatabind.itemUnlockDelay.title,false)
        }
        mDatabind.itemLockDelay.setOnClickListener {
            showDelayPicker(mDatabind.itemLockDelay.title,true)
        }
        mDatabind.itemIdleDelay.setOnClickListener {
            showIdleDelayPicker(mDatabind.itemIdleDelay.title)
        }
        mDatabind.tvConfirm.visibility=View.VISIBLE
        mDatabind.tvConfirm.setOnClickListener {
            val longPower= mDatabind.itemLongPower.switch.isChecked

            val longPowerCmd = GenCmdBean().apply {
                this.name = "遥控器长供电"
                this.desc = if (longPower) "开" else "关"
                // The switch picks one of two fixed command strings, and onCmdResults matches the
                // same two prefixes to restore the switch.
                this.cmd =  if (longPower) "2468010124" else "2468010024"
            }

            val otherpowerCmd = GenCmdBean().apply {
                this.name = "遥控器电源"
                // The two delays are divided by 10 for the text, so unlockDelay 8 shows 0.8秒. Idle
                // is printed as a raw number of minutes, so 255 appears as 255 here although the
                // label shows other text.
                this.desc = "开锁上电延迟:${(unlockDelay.toFloat() / 10f)}秒，上锁断电延迟:${(lockDelay.toFloat() / 10f)}秒，无操作延迟:${(idleDelay)}分钟"
                // Each delay follows the "2438" prefix as one byte: unlock at index 2, lock at 3
                // and idle at 4, which are the indices onCmdResults reads. For that to hold, each
                // byteToHex result must be exactly two hex digits.
                this.cmd  = "2438"+ AppUtil.byteToHex(unlockDelay)+ AppUtil.byteToHex(lockDelay)+AppUtil.byteToHex(idleDelay)+"00000000000000000024"
            }
            // Replaces the whole list with both commands in this order, and every observer of
            // powerCmdList gets the new value.
            AppStore.genCmdModel().powerCmdList().value= arrayListOf<GenCmdBean>(longPowerCmd,otherpowerCmd)
            finish()
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Removing this owner's earlier observers first means a repeated createObserver call
        // leaves only one callback.
        AppStore.genCmdModel().powerCmdList().removeObservers(this)
        AppStore.genCmdModel().powerCmdList().observe(this,{
            onCmdResults(it)
        })
    }

    /**
     * Strips whitespace from each command and matches it by prefix; a later match overwrites an
     * earlier one, and other prefixes are ignored. The labels are refreshed once after the loop,
     * even for an empty list.
     */
    fun onCmdResults(results: List<GenCmdBean>){
        val cmdGenResults = results
        for (i in cmdGenResults) {
            val cmd = i.cmd.replace("\\s".toRegex(), "");
            if (cmd.startsWith("2438")) {
                // Bytes 0 and 1 hold the prefix, so the command needs at least five bytes. Masking
                // with 0xff turns a signed byte back into 0..255, so FF becomes 255 rather than
                // -1.
                val bytes = ConvertUtils.hexString2Bytes(cmd);
                lockDelay = bytes[3].toInt() and 0xff;
                unlockDelay = bytes[2].toInt() and 0xff;
                idleDelay = bytes[4].toInt() and 0xff;
            } else if (cmd.startsWith("2468010124")) {

                mDatabind.itemLongPower.setSwitchNoEvent(true)
            } else if (cmd.startsWith("2468010024")) {

                mDatabind.itemLongPower.setSwitchNoEvent(false)
            }
        }
        refreshDelayLabels()
    }

    /**
     * Unlock and lock are shown in seconds through formatDelay. An idle value of 255 gets the
     * all-time text, and any other idle value is shown in minutes.
     */
    fun refreshDelayLabels(){
        mDatabind.itemUnlockDelay.setDesc( "${formatDelay(unlockDelay)}S")
        mDatabind.itemLockDelay.setDesc( "${formatDelay(lockDelay)}S")
        if(idleDelay==255){
            mDatabind.itemIdleDelay.setDesc( getString(R.string.key_power_all_time))
        }else{
            mDatabind.itemIdleDelay.setDesc( "${(idleDelay)}${getString(R.string.minutes)}")
        }
    }

    //未操作延迟选择器
    fun showIdleDelayPicker(title:String){
        // The list starts with 255, then every minute from 5 to 20, then the multiples of 10 from
        // 30 to 250; the picker index points straight into this list.
        val options1Items = mutableListOf<OptionData>()
        options1Items.add( OptionData(getString(R.string.key_power_all_time),255))

        for (i in 5..250){
            if(i<=20){
                options1Items.add(OptionData("${i} ${getString(R.string.minutes)}",i))
            }else if(i%10==0){
                options1Items.add(OptionData("${i} ${getString(R.string.minutes)}",i))
            }
        }

        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1: Int, option2: Int, options3: Int, v: View? ->
            idleDelay = options1Items.get(options1).value
            refreshDelayLabels()
        })
            .setTitleText(title)
            .build<OptionData>()

        pvOptions.setPicker(options1Items)
        pvOptions.show()
    }

    //锁车+开锁延迟 选择器
    fun showDelayPicker(title:String,lock:Boolean){
        val options1Items = mutableListOf<OptionData>()
        // The sub-second choices 0–0.5 s are always offered for lock, but for unlock only when
        // AppFlavor.isMainApp() is false.
        if(!AppFlavor.isMainApp() || lock){
            options1Items.add(OptionData("0 S",0))

            options1Items.add(OptionData("0.1 S",1))
            options1Items.add(OptionData("0.2 S",2))
            options1Items.add(OptionData("0.3 S",3))
            options1Items.add(OptionData("0.5 S",5))
        }
        // i counts tenths from 8 to 20. 0.8, 0.9 and 1.0 are each added, and above 10 only
        // multiples of 5 are, giving 1.5 and 2.0.
        var i=8
        while (i<=20){
            val s=i/10f

            if(i<=10){
                options1Items.add(OptionData("$s S",i))
            }else if(i%5==0){
                options1Items.add(OptionData("$s S",i))
            }
            i++
        }
        // Only the unlock picker gets 2.5 s and 3.0 s (values 25 and 30).
        if(!lock){
            options1Items.add(OptionData("2.5 S",25))
            options1Items.add(OptionData("3.0 S",30))
        }



        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                if(lock) {
                    lockDelay = options1Items.get(options1).value
                }else{
                    unlockDelay = options1Items.get(options1).value
                }
                refreshDelayLabels()
            }

        })
            .setTitleText(title)
            .build<OptionData>()

        pvOptions.setPicker(options1Items)
        pvOptions.show()
    }


    fun formatDelay(value: Int): String {
        // Masks to 0..255 and divides by 10, so 15 becomes "1.5" and 255 becomes "25.5".
        return ((value and 0xff)/10f).toString()
    }

    override fun layoutId(): Int = R.layout.activity_key_power_set
}
