/*
 * Reads the connected device's settings over Bluetooth, uploads them, then writes back whatever
 * differs in the configuration the server returns, logging each step to a list. readAllConfig
 * queues about twenty read commands 100 ms apart on uiHandler. Replies arrive on the shared BLE
 * state stream, and the observer stores them in remoteConfig and the display strings. At 2000 ms
 * showDeviceInfo builds a description and uploads it. The refresh button fetches the server's
 * configuration, and uploadConfig compares it field by field with remoteConfig and queues write
 * commands. The reading and writing flags keep a read and a write from running at the same time.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.CarStatus
import com.rennefen.digitalcarkey.data.model.bean.BleState
import com.rennefen.digitalcarkey.data.model.bean.RemoteConfigBean
import com.rennefen.digitalcarkey.data.model.enums.BLE_CODE
import com.rennefen.digitalcarkey.databinding.ActivityKeyRemoteConfigBinding
import com.rennefen.digitalcarkey.ui.adapter.ReportLogAdapter
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import ble.BleConnector
import helper.init
import helper.showMessage
import unnamed.CacheUtil

/**
 * 远程配置页面：通过蓝牙读取设备配置并上报，再按后台返回的配置下发修改指令，同时在列表中记录日志。
 */
class RemoteConfigActivity : BaseActivity<RequestCarViewModel, ActivityKeyRemoteConfigBinding>() {
    /**
     * Main-looper handler that runs every delayed read command, write command and completion step;
     * onDestroy clears and nulls it, after which the safe-call posts do nothing.
     */
    private var uiHandler: Handler? = null
    /**
     * Set for the 2000 ms read window; while set, readAllConfig returns at once and uploadConfig
     * drops its command list.
     */
    private var reading = false // 是否正在读取配置
    /**
     * Set while queued write commands are being sent, and cleared by the completion step that runs
     * 2000 ms after the last one.
     */
    private var writing = false  // 是否正在写入配置
    /**
     * Only drives btnConfig through updateUploadButton, so fetching the server configuration is
     * possible only after an upload succeeds.
     */
    private var uploadSuccess = false // 是否上传成功
    private var startThreshold = 0 // 启动阈值
    private var logAdapter = ReportLogAdapter()

    /**
     * Device-side values filled in from BLE replies; uploadConfig compares the server's bean with
     * it, so it must hold a finished read before that comparison means anything.
     */
    private var remoteConfig = RemoteConfigBean()
    /**
     * This and the strings below are only used to build the description in showDeviceInfo; they
     * are not reset between reads, so a reply that never arrives leaves the previous value in
     * place.
     */
    private var sensorInfo = ""
    private var signalValue = "" // 信号值
    private var doorLockState = "" // 门锁状态
    private var validity = "" // 感应是否有效
    private var bleUnlockState = "" // 蓝牙断开锁车
    private var voltage = "无" // 电压
    private var engineState = "" // 发动机启动状态
    private var baudRate = "" // 波特率
    private var ip = "" // IP:
    private var apn = "" // APN:
    private var apnPassword = "" // APN密码:
    private var simState = "" // SIM卡状态:
    private var iccid = "" // ICCID:
    private var imsi = "" // IMSI:
    private var powerConfig = "" // 电源配置:
    private var remoteMode = "" // 遥控器模式:
    private var continuousPowerState = "" // 一直供电状态

    /**
     * Calling run() executes readAllConfig directly on the caller's thread; nothing is posted.
     */
    private val startConfigTask = Runnable { readAllConfig() }

    override fun createObserver() {
        super.createObserver()

        mViewModel.remoteConfigResult.observe(this) { result ->
            if (result.isSuccess()) {
                // A successful result with null data does nothing and writes no log line.
                result.data()?.let {
                    uploadConfig(it)
                }
            } else appendLog("获取配置错误:${result.errorCode()} ${result.errorMsg()}")
        }

        mViewModel.uploadConfigResult.observe(this) { result ->
            uploadSuccess = result.isSuccess()
            updateUploadButton()
            if (result.isSuccess().not()) appendLog("上传配置错误:${result.errorCode()} ${result.errorMsg()}")
            else appendLog("上报成功，请等待后台修改配置")
        }

        // Entries with code SEND are skipped and every other message is parsed as a hex reply. The
        // else-if chain dispatches on the command prefix, so the first prefix that matches wins.
        // Any exception, such as an index beyond a short reply, is printed and the reply is
        // dropped.
        AppStore.eventViewModel().bleState().observe(this) { state ->
            if (state.code == BLE_CODE.SEND) return@observe

            try {
                val s = state.msg
                // Byte 0 is the 0x24 lead byte and byte 1 the command, so parameters start at
                // index 2.
                val paramHex = ConvertUtils.hexString2Bytes(s)
                if (s.startsWith("2438")/*电源配置*/) {
                    // Stored as three unsigned decimals joined by commas (bytes 0x05 0x0A 0x00
                    // give "5,10,0"), the same shape uploadConfig splits back into three parts.
                    remoteConfig.powerSet = "${paramHex[2].toUByte()},${paramHex[3].toUByte()},${paramHex[4].toUByte()}"
                    powerConfig = "开锁上电延迟:${paramHex[2].toUByte()}" + ",上锁断电延迟:${paramHex[3].toUByte()}" + ",无操作延迟:${paramHex[4].toUByte()}"
                } else if (s.startsWith("2410")) {
                    sensorInfo = AppConfig.parseDeviceInfo(s)
                } else if (s.startsWith("242C")/*车辆状态*/) {
                    // Replies shorter than 13 hex characters are ignored before CarStatus.parse
                    // runs.
                    if (s.length < 13) return@observe
                    val carStatus = CarStatus.parse(s)
                    signalValue = carStatus.signal.toString()//信号值
                    val gyLock = carStatus.gyLock//上锁滚缩码
                    val gyUnlock = carStatus.gyUnlock//解锁滚缩码
                    val gyModel = carStatus.gyModel//滚缩码模式
                    val gyCount = carStatus.gyCount//滚缩码数位
                    val bleUnlockState = carStatus.bleDisconnectLock//蓝牙断开锁车状态
                    val innerModel = if (carStatus.innerMode.not()) 1 else 0
                    val autoModel = if (carStatus.autoCloseWindow) 1 else 0//自动关锁窗
                    val lockWindow = if (carStatus.lockWindow) 1 else 0 //上锁关窗
                    // The raw voltage is in tenths of a volt: 125 becomes "12.5 V".
                    voltage = (carStatus.voltage / 10f).toString() + " V"
                    remoteMode = if (carStatus.powerOffMode) "断电模式" else "干扰模式"
                    continuousPowerState = if (carStatus.alwaysPowered) "一直供电:开" else "一直供电：关"

                    this.bleUnlockState = if (bleUnlockState) "蓝牙断开锁车:开" else "蓝牙断开锁车:关"
                    doorLockState = if (carStatus.doorLocked) "门锁:关" else "门锁:开"
                    this.validity = if (carStatus.sensorValid) "有效" else "无效"
                    engineState = if (carStatus.engineOn) "已启动" else "已熄火"

                    remoteConfig.carWashModel = if (carStatus.carWashMode) 1 else 0
                    remoteConfig.gyLock = gyLock
                    remoteConfig.gyUnlock = gyUnlock
                    remoteConfig.gyModel = gyModel
                    remoteConfig.gyCount = gyCount
                    remoteConfig.lockWindow = lockWindow
                    remoteConfig.innerModel = innerModel xor 1
                    remoteConfig.autoModel = autoModel
                    // These 1/0 values are compared against the server's powerMode and workMode,
                    // which are written with commands 0x68 and 0x65.
                    remoteConfig.powerMode = if (carStatus.alwaysPowered) 1 else 0
                    remoteConfig.workMode = if (carStatus.powerOffMode) 1 else 0
                } else if (s.startsWith("244801")/*长按时间*/) {
                    // Byte 2 is the one-byte length, so the value is in byte 3.
                    remoteConfig.longPressTime = paramHex[3].toUByte().toInt()
                } else if (s.startsWith("2433")/*解锁设置*/) {
                    // parseSetting yields a nine-field string in the same format buildLockCommand
                    // consumes, so the two sides can be compared by plain string equality.
                    remoteConfig.unLockSet = parseSetting(paramHex)
                } else if (s.startsWith("2434")/*上锁设置*/) {
                    remoteConfig.lockSet = parseSetting(paramHex)
                } else if (s.startsWith("2435")/*开尾箱设置*/) {
                    remoteConfig.trunkSet = parseSetting(paramHex)
                } else if (s.startsWith("2436")/*寻车设置*/) {
                    remoteConfig.findSet = parseSetting(paramHex)
                } else if (s.startsWith("2437")/*一键启动设置*/) {
                    remoteConfig.startSet = parseSetting(paramHex)
                } else if (s.startsWith("2450")) {
                    remoteConfig.cdoorLSet = parseSetting(paramHex)
                } else if (s.startsWith("2451")) {
                    remoteConfig.cdoorRSet = parseSetting(paramHex)
                } else if (s.startsWith("2452")/*车窗上升设置*/) {
                    remoteConfig.windowUpSet = parseSetting(paramHex)
                } else if (s.startsWith("2453")/*车窗下降设置*/) {
                    remoteConfig.windowDownSet = parseSetting(paramHex)
                } else if (s.startsWith("244101")/*波特率设置*/) {
                    try {
                        // An index outside the baudRates table is caught here and leaves the
                        // previous baudRate unchanged.
                        baudRate = AppConfig.baudRates()[paramHex[3].toUByte().toInt()].toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (s.startsWith("245B")/*SIM卡状态*/) {
                    // The length comes from byte 2 and the text follows it; see decodeAscii.
                    simState = decodeAscii(s, paramHex)
                } else if (s.startsWith("245C")/*ICCID*/) {
                    iccid = decodeAscii(s, paramHex)
                } else if (s.startsWith("245D")/*IMSI*/) {
                    imsi = decodeAscii(s, paramHex)
                } else if (s.startsWith("245E")/*IP*/) {
                    ip = decodeAscii(s, paramHex)
                } else if (s.startsWith("245F")/* APN*/) {
                    apn = decodeAscii(s, paramHex)
                } else if (s.startsWith("2460")/*APN名称密码*/) {
                    apnPassword = decodeAscii(s, paramHex)
                } else if (s.startsWith("246201")/*启动阈值*/) {
                    // Stored both for display and in remoteConfig, and compared in uploadConfig
                    // against the server value.
                    startThreshold = paramHex[3].toUByte().toInt()
                    remoteConfig.startThreshold = startThreshold
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitleWithDefaults(getString(R.string.remote_config)) { onBackClicked(it) }
        mDatabind.rvList.init(
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false),
            logAdapter
        )
        // Must be created before startConfigTask.run below; with a null handler every postCommand
        // would schedule nothing.
        uiHandler = Handler(Looper.getMainLooper())
        addLoadingObserve(mViewModel)

        mDatabind.btnConfig.setOnClickListener { v -> onRefreshClicked(v) }
        mDatabind.tvClear.setOnClickListener { v -> onClearLogClicked(v) }
        mDatabind.btnUpdate.setOnClickListener { v -> onUploadClicked(v) }
        // Reads as soon as the page opens, and only if the device is connected and no read or
        // write is in progress.
        startConfigTask.run()
        // uploadSuccess is still false here, so the refresh button starts disabled.
        updateUploadButton()
    }

    override fun layoutId() = R.layout.activity_key_remote_config

    private fun onBackClicked(toolbar: Toolbar) {
        finish()
    }

    private fun onRefreshClicked(view: View?) {
        // The reply arrives in the remoteConfigResult observer, which passes the data to
        // uploadConfig.
        mViewModel.getRemoteConfig(AppStore.appViewModel().currentCar().digitalKeyId)
    }

    private fun onClearLogClicked(view: View?) {
        // Replacing the adapter's data with an empty list clears the log.
        logAdapter.setList(ArrayList())
    }

    private fun onUploadClicked(view: View?) {
        // Only the confirm action reads again; cancel does nothing.
        showMessage(
            "上报成功后请不要多次点击，等待后台修改配置",
            getString(R.string.alert),
            getString(R.string.confirm),
            { onUploadConfirmed() },
            getString(R.string.cancel),
            { }
        )
    }

    private fun onUploadConfirmed() {
        // Clears the log and reads again; the upload itself happens at the end of that read, in
        // showDeviceInfo.
        logAdapter.setList(ArrayList())
        startConfigTask.run()
    }

    companion object {

        /**
         * Starts the page with no extras; everything it needs comes from AppStore.
         */
        fun start() {
            ActivityUtils.startActivity(RemoteConfigActivity::class.java)
        }
    }

    fun appendLog(text: String) {
        logAdapter.addData(text)
    }

    private fun readAllConfig() {
        // Reset before the guard below, so even a skipped read clears the upload flag.
        uploadSuccess = false

        // Returns without a log line when the device is disconnected or a read or write is still
        // running.
        if (!BleConnector.getInstance().isDeviceConnected() || reading || writing) {
            return
        }
        showLoading()
        reading = true
        // Only btnUpdate is disabled here; btnConfig follows uploadSuccess.
        setButtonsEnabled(false)

        // 依次读取设备各项配置
        postCommand("241008000000000000000024", 0)
        // Twenty commands go out every 100 ms from 0 to 1900 ms; a reply that arrives after the
        // 2000 ms step below is not in that upload.
        postCommand("24410024", 100)
        postCommand("24480024", 200)
        postCommand("242508000000000000000024", 300)
        postCommand("242408000000000000000024", 400)
        postCommand("242708000000000000000024", 500)
        postCommand("242608000000000000000024", 600)
        postCommand("242808000000000000000024", 700)
        postCommand("24500024", 800)
        postCommand("24510024", 900)
        postCommand("24520024", 1000)               //车窗上升
        postCommand("24530024", 1100)               //车窗下降
        postCommand("242B08000000000000000024", 1200)
        postCommand("245E0024", 1300)               //IP
        postCommand("245F0024", 1400)               //APN
        postCommand("24620024", 1500)               //启动阈值
        postCommand("24600024", 1600)               //APN密码
        postCommand("245B0024", 1700)               //模组SIM
        postCommand("245C0024", 1800)               //ICCID
        postCommand("245D0024", 1900)               //IMSI
        // Ends the read window; by now the observer has had time to store the replies.
        uiHandler?.postDelayed({
            showDeviceInfo()
        }, (2000))
    }

    fun showDeviceInfo() {
        // Clears the read flag so uploadConfig can write when the server configuration comes back.
        setButtonsEnabled(true)
        reading = false
        remoteConfig.digitalKeyId = AppStore.appViewModel().currentCar().digitalKeyId
        // A cached flag for the current car gives "蓝牙" when true and "网络" otherwise.
        val ctrlType = if (CacheUtil.getCtrlType(AppStore.appViewModel().currentCar().carId)) "蓝牙" else "网络"
        // This text is sent to the server; the log text below differs only in the "car." prefix
        // before the IP.
        val desc =
            "APP控制方式:$ctrlType,电压:$voltage,引擎:$engineState,$doorLockState ,感应:$validity,$bleUnlockState,$sensorInfo,波特率:$baudRate,信号值:$signalValue,IP:$ip,APN:$apn," +
                    "APN名称密码:$apnPassword,SIM卡状态:$simState,ICCID:$iccid,IMSI:$imsi," +
                    "遥控控制模式:$remoteMode,启动阈值:$startThreshold,电源配置:$powerConfig"

        remoteConfig.desc = desc
        LogUtils.d("RemoteConfig:$remoteConfig")
        val logDesc =
            "APP控制方式:$ctrlType,电压:$voltage,引擎:$engineState,$doorLockState ,感应:$validity,$bleUnlockState,$sensorInfo,波特率:$baudRate,信号值:$signalValue,IP:car.$ip,APN:$apn," +
                    "APN名称密码:$apnPassword,SIM卡状态:$simState,ICCID:$iccid,IMSI:$imsi," +
                    "遥控控制模式:$remoteMode,启动阈值:$startThreshold,电源配置:$powerConfig"
        mDatabind.tvUpdateTime.text = "上传配置时间:${TimeUtils.getNowString()}"
        // 上传车辆配置信息
        mViewModel.uploadRemoteConfig(remoteConfig)
        appendLog(logDesc)
    }

    /**
     * Builds one hex command for each server field that differs from the values read from the
     * device, appends the server's raw commands, and queues them all on uiHandler. It works only
     * after a complete read, because remoteConfig is the baseline.
     */
    fun uploadConfig(cloudRemoteConfig: RemoteConfigBean) {
        val cmdList = ArrayList<String>()

        // 开锁滚缩码设置
        if (cloudRemoteConfig.gyUnlock != remoteConfig.gyUnlock) {
            // Unlock and lock rolling codes share command 0x11; the byte after the value (01 here,
            // 00 below) says which one is written.
            cmdList.add("24 11 08 " + AppUtil.intToHex(cloudRemoteConfig.gyUnlock) + "01 00 00 00 00 00 00 24")
        }

        // 上锁滚缩码设置
        if (cloudRemoteConfig.gyLock != remoteConfig.gyLock) {
            cmdList.add("24 11 08 " + AppUtil.intToHex(cloudRemoteConfig.gyLock) + "00 00 00 00 00 00 00 24")
        }

        // 滚缩码位数
        if (cloudRemoteConfig.gyCount != remoteConfig.gyCount) {
            cmdList.add("24 39 " + AppUtil.intToHex(cloudRemoteConfig.gyCount) + "00 00 00 00 00 00 00 00 00 00 00 24")
        }

        // 上锁关窗
        if (cloudRemoteConfig.lockWindow != remoteConfig.lockWindow) {
            cmdList.add("24 4D 01 " + AppUtil.intToHex(cloudRemoteConfig.lockWindow) + "24")
        }

        // 自动关锁窗
        if (cloudRemoteConfig.autoModel != remoteConfig.autoModel) {
            // Auto-close and car-wash mode use fixed command strings that carry value 01 or 00.
            cmdList.add(if (cloudRemoteConfig.autoModel == 1) "2458010124" else "2458010024")
        }

        // 洗车模式
        if (cloudRemoteConfig.carWashModel != remoteConfig.carWashModel) {
            cmdList.add(if (cloudRemoteConfig.carWashModel == 1) "2440010124" else "2440010024")
        }

        // 滚缩码模式
        if (cloudRemoteConfig.gyModel != remoteConfig.gyModel) {
            cmdList.add("24 3A " + AppUtil.intToHex(cloudRemoteConfig.gyModel) + "00 00 00 00 00 00 00 00 00 00 00 24")
        }

        // 远程按键长按时间
        if (cloudRemoteConfig.longPressTime != remoteConfig.longPressTime) {
            cmdList.add("24 48 01 " + AppUtil.intToHex(cloudRemoteConfig.longPressTime) + "24")
        }

        // 上锁设置 0x34
        if (cloudRemoteConfig.lockSet != remoteConfig.lockSet) {
            // buildLockCommand returns an empty string for an empty or malformed setting, and
            // nothing is queued then.
            val cmd = buildLockCommand(0x34, cloudRemoteConfig.lockSet)
            if (cmd.isNotEmpty()) cmdList.add(cmd)
        }
        // 解锁设置 0x33
        if (cloudRemoteConfig.unLockSet != remoteConfig.unLockSet) {
            val cmd = buildLockCommand(0x33, cloudRemoteConfig.unLockSet)
            if (cmd.isNotEmpty()) cmdList.add(cmd)
        }
        // 寻车设置 0x36
        if (cloudRemoteConfig.findSet != remoteConfig.findSet) {
            val cmd = buildLockCommand(0x36, cloudRemoteConfig.findSet)
            if (cmd.isNotEmpty()) cmdList.add(cmd)
        }
        // 打开尾箱 0x35
        if (cloudRemoteConfig.trunkSet != remoteConfig.trunkSet) {
            val cmd = buildLockCommand(0x35, cloudRemoteConfig.trunkSet)
            if (cmd.isNotEmpty()) cmdList.add(cmd)
        }
        // 一键启动 0x37
        if (cloudRemoteConfig.startSet != remoteConfig.startSet) {
            val cmd = buildLockCommand(0x37, cloudRemoteConfig.startSet)
            if (cmd.isNotEmpty()) cmdList.add(cmd)
        }

        // 0x50
        if (cloudRemoteConfig.cdoorLSet != remoteConfig.cdoorLSet) {
            val cmd = buildLockCommand(0x50, cloudRemoteConfig.cdoorLSet)
            if (cmd.isNotEmpty()) cmdList.add(cmd)
        }
        // 0x51
        if (cloudRemoteConfig.cdoorRSet != remoteConfig.cdoorRSet) {
            val cmd = buildLockCommand(0x51, cloudRemoteConfig.cdoorRSet)
            if (cmd.isNotEmpty()) cmdList.add(cmd)
        }
        // 车窗上升 0x52
        if (cloudRemoteConfig.windowUpSet != remoteConfig.windowUpSet) {
            val cmd = buildLockCommand(0x52, cloudRemoteConfig.windowUpSet)
            if (cmd.isNotEmpty()) cmdList.add(cmd)
        }
        // 车窗下降 0x53
        if (cloudRemoteConfig.windowDownSet != remoteConfig.windowDownSet) {
            val cmd = buildLockCommand(0x53, cloudRemoteConfig.windowDownSet)
            if (cmd.isNotEmpty()) cmdList.add(cmd)
        }

        // 断电模式
        if (cloudRemoteConfig.workMode != remoteConfig.workMode && cloudRemoteConfig.workMode != -1) {
            cmdList.add("24 65 01 " + AppUtil.intToHex(cloudRemoteConfig.workMode) + "24")
        }
        // 一直供电
        if (cloudRemoteConfig.powerMode != remoteConfig.powerMode && cloudRemoteConfig.powerMode != -1) {
            cmdList.add("24 68 01 " + AppUtil.intToHex(cloudRemoteConfig.powerMode) + "24")
        }
        //启动阈值
        if (cloudRemoteConfig.startThreshold != remoteConfig.startThreshold&&cloudRemoteConfig.startThreshold>=5) {
            cmdList.add("24 62 01 " + AppUtil.intToHex(cloudRemoteConfig.startThreshold) + "24")
        }
        // 电源设置
        if (cloudRemoteConfig.powerSet != remoteConfig.powerSet && cloudRemoteConfig.powerSet != "") {
            val power = cloudRemoteConfig.powerSet.split(",")
            if (power.size == 3) {
                val cmd =
                    "24 38" + AppUtil.intToHex(power[0].toInt()) + AppUtil.intToHex(power[1].toInt()) + AppUtil.intToHex(
                        power[2].toInt()
                    ) + "00 00 00 00 00 00 00 00 00 24"
                cmdList.add(cmd)
            }
        }
        //远程控制中模式
        if (cloudRemoteConfig.innerModel != remoteConfig.innerModel) {
            // Server value 1 writes 01, and any other value writes 00.
            cmdList.add(if (cloudRemoteConfig.innerModel == 1) "244B010124" else "244B010024")
        }

        //指令配置
        if (cloudRemoteConfig.command != "") {
            cloudRemoteConfig.command.split(",").forEach {
                if (it.length % 2 == 0) {
                    cmdList.add(it)
                } else appendLog("Command指令错误:$it")
            }
        }


        // Connection and busy state are checked only after the list is built; when busy, the list
        // is silently dropped.
        if (BleConnector.getInstance().isDeviceConnected()) {
            if (reading || writing) return
            // Clears anything still queued, so a write never interleaves with a read.
            uiHandler?.removeCallbacksAndMessages(null)
            appendLog("配置指令中，请勿断开蓝牙....")
            if (cmdList.size > 0) {
                writing = true
                setButtonsEnabled(false)
                // The k-th command is sent at 100·k ms. For 3 commands that is 100, 200 and 300
                // ms, and completion runs at 100·3+2000 = 2300 ms.
                var delayTime = 0
                cmdList.forEach { cmd ->
                    delayTime += 1
                    uiHandler?.postDelayed({
                        BleConnector.getInstance().sendCommand(cmd)
                    }, (100 * delayTime).toLong())
                }
                uiHandler?.postDelayed({
                    setButtonsEnabled(true)

                    // Hides the loading indicator that readAllConfig showed.
                    dismissLoading()
                    writing = false
                    appendLog("配置完成")
                }, (100 * cmdList.size + 2000).toLong())
            } else {
                // With nothing to write, the writing flag and buttons are left untouched.
                appendLog("获取成功：没有需要修改的配置")
            }

        } else {
            appendLog("蓝牙未连接，请重试")
        }
    }

    /**
     * Connection is checked when the command is scheduled, not when it fires.
     */
    fun postCommand(cmd: String, delay: Long) {
        if (BleConnector.getInstance().isDeviceConnected()) {
            uiHandler?.postDelayed({ BleConnector.getInstance().sendCommand(cmd) }, delay)
        }
    }

    fun updateUploadButton() {
        mDatabind.btnConfig.isEnabled = uploadSuccess
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        // Only btnUpdate is toggled; btnConfig is controlled by updateUploadButton.
        mDatabind.btnUpdate.isEnabled = enabled
    }

    /**
     * Turns a nine-field setting string from parseSetting back into a command frame. Fields 0 and
     * 5 index the five-entry table, and fields 1/2 and 6/7 are swapped, undoing the swaps in
     * parseSetting. The result lists the parameter bytes in their original reply order, from byte
     * 2 through byte 10.
     */
    fun buildLockCommand(cmd: Byte, target: String): String {
        if (target.isEmpty()) return ""
        val arr = target.split(",")
        if (arr.size == 9) {
            val array = arrayListOf("34", "33", "36", "35", "37")
            return "24 " + AppUtil.intToHex(cmd.toInt()) + " " + array[arr[0].toInt()] + " " + AppUtil.intToHex(
                arr[2].toInt()
            ) + " " + AppUtil.intToHex(
                arr[1].toInt()
            ) + AppUtil.intToHex(arr[3].toInt()) + AppUtil.intToHex(arr[4].toInt()) + array[arr[5].toInt()] + AppUtil.intToHex(
                arr[7].toInt()
            ) + AppUtil.intToHex(arr[6].toInt()) + AppUtil.intToHex(arr[8].toInt()) + " 00 00 00 24 "
        } else {
            // A string that does not have exactly nine fields is logged and yields an empty
            // command.
            appendLog("锁车参数错误:$target")
        }
        return ""
    }

    fun parseSetting(data: ByteArray): String {
        // Replies shorter than 11 bytes yield an empty string.
        if (data.size < 11) return ""
        val lockFS = byteArrayOf(0x34, 0x33, 0x36, 0x35, 0x37)
        var lock = 0
        var unlock = 0
        // Maps bytes 2 and 7 to their position in lockFS; 0x36 gives index 2, and a byte matching
        // none leaves 0.
        for ((index, fsState) in lockFS.withIndex()) {
            if (fsState == data[2]) lock = index
            if (fsState == data[7]) unlock = index
        }
        // The other fields are printed as signed Byte values, so bytes from 0x80 to 0xFF appear as
        // negative numbers.
        return "${lock},${data[4]},${data[3]},${data[5]},${data[6]},$unlock,${data[9]},${data[8]},${data[10]}"
    }

    fun decodeAscii(s: String, paramHex: ByteArray): String {
        // Byte 2 is the text length n, and the reply must hold at least n+4 bytes. Hex characters
        // 6 to 6+2n are the n bytes starting at byte 3; n=4 takes characters 6 to 14.
        if (paramHex.size <= 3 || paramHex.size < paramHex[2] + 4) return ""
        val encodeHex = s.substring(6, paramHex[2] * 2 + 6)
        return String(ConvertUtils.hexString2Bytes(encodeHex), Charsets.US_ASCII)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending read, write and completion post, so nothing is sent to the device
        // after the page is gone.
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
    }
}
