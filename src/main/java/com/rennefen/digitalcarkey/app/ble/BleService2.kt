/*
 * Runs a foreground service that keeps scanning over Bluetooth LE for the one device whose MAC
 * address CacheUtil.getCurrentMac() returns. onCreate posts the notification, gets the scanner,
 * registers a Bluetooth on/off receiver and calls startScan. Each scan runs for 5 seconds and is
 * then stopped, and message 3 on the main-looper handler starts the next one scanPeriod later. If
 * a precondition fails or the scan fails, the scan is skipped and message 3 is sent again. When
 * Bluetooth turns on, everything pending is cleared and a scan starts at once. The scanning flag,
 * the handler and the scanner handles are shared by all these paths.
 */
package com.rennefen.digitalcarkey.app.ble

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.rennefen.digitalcarkey.R

import java.util.concurrent.CopyOnWriteArrayList

import unnamed.CacheUtil

/**
 * A started service only: onBind returns null, so clients cannot bind to it.
 */
class BleService2 : Service() {

    companion object {

    }

    /**
     * Used as the notification channel id in onCreate and startForegroundNotification. It is read
     * from the app context when the service instance is constructed.
     */
    val appName = Utils.getApp().getString(R.string.app_name)

    /**
     * Both handles stay null until initBluetooth runs. The scanner is also null if the adapter was
     * off at that moment, and startScan treats that as a failed precondition.
     */
    var bluetoothManager: BluetoothManager? = null
    var bluetoothLeScanner: BluetoothLeScanner? = null

    // 定义轮询间隔（15秒）
    val scanPeriod: Int = 15 * 1000
    var lastStatus = ""

    /**
     * startScan replaces this with a new empty list on each attempt that has a target MAC.
     * Copy-on-write lets readers iterate it without a concurrent modification error.
     */
    var scanResults = CopyOnWriteArrayList<ScanResult>()
    /**
     * True from a completed startScan call until stopScan runs. startScan checks it so that a
     * running scan is stopped before another one starts.
     */
    private var scanning = false

    /**
     * Carries message 3 (start a scan) and the 5 second stop runnable. onDestroy sets it to null,
     * after which every handler?. call in this class does nothing.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 3 is the only message acted on. Every rescheduling path in this class sends
            // it.
            if (msg.what == 3) {
                startScan()
            }
        }
    }

    fun isBluetoothEnabled(): Boolean {
        // Returns false when the manager or its adapter is null, as well as when the adapter is
        // switched off.
        return bluetoothManager?.adapter?.isEnabled == true
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. EXTRA_STATE defaults to ERROR, so an
     * intent without a state matches neither branch.
     */
    val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (intent != null && action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                when (intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR
                )) {
                    BluetoothAdapter.STATE_ON -> {
                        logError("蓝牙打开")
                        // Removing every pending message and runnable first keeps an old retry, or
                        // the 5 second stop, from cutting into the scan started below.
                        handler?.removeCallbacksAndMessages(null)
                        // The scanner is fetched again because one read while Bluetooth was off is
                        // null.
                        initBluetooth()
                        startScan()
                    }

                    BluetoothAdapter.STATE_OFF -> {
                        logError("蓝牙关闭")
                        // Pending messages are kept. The next message 3 still runs startScan,
                        // which fails the enabled check and retries every scanPeriod until
                        // STATE_ON arrives.
                        stopScan()
                    }
                }
            }
        }


    }

    /**
     * Only looks up the handles and starts nothing. It is called from onCreate and on STATE_ON.
     */
    fun initBluetooth() {
        bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        //蓝牙适配器
        bluetoothLeScanner = bluetoothManager?.adapter?.bluetoothLeScanner
    }


    /**
     * The same object is passed to startScan and to stopScan, because the scanner identifies which
     * scan to stop by its callback.
     */
    val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            super.onBatchScanResults(results)
            logError("onBatchScanResults:${results.size}")
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // Clearing all pending work also cancels the 5 second stop runnable. After a failure,
            // the only thing left queued is one retry scanPeriod later.
            handler?.removeCallbacksAndMessages(null)
            //下次检查时间
            handler?.sendEmptyMessageDelayed(3,scanPeriod.toLong())
            logError("onScanFailed:$errorCode")
        }
    }

    /**
     * Logs at error level under the tag BleService, for routine status lines as well as failures.
     */
    fun logError(str: String) {
        Log.e("BleService", str);
    }

    /**
     * When CacheUtil.getBackground() is true, the service asks the system to recreate it after it
     * is killed. Otherwise the Service default return value applies.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if(CacheUtil.getBackground()){
            return START_STICKY;
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * MMKV gets its root under filesDir/mmkv first. The foreground notification is posted next.
     * The receiver is registered before the first scan, so a Bluetooth switch during that scan is
     * seen.
     */
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this.getFilesDir().getAbsolutePath() + "/mmkv");
        LogUtils.e("BleService:onCreate>>>>>>")
        // A failure while building or posting the notification is only printed. Bluetooth setup
        // below still runs.
        try {
            val notificationChannel =
                NotificationChannel(appName, getApplicationContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            getSystemService<NotificationManager>(NotificationManager::class.java)!!.createNotificationChannel(
                notificationChannel
            )
            var notification = Notification.Builder(this, appName)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        this.getResources(),
                        R.mipmap.ic_launcher
                    )
                )

            var pendingIntent = createLaunchPendingIntent()
            if (pendingIntent != null) {
                notification.setContentIntent(pendingIntent)
            }
            val built = notification.build()
            // Notification id 10010 is also used by startForegroundNotification, so its updates
            // replace this notification instead of adding another.
            startForeground(10010, built)
            logError("onCreate>>>");
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //初始化蓝牙
        initBluetooth()
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(bluetoothStateReceiver, filter)
        // 立即执行首次扫描
        startScan()
    }

    override fun onDestroy() {
        stopScan()
        handler?.removeCallbacksAndMessages(null)
        // After this, a late onScanFailed cannot schedule more work, since every handler?. call
        // becomes a no-op.
        handler = null
        super.onDestroy()
        unregisterReceiver(bluetoothStateReceiver)
    }

    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Builds the notification's tap action: the package's launch activity in a new task, with
     * request code 0. FLAG_UPDATE_CURRENT reuses and refreshes a single PendingIntent.
     * FLAG_MUTABLE states mutability, which Android 12+ requires. Any exception yields null, and
     * the notification then has no content intent.
     */
    private fun createLaunchPendingIntent(): PendingIntent? {
        return try {
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Only the GPS provider is checked. With GPS off and only network location on, startScan still
     * counts location as off and skips the scan.
     */
    val isGpsEnabled: Boolean
        get() {
            val locationManager: LocationManager =
                Utils.getApp().getSystemService(LOCATION_SERVICE) as LocationManager
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }


    /**
     * Each call is one scan attempt. It checks, in order: target MAC, scanner handles,
     * BLUETOOTH_SCAN on Android 12+, adapter enabled and GPS. The first check that fails is logged
     * and rescheduled through scheduleNextCheck. If all pass, it scans for 5 seconds filtered to
     * the MAC. For example, a scan started at t=0 stops at t=5 s, and the next attempt begins at
     * t=20 s.
     */
    fun startScan() {
        try {
            // Starting again with the same callback while a scan is running would be rejected by
            // the scanner, so the running scan is stopped first.
            if (scanning) {
                stopScan()
            }
            //获取当前目标蓝牙
            val targetMac = unnamed.CacheUtil.getCurrentMac()
            if (targetMac.isEmpty()) {
                var logError = "没有配置目标蓝牙";
                logError(logError)
                //下次检查时间
                scheduleNextCheck()
                return
            }

            // A new list instead of clear(), so a reader still holding the previous list keeps its
            // contents.
            scanResults = CopyOnWriteArrayList<ScanResult>()
            if (this.bluetoothManager == null || this.bluetoothLeScanner == null) {
                var logError = "初始化失败：系统蓝牙未开启";
                logError(logError)
                //下次检查时间
                scheduleNextCheck()
                return
            }

            // The runtime BLUETOOTH_SCAN check applies only on Android 12 (S) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                    this, Manifest.permission.BLUETOOTH_SCAN
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                logError("蓝牙权限未授权")
                //下次检查时间
                scheduleNextCheck()
                return
            }
            if (!this.isBluetoothEnabled()) {
                val logError = "蓝牙未打开";
                logError(logError)
                //下次检查时间
                scheduleNextCheck()
                return
            }

            if (!this.isGpsEnabled) {//需要判断GPS是否可用
                val logError = "GPS定位未开启";
                logError(logError)
                //下次检查时间
                scheduleNextCheck()
                return
            }


            // 2. 构建扫描过滤器（按目标MAC筛选）
            val scanFilters: MutableList<ScanFilter> = ArrayList<ScanFilter>()
            // Always true at this point, because an empty MAC has already returned above. A
            // malformed address makes setDeviceAddress throw, which the catch below turns into a
            // retry after scanPeriod.
            if (targetMac.length > 0) {
                val filter = ScanFilter.Builder().setDeviceAddress(targetMac).build()
                scanFilters.add(filter)
            }
            // 3. 配置扫描设置（Android 8.0+）
            val scanSettings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)  // 高功耗/低延迟模式
                .setLegacy(true)  // 兼容传统蓝牙设备
                .build()
            // 4. 启动扫描
            bluetoothLeScanner?.startScan(scanFilters, scanSettings, scanCallback)
            scanning = true;

            // Ends this scan after 5 seconds, then queues the next attempt scanPeriod after that
            // stop.
            handler?.postDelayed({
                stopScan()
                //下次检查时间
                handler?.sendEmptyMessageDelayed(3,scanPeriod.toLong())
            }, 5000);

            var startScanService = "扫描成功";
            // Reposts the foreground notification with the success label plus the current time, so
            // the notification shows when the last scan started.
            startForegroundNotification(startScanService)
            return

        } catch (e: Exception) {
            // Any exception is logged with its message and falls through to the send below, so the
            // polling loop keeps going.
            e.printStackTrace()
            var logError = "其他异常：${e.message}";
            logError(logError)
        }

        //下次检查时间
        handler?.sendEmptyMessageDelayed(3,scanPeriod.toLong())
    }

    /**
     * Clears the flag before anything else. So even when the scanner call is skipped (no
     * permission on Android 12+, or the adapter off), startScan treats the scan as stopped. The
     * scanner throws IllegalStateException if stopScan is called while the adapter is off, hence
     * the enabled check.
     */
    private fun stopScan() {
        // 停止扫描
        scanning = false;
        // 兼容Android 12+权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                this, Manifest.permission.BLUETOOTH_SCAN
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        try {
            if (this.isBluetoothEnabled()) {
                bluetoothLeScanner?.stopScan(scanCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Recreates the channel and the notification on each call and reposts it under id 10010,
     * replacing the current foreground notification. Creating a channel that already exists keeps
     * it in place. The text is the argument followed directly by TimeUtils.getNowString().
     * Failures are only printed.
     */
    private fun startForegroundNotification(logError: String) {
        try {
            val notificationChannel = NotificationChannel(
                appName,
                applicationContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            getSystemService<NotificationManager>(NotificationManager::class.java)!!.createNotificationChannel(
                notificationChannel
            )
            val notification = Notification.Builder(this, appName)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(logError + TimeUtils.getNowString())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        this.getResources(),
                        R.mipmap.ic_launcher
                    )
                )

            val pendingIntent = createLaunchPendingIntent()
            if (pendingIntent != null) {
                notification.setContentIntent(pendingIntent)
            }
            val built: Notification = notification.build()
            startForeground(10010, built)
            logError("onCreate>>>");
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removing message 3 first stops repeated failures from stacking retries, so exactly one
     * message 3 is pending afterwards. The 5 second stop runnable is a separate callback and is
     * not removed here.
     */
    private fun scheduleNextCheck() {
        // 清除之前的轮询任务
        handler?.removeMessages(3)
        // 延迟 scanPeriod 后重新扫描
        handler?.sendEmptyMessageDelayed(3,scanPeriod.toLong())
        logError("nextCheck >>>>>>")
    }
}
