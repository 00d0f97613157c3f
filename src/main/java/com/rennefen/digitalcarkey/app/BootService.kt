package com.rennefen.digitalcarkey.app

import com.rennefen.digitalcarkey.app.ble.BleService2

/** The background-run foreground service the app starts: BleService2, which scans for the bound key. */
typealias BootService = BleService2
