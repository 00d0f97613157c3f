/*
 * Bootstraps the application process. Only the main process, whose name equals the package name,
 * runs the full setup: the BLE connector, MMKV storage, the app-wide view models, logging, toasts,
 * updates and, when allowed, background services. The companion holds this instance and the two
 * shared view models that other code reads after startup, so the order of steps inside initApp
 * matters.
 */
package com.rennefen.digitalcarkey.app

import android.content.Context
import android.content.Intent
import android.view.Gravity
import androidx.multidex.MultiDex
import cn.zenmerel.blelib.WCHBluetoothManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.rennefen.digitalcarkey.app.event.AppViewModel
import com.rennefen.digitalcarkey.app.event.EventViewModel
import com.rennefen.digitalcarkey.app.util.AppInitializer
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.app.util.LanguageManager
import com.xuexiang.xupdate.XUpdate
import ble.BleConnector
import h.getProcessNameByPid
import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.ext.util.jetpackMvvmLog
import me.hgj.jetpackmvvm.ext.util.logd
import unnamed.CacheUtil

class App : BaseApp() {

    companion object AppCompanion {
        /**
         * Set only in initApp, so reading these in a secondary process, or before onCreate runs,
         * throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
        lateinit var eventViewModelInstance: EventViewModel
        lateinit var appViewModelInstance: AppViewModel
    }



    override fun onCreate() {
        super.onCreate()
        val processName = getProcessNameByPid(android.os.Process.myPid())
        // A null process name takes the secondary branch and is passed on as an empty string.
        if (processName == packageName) {
            //初始化主进程
            initApp()
        } else {
            //初始化其他进程
            initOtherProcess(processName ?: "")
        }
    }

    private fun initOtherProcess(getProcessName: String) {

    }

    private fun initApp() {
        "App onCreate".logd("App onCreate")
        BleConnector.getInstance().init()

        MMKV.initialize(filesDir.absolutePath + "/mmkv")

        // Must come before the first use of AppConfig below. Initializing its companion builds the
        // protocol URLs from a resource that is read through App.instance.
        instance = this
        eventViewModelInstance = getAppViewModelProvider().get(EventViewModel::class.java);
        appViewModelInstance = getAppViewModelProvider().get(AppViewModel::class.java);

        CrashReport.UserStrategy(applicationContext).setUploadProcess(true)
        "".logd()
        jetpackMvvmLog = AppConfig.isDebugMode
        Utils.init(this)
        ToastUtils.getDefaultMaker().setMode("dark").setGravity(Gravity.TOP,0,400);
        AppInitializer.init(this);
        LogUtils.getConfig().setLogSwitch(AppConfig.isDebugMode)
        //初始化更新
        XUpdate.get()
            .init(this)
        // Both the system check and the cached user setting must be true; otherwise neither the
        // foreground boot service nor the notification listener is started.
        if (AppUtil.canRunInBackground()&&CacheUtil.getBackground()){
            // 启动后台服务
            startForegroundService(Intent(this, BootService::class.java))
            startService(Intent(this, ZLNotificationListenerService::class.java))
        }
        WCHBluetoothManager.getInstance().init(this);
        LanguageManager.getInstance().applyCurrentLocale();
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
