package com.rennefen.digitalcarkey.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.LogUtils

/** Screen on/off while the key screen is open (registered by TLDCarActivity); noted in the log. */
class ScreenStatusReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_ON -> LogUtils.d("screen on")
            Intent.ACTION_SCREEN_OFF -> LogUtils.d("screen off")
        }
    }
}
