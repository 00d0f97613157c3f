/*
 * Manages the NFC cards bound to a car key over one of two Bluetooth paths. It uses its own
 * BaseBtClient when the key config has a btNfc entry; otherwise it uses the shared BleConnector
 * singleton, and sendCommand picks between them. Replies come in through either the client
 * listener or the app-wide bleStateEvent, and both go to handleBleMessage. A count reply (2414)
 * makes startBinding schedule one index request (2415) for every third slot, and each reply adds
 * up to three card numbers to the list. Binding (2413) runs a main-looper Handler countdown until
 * a reply or timeout calls finishBinding.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.BaseBtClient
import ble.BleConnector
import com.rennefen.digitalcarkey.data.model.bean.NfcBean
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.databinding.ActivityNfc51Binding
import com.rennefen.digitalcarkey.ui.adapter.NFCAdapter51
import com.rennefen.digitalcarkey.viewmodel.request.DownloadViewModel
import helper.setupRecycler
import helper.setupSwipeRefresh
import helper.showDialog
import me.hgj.jetpackmvvm.demo.app.util.SettingUtil

/**
 * The screen toggles between the card list and a bind panel; bindShown tracks which one is showing
 * so the toolbar back action can close the panel instead of the activity.
 */
class NFCActivity51 : BaseActivity<DownloadViewModel, ActivityNfc51Binding>() {
    var bleController: BaseBtClient

    private var handler: Handler? = null
    /**
     * Kept as a field so the 2413 success branch can remove an earlier posting before posting it
     * again, which leaves at most one pending.
     */
    private val onBindSuccess = Runnable {
        logBind("绑卡成功:")
        queryCards()
        showBindPanel(false)
    }

    init {
        // The handler reads timeoutWhat and countdown only when a message arrives, after
        // construction has run those later initializers.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    timeoutWhat -> {
                        removeCallbacksAndMessages(timeoutWhat)
                        // The label shows the value before it is decremented. Starting at 30, the
                        // ticks show 30 down to 1, and the tick that shows 1 sets countdown to 0
                        // and reports a timeout about 29 seconds after the first tick.
                        mDatabind.btnBind.setText(
                            "${getString(R.string.bind_nfc)}($countdown)"
                        )
                        setCountdown(countdown - 1)
                        if (countdown <= 0) {
                            finishBinding(true)
                        } else {
                            sendEmptyMessageDelayed(timeoutWhat, 1000L)
                        }
                    }
                }
            }
        }
        // Maps the client's scanning state onto the activity's loading indicator.
        bleController = object : BaseBtClient() {
            override fun setScanning(isScanning: Boolean) {
                if (isScanning) {
                    showLoading("")
                } else {
                    dismissLoading()
                }
            }
        }
    }

    companion object {
        fun start() {
            ActivityUtils.startActivity(NFCActivity51::class.java)
        }
    }

    var viaBluetooth = false

    private var waitDialog: MaterialDialog? = null
    private var countdown = 30
    private val timeoutWhat = 100

    private val adapter = NFCAdapter51()
    private var bindShown = false

    override fun layoutId(): Int {
        return R.layout.activity_nfc_51
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupToolbar(getString(R.string.nfc_set)) {
            if (bindShown) {
                showBindPanel(false)
            } else {
                finish()
            }
        }
        bleController.setListener(object : BaseBtClient.BleListener {
            override fun onLog(msg: String) {
                LogUtils.e("BLE WG:$msg")
            }

            override fun onData(msg: String) {
                handleBleMessage(msg)
            }

            override fun onConnectState(ok: Boolean) {
                if (ok) {
                    queryCards()
                }
            }

        })
        // A stored btNfc entry selects the dedicated client path. The connect attempt is posted
        // 500 ms later, and its onConnectState(true) callback runs the first card query.
        val bt = AppStore.appState().keyConfig().btNfc
        if (null != bt) {
            viaBluetooth = true
            bleController.setTarget(bt.macAddress, bt.passkey)
            handler?.postDelayed({
                bleController.connectTargetBle()
            }, 500)
        }

        mDatabind.swipeLayout.setupSwipeRefresh {
            queryCards()
        }
        mDatabind.btnAdd.setOnClickListener {
            showBindPanel(true)
        }
        mDatabind.recyclerView.setupRecycler(LinearLayoutManager(this), adapter)
        adapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            showDialog(
                getString(R.string.hint_delete_nfc),
                positiveAction = {
                    if (if (viaBluetooth) !bleController.isConnected2() else !BleConnector.instance().isDeviceConnected) {
                        showDialog(
                            getString(R.string.hint_connect_key),
                            positiveButtonText = getString(R.string.connect),
                            positiveAction = {
                                if (viaBluetooth) bleController.connectTargetBle()
                                else with(BleConnector.instance()) { scanAndConnect(getBoundMac(), true) }
                            }
                        )
                    } else {
                        // carNumber is the 8-character hex slot that addCard took from a 2415
                        // reply, so the delete targets the same value the key reported.
                        sendCommand(
                            "2416" // 8byte HEX
                                + "08"
                                + adapter.data[position].carNumber
                                + "0000000024"
                        )
                    }
                },
                negativeAction = { }
            )
        })
        // Shows the wait dialog and starts the countdown only once the request has been sent; the
        // 2413 reply or the countdown's end calls finishBinding to undo both.
        mDatabind.btnBind.setOnClickListener {
            if (viaBluetooth) {
                if (!bleController.isConnected2()) {
                    showDialog(
                        getString(R.string.hint_connect_key),
                        positiveButtonText = getString(R.string.connect),
                        positiveAction = {
                            bleController.connectTargetBle()
                        }
                    )
                } else {
                    showBindDialog(true)
                    bleController.sendValue("241308000000000000000024")
                    startBindCountdown()
                }
            } else {
                if (!BleConnector.instance().isDeviceConnected) {
                    showDialog(
                        getString(R.string.hint_connect_key),
                        positiveButtonText = getString(R.string.connect),
                        positiveAction = {
                            with(BleConnector.instance()) { scanAndConnect(getBoundMac(), true) }
                        }
                    )
                } else {
                    showBindDialog(true)
                    sendCommand("241308000000000000000024")
                    startBindCountdown()
                }
            }
        }
        // Only the shared-connector path queries on entry here; the dedicated client queries from
        // onConnectState once its delayed connect succeeds.
        if (!viaBluetooth) { //主动发送
            if (!BleConnector.instance().isDeviceConnected) {
                showDialog(
                    getString(R.string.hint_connect_key),
                    positiveButtonText = getString(R.string.connect),
                    positiveAction = {
                        with(BleConnector.instance()) { scanAndConnect(getBoundMac(), true) }
                    }
                )
            } else {
                sendCommand("241408000000000000000024")
                mDatabind.swipeLayout.isRefreshing = true
                logBind("查询数量")
            }
        }
    }

    override fun createObserver() {
        // Dropping this activity's earlier observers before observing again keeps each event from
        // being handled more than once.
        AppStore.events().refreshEvent().removeObservers(this)
        AppStore.events().refreshEvent().observe(this) {
            queryCards()
        }

        AppStore.events().bleStateEvent().removeObservers(this)
        AppStore.events().bleStateEvent().observe(this) {
            val msg = it.msg
            // Only RECEIVE events carry key replies; other BLE state codes are ignored here.
            if (it.code.code == BLE_CODE.RECEIVE.code) {
                handleBleMessage(msg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the queue and nulling the handler turns every later handler?. call into a
        // no-op, so pending countdown ticks, index requests and onBindSuccess do not touch views
        // after destroy.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        bleController.disconnectWithError("")
    }

    private fun queryCards() {
        // The list is cleared first because addCard checks for duplicates only against the current
        // list, so a refresh rebuilds it from fresh replies.
        adapter.setNewInstance(arrayListOf())
        if (viaBluetooth) {
            if (!bleController.isConnected2()) {
                showDialog(
                    getString(R.string.hint_connect_key),
                    positiveButtonText = getString(R.string.connect),
                    positiveAction = {
                        bleController.connectTargetBle()
                    }
                )
            } else {
                mDatabind.swipeLayout.isRefreshing = true
                bleController.sendValue("241408000000000000000024")
            }
        } else {
            if (!BleConnector.instance().isDeviceConnected) {
                showDialog(
                    getString(R.string.hint_connect_key),
                    positiveButtonText = getString(R.string.connect),
                    positiveAction = {
                        with(BleConnector.instance()) { scanAndConnect(getBoundMac(), true) }
                    }
                )
            } else {
                mDatabind.swipeLayout.isRefreshing = true
                sendCommand("241408000000000000000024")
                logBind("查询数量")
            }
        }
    }

    private fun logBind(msg: String) = Log.d("绑卡流程", msg)

    /**
     * Checks are prefix matches, so 241600 and 241601 are distinct from the other replies.
     * Malformed hex or a short message throws inside the try and is only printed.
     */
    private fun handleBleMessage(message: String) {
        try {
            if (message.startsWith("2414")) { // 查询数量
                // Index 2 is the third decoded byte. For example, "241407…" decodes to 0x24, 0x14,
                // 0x07, so 7 bound cards. Byte is signed, so a value above 0x7F becomes negative
                // and startBinding schedules no index requests.
                val b = ConvertUtils.hexString2Bytes(message)[2]
                logBind("已绑定：$b")
                startBinding(b.toInt())
            } else if (message.startsWith("2415") && message.length == 30) { // 查询卡号
                val card1 = message.substring(4, 4 + 8)
                val card2 = message.substring(12, 12 + 8)
                val card3 = message.substring(20, 20 + 8)
                addCard(card1)
                addCard(card2)
                addCard(card3)
                logBind("查询到卡号:")
            } else if (message.startsWith("241600")) {// 删除卡失败
                mDatabind.swipeLayout.isRefreshing = false
                showDialog(
                    getString(R.string.hint_delete_fail)
                )
                logBind("绑卡失败:")
            } else if (message.startsWith("241601")) {// 删除卡成功
                logBind("绑卡成功:")
                mDatabind.swipeLayout.isRefreshing = false
                queryCards()
            } else if (message.startsWith("2413")) { // 绑定流程 成功 或 失败
                // The countdown and wait dialog end for every 2413 reply before its result byte is
                // read; result values other than 0x00, 0x01 and 0x02 produce no message.
                finishBinding(false)
                val type = ConvertUtils.hexString2Bytes(message)[2]
                when (type) {
                    0x00.toByte() -> {
                        handler?.removeCallbacks(onBindSuccess)
                        // The 1 s delay is there before onBindSuccess re-queries the cards and
                        // closes the bind panel.
                        handler?.postDelayed(onBindSuccess, 1000)
                    }

                    0x01.toByte() -> {
                        logBind("绑卡失败:")
                        showDialog(
                            getString(R.string.bind_nfc_fail)
                        )
                    }

                    0x02.toByte() -> {
                        showDialog(
                            getString(R.string.bind_nfc_illegal)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing every pending handler task also cancels a running bind countdown and a posted
     * onBindSuccess.
     */
    private fun startBinding(count: Int) {
        handler?.removeCallbacksAndMessages(null)
        var delayMillis = 200L
        // Each index reply carries three cards, so indices go 1, 4, 7… with growing gaps. For
        // count 7, requests go out at 400, 1200 and 2600 ms. stopRefresh is posted after the last
        // one with the same delay, so it runs after it; for count 0 it runs at 200 ms.
        for (i in 1..count step 3) {
            delayMillis += (i * 200).toLong()
            handler?.postDelayed({
                sendIndexCommand(i) // 发送取卡指令
            }, delayMillis)
        }
        handler?.postDelayed({
            stopRefresh()
        }, delayMillis)
    }

    private fun addCard(nfc: String) {
        if (nfc == "00000000") return
        val bean = NfcBean(nfc)
        // return@foreach leaves the whole run block, so a card already in the list skips addData;
        // otherwise it is appended after a linear scan.
        run foreach@{
            adapter.data.let {
                it.forEach { item ->
                    if (item.carNumber == nfc) {
                        return@foreach
                    }
                }
            }
            adapter.addData(bean)
        }

    }

    /**
     * Every command goes through here, so the viaBluetooth flag alone decides which connection is
     * used.
     */
    private fun sendCommand(cmd: String) {
        if (viaBluetooth) {
            bleController.sendValue(cmd)
        } else {
            BleConnector.instance().sendCommand(cmd)
        }
    }

    private fun sendIndexCommand(index: Int) {
        val index16 = ConvertUtils.int2HexString(index)
        // Pads a single hex digit to two characters, for example index 7 gives "07", so the index
        // fills one byte of the command.
        val finIndex = if (index16.length == 1) "0$index16" else index16
        sendCommand("2415" + "08" + finIndex + "000000000000000024")
    }

    private fun setCountdown(c: Int) {
        countdown = c
    }

    private fun stopRefresh() {
        mDatabind.swipeLayout.isRefreshing = false
    }

    /**
     * The bind panel and the card list are mutually exclusive; only one of them is visible at a
     * time.
     */
    private fun showBindPanel(show: Boolean) {
        bindShown = show
        mDatabind.flBind.visibility = if (show) View.VISIBLE else View.GONE
        mDatabind.swipeLayout.visibility = if (!show) View.VISIBLE else View.GONE
    }

    private fun showBindDialog(show: Boolean) {
        // The dialog is built once and reused. It cannot be cancelled by the user, so only
        // showBindDialog(false) from finishBinding closes it, and lifecycleOwner ties it to this
        // activity.
        if (null == waitDialog) {
            waitDialog = MaterialDialog(this)
                .cancelable(false)
                .cancelOnTouchOutside(false)
                .cornerRadius(12f)
                .customView(R.layout.layout_custom_progress_dialog_view)
                .lifecycleOwner(this)
            waitDialog!!.view?.setBackgroundColor(0xFFFFFF)
            waitDialog!!.getCustomView()?.let {
                val textView = it.findViewById<TextView>(R.id.loading_tips)
                textView.text = it.context.getString(R.string.waite_nfc)
                val progressBar = it.findViewById<ProgressBar>(R.id.progressBar)
                progressBar.indeterminateTintList =
                    SettingUtil.getOneColorStateList(this)
            }
        }
        if (show) {
            waitDialog?.show()
        } else {
            waitDialog?.dismiss()
        }
    }

    private fun startBindCountdown() {
        countdown = 30
        // Disabling the button keeps a second bind request and countdown from starting while one
        // is pending; the first tick is sent at once.
        mDatabind.btnBind.isEnabled = false
        handler?.sendEmptyMessage(timeoutWhat)
    }

    /**
     * Shared by the reply path (timeout false) and the countdown (timeout true). It dismisses the
     * dialog, stops the ticks and restores the button, and on a timeout confirming the prompt also
     * closes the bind panel.
     */
    private fun finishBinding(timeout: Boolean) {
        showBindDialog(false)
        handler?.removeMessages(timeoutWhat)
        mDatabind.btnBind.isEnabled = true
        mDatabind.btnBind.setText(
            getString(R.string.bind_nfc)
        )
        if (timeout) { // 超时提示
            showDialog(
                getString(R.string.hint_nfc_timeout),
                positiveAction = {
                    showBindPanel(false)
                }
            )
        }
    }
}
