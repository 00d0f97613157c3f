/*
 * Lists the NFC cards stored on the BLE-connected key and lets the user delete one. Startup, any
 * connection-state change and any bind result clear the list and send a count request. The "2414"
 * reply sets the count and schedules "2415" read requests on a main-thread handler, and each
 * "2415" reply adds up to three card numbers to the adapter. Tapping a card and confirming sends a
 * "2416" delete command: "241601" reloads the list and "241600" shows a failure dialog.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import ble.BleConnector
import com.rennefen.digitalcarkey.data.model.bean.NfcBean
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.databinding.ActivityNfcBinding
import com.rennefen.digitalcarkey.ui.adapter.NFCAdapter
import com.rennefen.digitalcarkey.viewmodel.request.DownloadViewModel
import helper.DialogHelper
import helper.RecyclerViewHelper

class NFCActivity : BaseActivity<DownloadViewModel, ActivityNfcBinding>() {
    private var handler: Handler? = null
    private var adapter = NFCAdapter()


    /**
     * 将卡号数据添加到 adapter
     */
    private fun addCarNumber(substring: String) {
        // A card number of eight zeros is never added, and any other number is added only if the
        // loop below finds it is not already listed.
        if ("00000000" != substring) {
            val bean = NfcBean(substring)
            var contains = false
            for (nfcBean in adapter.data) {
                if (nfcBean.carNumber == substring) {
                    contains = true
                    break
                }
            }
            if (!contains) {
                adapter.addData(bean)
            }
        }
    }

    override fun createObserver() {
        // Removes every connectState observer tied to this owner before observing again, so
        // repeated calls leave a single observer.
        AppStore.getInstance().connectState.removeObservers(this)
        AppStore.getInstance().connectState.observe(this) {
            initCards()
        }
        AppStore.getInstance().bindResult.observe(this) { initCards() }

        AppStore.getInstance().bleState.observe(this) { state ->
            val msg = state.msg
            try {
                if (state.code.code == BLE_CODE.RECEIVE.code) {
                    if (msg.startsWith("2414")) {//儲存卡数量
                        // The card count is byte 2 of the decoded reply: "241403…" decodes to
                        // 0x24, 0x14, 0x03, which gives a count of 3.
                        val count = ConvertUtils.hexString2Bytes(msg)[2]
                        mDatabind.tvCount.text = getString(R.string.total_nfc)+"($count)"
                        scheduleCardReads(count.toInt())
                    } else if (msg.startsWith("2415") && msg.length == 30) {//卡号
                        val card1: String = msg.substring(4, 12)
                        val card2: String =  msg.substring(12, 20)
                        val card3: String = msg.substring(20, 28)

                        addCarNumber(card1)
                        addCarNumber(card2)
                        addCarNumber(card3)
                    } else if (msg.startsWith("241600")) {//刪除失败
                        dismissLoading()
                        DialogHelper.showDialog(
                            this,
                            getString(R.string.hint_delete_fail),
                        )
                    } else if (msg.startsWith("241601")) {//删除成功
                        dismissLoading()
                        initCards()
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(msg)
                e.printStackTrace()
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.nfc_set)){
            finish()
        }
        handler = Handler(Looper.getMainLooper())
        mDatabind.btnAdd.setOnClickListener { v ->
            openBindActivity(v)
        }
        RecyclerViewHelper.initRecyclerView(
            mDatabind.recyclerView,
            LinearLayoutManager(this),
            adapter
        )

        adapter.setOnItemClickListener { _, _, position ->
            DialogHelper.showDialog(
                this, getString(R.string.hint_delete_nfc),
                positiveAction = {
                    if (ensureConnected()) {
                        showLoading()
                        //删除卡片指令
                        val s =
                            "2416" + "08" + adapter.data[position].carNumber + "00000000" + "24"
                        BleConnector.getInstance().sendCommand(s)
                    }
                },
                negativeAction = {}
            )
        }
        initCards()
    }

    /**
     * 打开绑定页面
     */
    private fun openBindActivity(view: View) {
        ActivityUtils.startActivity(NFCBindActivity::class.java)
    }

    private fun initCards() {
        Log.d("initCards", "initCards")
        // Clears the rows before re-querying, so the list is rebuilt only from the replies that
        // follow.
        adapter.setNewInstance(ArrayList())

        if (ensureConnected()) {
            BleConnector.getInstance().sendCommand("241408000000000000000024")
            showLoading("")
        }
    }

    private fun ensureConnected(): Boolean {
        if (!BleConnector.getInstance().isDeviceConnected) {
            DialogHelper.showDialog(
                this,
                getString(R.string.hint_connect_key),
                positiveButtonText = getString(R.string.connect),
                positiveAction = {
                    with(BleConnector.getInstance()) { scanAndConnect(getBoundMac(), true) }
                })
            // Returns false after offering a connect dialog, and callers then send no command.
            return false
        }
        return true
    }

    override fun layoutId(): Int = R.layout.activity_nfc

    override fun onDestroy() {
        super.onDestroy()
        if (handler != null) {
            // Drops any pending card reads and the pending loading dismissal, so none of them runs
            // after the activity is gone.
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    /**
     * 调度卡片读取请求
     * @param count 卡片总数
     */
    private fun scheduleCardReads(count: Int) {
        handler?.removeCallbacksAndMessages(null)
        var delay = 300L
        // Sends one request per group of three cards (i = 1, 4, 7…) with a growing delay. For a
        // count of 7 the delays are 600, 1800 and 3900 ms. A count of 0 posts no reads, and
        // loading is dismissed at 300 ms.
        for (i in 1..count step 3) {
            delay += i * 300 // 递增延迟时间
            handler?.postDelayed({ requestCard(i) }, delay)
        }
        // 添加最终任务：结束加载
        handler?.postDelayed({
            dismissLoading()
        }, delay)
    }
    /**
     * 请求卡片信息
     * @param index 卡片索引
     */
    private fun requestCard(index: Int) {
        // Pads the index to two hex digits, so index 7 becomes "07" and the command is
        // "24150807000000000000000024".
        val indexHex = ConvertUtils.int2HexString(index).let { if (it.length == 1) "0$it" else it }
        val command = "241508${indexHex}000000000000000024"
        BleConnector.getInstance().sendCommand(command)
    }
}
