package app.common

import android.content.Intent
import com.blankj.utilcode.util.Utils

/** What this build of the app is: the main app, whose main screen is MainTabActivity. */
object AppFlavor {
    fun getMainIntent(): Intent =
        Intent().setClassName(Utils.getApp(), "com.rennefen.digitalcarkey.ui.activity.MainTabActivity")

    fun isMainApp() = true
    fun isKcdApp() = false
    fun isCompact() = false
    fun isExtendedMode() = false
    fun isFactoryBuild() = false
    fun isTestBuild() = false
    fun isCarWashDisabled() = false
    fun skipsFirstSetup() = false
    fun supportsButtonConfig() = true
}
