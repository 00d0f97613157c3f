/*
 * A settings screen with a power row, a background row with a switch, and a shut button. initView
 * titles the rows and attaches listeners. The switch and the button write the flag through
 * CacheUtil and then call runServices to start or stop BootService and
 * ZLNotificationListenerService. refreshState re-reads AppUtil.canRunInBackground and
 * CacheUtil.getBackground into the rows, and it runs on every onResume and after the shut button.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.BootService
import com.rennefen.digitalcarkey.app.ZLNotificationListenerService
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.databinding.ActivityBackgroundRunBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CacheUtil

/**
 * Keep-alive settings: the system's battery-optimisation exemption, and the BackgroundRun flag that
 * makes the app start its background services (App, MainTabActivity; here as it is switched).
 */
class BackgroundRunSetActivity : BaseActivity<BaseViewModel, ActivityBackgroundRunBinding>() {

    override fun layoutId() = R.layout.activity_background_run

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.lPower.setTitle(getString(R.string.background_power))
        mDatabind.lBackground.setTitle(getString(R.string.background_run))
        mDatabind.lBackground.switch.visibility = View.VISIBLE
        mDatabind.btnShut.setTitle(getString(R.string.background_shut))
        mDatabind.lPower.setOnClickListener {
            // The system action needs the package: URI to know which app to exempt.
            startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName")))
        }
        // The stored flag is written before the services change, so both reflect the new switch
        // position.
        mDatabind.lBackground.setOnCheckedListener { _, isChecked -> CacheUtil.setBackground(isChecked); runServices(isChecked) }
        // Writing the flag does not move the switch, so refreshState is needed to show the off
        // state.
        mDatabind.btnShut.setOnClickListener {
            CacheUtil.setBackground(false)
            runServices(false)
            refreshState()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads state on each return to the screen, including coming back from the system
        // battery dialog opened by the power row.
        refreshState()
    }

    /** The background services App and MainTabActivity start while the flag is set: started on, stopped off. */
    private fun runServices(on: Boolean) {
        val boot = Intent(this, BootService::class.java)
        val listener = Intent(this, ZLNotificationListenerService::class.java)
        if (on) {
            // startForegroundService needs API 26 or later, and the started service must call
            // startForeground within the platform's time limit.
            startForegroundService(boot)
            startService(listener)
        } else {
            stopService(boot)
            stopService(listener)
        }
    }

    private fun refreshState() {
        mDatabind.lPower.setDesc(getString(if (AppUtil.canRunInBackground()) R.string.open else R.string.shut))
        mDatabind.lBackground.setSwitchNoEvent(CacheUtil.getBackground())
    }
}
