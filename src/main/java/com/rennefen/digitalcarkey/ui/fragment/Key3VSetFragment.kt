/*
 * Lets the user view and set three power timing values on a BLE-connected key, and keeps an
 * on-screen log of BLE states. initView first fills the three setting views from a built-in frame,
 * so each view's tag holds a Byte before any click, and then sends a query command. The BleState
 * observer passes every state whose message starts with "2438" to applyResponse, which rewrites
 * the views' text and tags. The send button reads those tags back into a 15-byte frame. When that
 * frame is reported with code SEND, it is saved through CacheUtil and shown as the last set
 * record.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.os.Bundle
import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.databinding.FragmentCmd3vBinding
import com.rennefen.digitalcarkey.ui.adapter.LogAdapter
import ble.BleConnector
import helper.setup
import helper.showConfirm
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CacheUtil

/**
 *    desc   : 3V 配置页（电源策略 + 日志列表）。注册 BleState 观察者，
 *             收到以 2438 开头的回包时刷新各设置项，SEND 时写入 CacheUtil 并刷新设置记录。
 */
class Key3VSetFragment : BaseFragment<BaseViewModel, FragmentCmd3vBinding>() {

    var title: String? = ""
    var fragmentType = 0
    /**
     * Collects timestamped BLE state lines. Only the observer adds to it, and the clear button
     * empties it.
     */
    val logAdapter = LogAdapter()
    /**
     * Lazy, so getString runs after the fragment is attached. These prefixes are shared by the
     * views, the pickers and the record text.
     */
    val powerOnText by lazy { getString(R.string.delay_power_on) }
    val powerOffText by lazy { getString(R.string.delay_power_off) }
    val powerIdleText by lazy { getString(R.string.delay_power_idle) }
    val recordText by lazy { getString(R.string.set_record) }
    val noneText by lazy { getString(R.string.none) }
    override fun createObserver() {
        AppStore.bleStateVM.bleState.observe(this) { state ->
            if (isResumed) {
                val time = TimeUtils.getNowString()
                if (AppConfig.support4gLazy) {
                    logAdapter.addData(time + ":" + state.code.desc + " " + state.msg)
                }
            }
            if (state.msg.startsWith("2438")) {
                applyResponse(state.msg)
                // Only a SEND state is saved, so a reply that is not a SEND updates the views but
                // not the stored record.
                if (state.code == BLE_CODE.SEND) {
                    CacheUtil.save3VLog(state.msg)
                    refreshLogDisplay()
                }

            }

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            title = it.getString("title")
            fragmentType = it.getInt("type")
        }

        title = getString(R.string.power_set)
        title?.let { setupToolbar(title = it) { (context as? Activity)?.finish() } }

        // This must run before any click can fire, because the send action casts each view's tag
        // to Byte and would throw if a tag were still null.
        sendInitialQuery()

        mDatabind.tvSd.setOnClickListener { showSecondPicker(it as TextView, powerOnText) }
        mDatabind.tvDd.setOnClickListener { showSecondPicker(it as TextView, powerOffText) }
        mDatabind.tvWcz.setOnClickListener { showMinutePicker(it as TextView) }
        // The frame is 0x24 0x38, the three tag bytes, nine zero bytes, then 0x24. Its hex starts
        // with "2438", so when it is reported back, the observer handles it the same way as a
        // reply.
        mDatabind.btnSend.setOnClickListener {
            showConfirm(
                getString(R.string.hint_confirm_send_set),
                positiveAction = {
                    val sd = mDatabind.tvSd.tag as Byte
                    val dd = mDatabind.tvDd.tag as Byte
                    val wcz = mDatabind.tvWcz.tag as Byte

                    val data = byteArrayOf(
                        0x24, 0x38,
                        sd, dd, wcz,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00,
                        0x24
                    )
                    BleConnector.instance.sendCommand(ConvertUtils.bytes2HexString(data))
                },
                negativeAction = {

                }
            )
        }
        mDatabind.btnQuery.setOnClickListener {
            val queryCmd = "242B08000000000000000024"
            BleConnector.instance.sendCommand(queryCmd)
        }
        mDatabind.recyclerView.setup(LinearLayoutManager(activity), logAdapter)
        // Clears only the on-screen log. The cached set record and tvRecord stay as they are.
        mDatabind.btnClear.setOnClickListener {
            logAdapter.setNewInstance(ArrayList())
        }
        // Shows the cached record, then queries the device. A reply starting with "2438" replaces
        // the default values through the observer.
        refreshLogDisplay()
        val queryCmd = "242B08000000000000000024"
        BleConnector.instance.sendCommand(queryCmd)
    }

    override fun layoutId() = R.layout.fragment_cmd_3v

    fun sendInitialQuery() {
        applyResponse("243805050100000000000000000024")
    }

    /**
     * The tag holds the raw byte that is sent to the device; the text is only for display.
     */
    fun setValueView(view: TextView, tagValue: Byte, displayValue: String) {
        view.text = displayValue
        view.tag = tagValue
    }

    /**
     * Masks the byte to 0..255. Values up to 10 become tenths shown as a float string, and larger
     * values become whole units by integer division. For example, 5 gives "0.5", 10 gives "1.0",
     * and 205 gives "20".
     */
    fun formatTenths(tagValue: Byte): String {
        val value = tagValue.toInt() and 0xFF
        return if (value <= 10) (value.toFloat() / 10).toString() else (value / 10).toString()
    }

    fun refreshLogDisplay() {
        val hex = CacheUtil.get3VLog()
        var text = "$recordText:$noneText"
        // An empty cache keeps "record:none". Otherwise bytes 2, 3 and 4 of the saved frame are
        // formatted the same way as the views.
        if (hex.isNotEmpty()) {
            val bytes = ConvertUtils.hexString2Bytes(hex)
            text = "$recordText:" +
                    "$powerOnText${formatTenths(bytes[2])}S," +
                    "$powerOffText${formatTenths(bytes[3])}S," +
                    "$powerIdleText${(bytes[4].toInt() and 0xFF)}Min"

        }
        mDatabind.tvRecord.text = text
    }

    /**
     * Needs a hex frame of at least five bytes. Bytes 2 and 3 go through formatTenths, and byte 4
     * is shown as minutes.
     */
    private fun applyResponse(response: String) {
        val bytes = ConvertUtils.hexString2Bytes(response)
        setValueView(mDatabind.tvSd, bytes[2], powerOnText + formatTenths(bytes[2]) + "S")
        setValueView(mDatabind.tvDd, bytes[3], powerOffText + formatTenths(bytes[3]) + "S")
        setValueView(mDatabind.tvWcz, bytes[4], powerIdleText + (bytes[4].toInt() and 0xFF) + "Min")

    }

    fun showMinutePicker(view: TextView) {
        val dataList = ArrayList<OptionData>()
        run {
            var i = 0
            // Offers 0 to 250 minutes, and the picker index equals the value. toByte turns values
            // above 127 into negative bytes, and the 0xFF mask used for display turns them back.
            while (i < 251) {
                dataList.add(OptionData("$i Min", i))
                i++
            }
        }
        val builder = OptionsPickerBuilder(activity) { options1, options2, options3, v ->
            val x: OptionData = dataList[options1]
            val tx: String = x.desc
            view.text = powerIdleText + tx
            view.tag = x.value.toByte()
        }

        val pvTime: OptionsPickerView<OptionData> = builder
                .setTitleText(powerIdleText)
                .build<OptionData>()
        pvTime.setPicker(dataList)
        pvTime.show()
    }

    fun showSecondPicker(view: TextView, prefix: String) {
        val dataList = ArrayList<OptionData>()
        run {
            var i = 0
            // The first 11 options have values 0..10 and are shown as 0.0 to 1.0 S, which matches
            // formatTenths.
            while (i < 11) {
                dataList.add(OptionData("${i / 10f} S", i))
                i++
            }
        }
        run {
            var i = 2
            // Next come whole seconds 2..25, stored as tenths 20..250. For example, index 11 has
            // value 20 and is shown as "2 S". The value 250 still fits in an unsigned byte.
            while (i < 26) {
                dataList.add(OptionData("$i S", i * 10))
                i++
            }
        }
        // The selected index maps straight into dataList, and the chosen value becomes the view's
        // tag byte.
        val builder = OptionsPickerBuilder(
            activity
        ) { options1, options2, options3, v ->
            val x: OptionData = dataList[options1]
            val tx: String = x.desc
            view.text = "$prefix:$tx"
            view.tag = x.value.toByte()
        }

        val pvTime: OptionsPickerView<OptionData> = builder
                .setTitleText(prefix)
                .build<OptionData>()
        pvTime.setPicker(dataList)
        pvTime.show()
    }

}
