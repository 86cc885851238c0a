package util

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import androidx.core.app.ServiceCompat
import co.mellalin.client.timernotification.TimerForegroundService

object ForegroundCompat {
    /** Starts the timer service in the foreground under its notification id, as a special-use service (a running timer). */
    @JvmStatic
    fun start(service: Service, notification: Notification) {
        ServiceCompat.startForeground(
            service,
            TimerForegroundService.NOTIFICATION_COUNTDOWN_TIMER_ID,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        )
    }
}
