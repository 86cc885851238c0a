/*
 * Creates a notification channel for a timer service and returns that channel's id, so callers
 * invoke it as a plain function before posting. Kind 0 registers the completion channel and
 * returns "timerComplete". Any other kind registers the running-timer channel and returns "timer".
 * Both get a magenta light and public lock-screen visibility. Below Android O no channel is
 * created and the id is an empty string.
 */
package app.timer

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import app.di.NotificationAudioUtils
import co.mellalin.client.R
import co.mellalin.client.timernotification.TimerForegroundService

internal class NotificationChannelProvider(private val service: TimerForegroundService, private val kind: Int) : () -> String {
  override fun invoke(): String = when (kind) {
    0 -> {
      // Channels exist only from API 26, so older devices skip registration entirely.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationAudioUtils.initAudioFocus()
        val channel = ApiCompat.createCompleteChannel(service.getString(R.string.timer_alert))
        channel.lightColor = Color.MAGENTA
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // The group is read but not used.
        channel.group
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Registering an id that already exists does not fail, so calling this on every start is
        // harmless.
        manager.createNotificationChannel(channel)
        "timerComplete"
      }
      else ""
    }
    else -> {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationAudioUtils.initAudioFocus()
        val channel = ApiCompat.createTimerChannel(service.getString(R.string.timer_in_app_timer))
        channel.lightColor = Color.MAGENTA
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        "timer"
      }
      else ""
    }
  }
}
