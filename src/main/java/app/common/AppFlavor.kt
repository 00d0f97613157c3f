package app.common

import android.content.Intent
import com.blankj.utilcode.util.Utils

/**
 * What this build of the app is, as a build flavour would give it: the system property
 * digitalcarkey.flavor (set by the start and the tests) is `main` (the default: MainTabActivity),
 * `kcd` (MainTabActivity with the Kcd tabs) or `key` (the key app: TLDCarActivity). Its build type, the system
 * property digitalcarkey.buildType, is `release` (the default), `test` or `factory`.
 */
object AppFlavor {
    private val flavor get() = System.getProperty("digitalcarkey.flavor").takeUnless { it.isNullOrEmpty() } ?: "main"
    private val buildType get() = System.getProperty("digitalcarkey.buildType").takeUnless { it.isNullOrEmpty() } ?: "release"

    fun getMainIntent(): Intent = Intent().setClassName(Utils.getApp(),
        "com.rennefen.digitalcarkey.ui.activity." + if (flavor == "key") "TLDCarActivity" else "MainTabActivity")

    fun isMainApp() = flavor == "main"
    fun isKcdApp() = flavor == "kcd"
    fun isCompact() = false
    fun isExtendedMode() = false
    fun isFactoryBuild() = buildType == "factory"
    fun isTestBuild() = buildType == "test"
    fun isCarWashDisabled() = false
    fun skipsFirstSetup() = false
    fun supportsButtonConfig() = true
}
