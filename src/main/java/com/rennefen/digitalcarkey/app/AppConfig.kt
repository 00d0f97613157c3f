/*
 * Holds app-wide settings as companion members: debug flags, hosts, resource-backed IDs, URLs
 * built from them, Intent extra keys and a parser that turns advertisement hex into a device name.
 * Resource values are read lazily through App.instance. The protocol and FAQ URLs, however, are
 * built eagerly when the companion is first touched, which forces that lazy read at once.
 * applyGlobalDomain points RetrofitUrlManager at one of two hosts according to the cached area,
 * and it must run again whenever the area changes.
 */
package com.rennefen.digitalcarkey.app

import com.blankj.utilcode.util.ConvertUtils
import com.rennefen.digitalcarkey.R
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import unnamed.CacheUtil

abstract class AppConfig {

    companion object AppConfigAccessor {
        var isDebugMode = false
        var isTestMode = false

        val appIdValue: String by lazy {
            App.instance.getString(R.string.appId)
        }

        // The system property digitalcarkey.baseUrl (set by the start and the tests) replaces both hosts.
        val baseUrl = System.getProperty("digitalcarkey.baseUrl") ?: "https://api.service.example:9000/"

        val backupBaseUrl = System.getProperty("digitalcarkey.baseUrl") ?: "https://backup.service.example:8000/"

        val wxAppIdValue: String by lazy {
            App.instance.getString(R.string.wxAppId)
        }
        val wxSecretValue: String by lazy {
            App.instance.getString(R.string.wxSecret)
        }
        val umAppIdValue: String by lazy {
            App.instance.getString(R.string.umAppId)
        }
        val buglyIdValue: String by lazy {
            App.instance.getString(R.string.buglyId)
        }

        /**
         * Built once when the companion initializes, so a later change of area or host does not
         * change these URLs; they always use baseUrl.
         */
        val privacyUrl = "${baseUrl}Protocols/${appIdValue}/Privacy.html"

        val usageUrl = "${baseUrl}Protocols/${appIdValue}/Usage.html"

        val faqUrl = "${baseUrl}App/Faq/Index/${appIdValue}"

        val isSupportWxLoginValue: Boolean by lazy {
            "1"==App.instance.getString(R.string.support_wx_login)
        }

        val isSupport4gEnabledValue: Boolean by lazy {
            "1"==App.instance.getString(R.string.support_4g_switch)
        }

        val baudRates = intArrayOf(4800, 9600, 14400, 19200, 38400, 57600, 115200, 230400, 460800, 921600,2400)

        val intentKey = "KEY_INTENT"

        val intentKey2 = "KEY_INTENT2"

        // 由广播数据中的型号字节和MAC片段拼出设备名
        fun parseDeviceName(
            hex: String
        ): String {
            val deviceNamePrefixes = arrayListOf(
                "",
                "QH-DK01-8012HA-",
                "ZL-BT02-8012HB-",
                "QH-DK02-8018-",
                "QH-DK03-8018-",
                "",
                "QH-DK05-8018-",
                "QH-DK600-8018-",
                "QH-DK800-8018-",
                "QH-DK900-8018-",
                "DK05B-HV1-SV1-"
            )

            var ret = ""
            // Needs the 2410 marker and at least 12 hex characters so that substring(6, 12) stays
            // in range; otherwise the empty default is returned. Example: 241003A1B2C3 gives byte
            // 2 = 3, prefix index 3 and the name QH-DK02-8018-A1B2C3. A model byte of 0x0C, past
            // the 11 prefixes, gives 12-A1B2C3.
            if (hex.startsWith("2410") && hex.length >= 12) {
                val model =
                    ConvertUtils.hexString2Bytes(hex)[2].toUByte().toInt()
                val mac = hex.substring(6, 12)
                if (model < deviceNamePrefixes.size) {
                    ret = deviceNamePrefixes[model] + mac
                } else {
                    ret = "$model-$mac"
                }
            }

            return ret
        }

        fun applyGlobalDomain() {
            val mRetrofitUrlManager: RetrofitUrlManager = RetrofitUrlManager.getInstance()
            // Area 0 selects baseUrl; any other cached area selects backupBaseUrl.
            val url=if(CacheUtil.getArea()==0){
                baseUrl
            }else{
                backupBaseUrl
            }
            mRetrofitUrlManager.setGlobalDomain(url)
        }

        // At start and after an area change: the API host follows the area
        fun initSettings() = applyGlobalDomain()
        fun refreshCache() = applyGlobalDomain()
        fun prepare() = applyGlobalDomain()

        // Other names the callers use for the values above
        @JvmName("appIdValueOf") fun getAppIdValue() = appIdValue
        val appId get() = appIdValue
        @JvmName("appIdOf") fun getAppId() = appIdValue
        fun getWxAppId() = wxAppIdValue
        val WEICHAT_APP_ID get() = wxAppIdValue
        val WEICHAT_SECRET get() = wxSecretValue
        val UM_APP_ID get() = umAppIdValue
        val BUGLY_ID get() = buglyIdValue
        val support4gLazy get() = isSupport4gEnabledValue
        fun isQuickLoginEnabled() = isSupportWxLoginValue
        val helpUrl get() = faqUrl
        fun getHelpDocUrl() = faqUrl
        fun baudRates() = baudRates
        fun parseDeviceInfo(hex: String) = parseDeviceName(hex)
        fun parseHexMessage(hex: String) = parseDeviceName(hex)
        fun parseBleReply(hex: String) = parseDeviceName(hex)
        fun formatMsg(hex: String) = parseDeviceName(hex)

        // Intent extra keys
        val currentGyState = "KEY_GY_STATE"
        val dataKey = "KEY_DATA"
        fun getExtraToCarList() = "KEY_TO_CAR_LIST"
    }

    object CARINFO { fun extraKey() = dataKey }
}
