package com.rennefen.digitalcarkey.app

import android.service.notification.NotificationListenerService

/**
 * Background run: once the user grants notification access, the system keeps this listener bound
 * and with it the app's process (and its BLE link) alive. It does nothing with the notifications.
 */
class ZLNotificationListenerService : NotificationListenerService()
