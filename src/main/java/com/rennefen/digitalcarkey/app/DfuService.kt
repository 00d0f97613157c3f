package com.rennefen.digitalcarkey.app

import android.app.Activity
import com.rennefen.digitalcarkey.ui.activity.NrfOTA
import no.nordicsemi.android.dfu.DfuBaseService

/** Nordic DFU firmware update of the key (started by NrfOTA); its notification opens NrfOTA. */
class DfuService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity> = NrfOTA::class.java
}
