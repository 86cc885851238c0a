/*
 * Builds the notification for one timer state and routes it. A completed state posts under 654322
 * and stops the service. A stopped state with zero duration stops it without posting. Any other
 * state posts under 654321.
 */
package app.timer

import app.ui.timer.Completed
import app.ui.timer.Stopped
import app.ui.timer.TimerState
import co.mellalin.client.timernotification.TimerForegroundService
import org.joda.time.Duration

internal class TimerNotificationFlow(private val service: TimerForegroundService, private val timerState: TimerState) {
  suspend operator fun invoke() {
    val notification = service.buildNotification(timerState)
    if (timerState is Completed) {
      service.notificationHelper.notify(654322, notification)
      service.stopSelf()
    } else if (timerState is Stopped && timerState.duration == Duration.ZERO && timerState.durationMillis == 0L) {
      service.stopSelf()
    } else {
      service.notificationHelper.notify(654321, notification)
    }
  }
}
