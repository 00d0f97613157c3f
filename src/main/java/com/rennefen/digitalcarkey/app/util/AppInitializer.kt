/*
 * Starts the third-party SDKs from an Application. preInit only pre-registers the analytics SDK.
 * init registers crash reporting, analytics, the WeChat platform keys and the map and location
 * SDKs. Both read their keys from AppConfig and the app name from string resources, so they need
 * an Application whose resources are available.
 */
package com.rennefen.digitalcarkey.app.util

import android.app.Application
import com.baidu.location.LocationClient
import com.baidu.mapapi.SDKInitializer
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppConfig

abstract class AppInitializer {
    companion object {
        /**
         * 初始化基础库
         */
        fun init(application: Application) {
            Bugly.init(application, AppConfig.BUGLY_ID, false)
            Bugly.init(application, AppConfig.BUGLY_ID, false)
            UMConfigure.init(
                application,
                AppConfig.UM_APP_ID,
                application.getString(R.string.app_name),
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            PlatformConfig.setWeixin(AppConfig.WEICHAT_APP_ID, AppConfig.WEICHAT_SECRET)
            // Privacy consent is recorded on both the map SDK and LocationClient before initialize
            // runs below, so the map SDK starts with the agreement already set; keep this order.
            SDKInitializer.setAgreePrivacy(application, true)
            LocationClient.setAgreePrivacy(true)
            // A failure while starting the map SDK is printed and sent to the crash service as a
            // caught exception, so the rest of start-up still runs.
            try {
                SDKInitializer.initialize(application)
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }

        fun preInit(application: Application) {
            UMConfigure.preInit(
                application,
                AppConfig.UM_APP_ID,
                application.getString(R.string.app_name)
            )
        }
    }
}
