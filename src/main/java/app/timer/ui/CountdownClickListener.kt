/*
 * Handles clicks for the countdown screen's four buttons, with clickId choosing the action: 0
 * starts, 1 pauses, 2 resets and any other value clears. Each action goes through the fragment's
 * shared StopwatchViewModel and its timerRepository. Starting from an edited time also starts
 * TimerForegroundService.
 */
package app.timer.ui

import android.content.Intent
import android.view.View
import app.timer.ApplicationHolder
import app.ui.timer.Stopped
import co.mellalin.client.timernotification.TimerForegroundService
import org.joda.time.Duration

class CountdownClickListener(
    private val fragment: CountdownFragment,
    private val clickId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickId) {
            0 -> {
                val viewModel = fragment.viewModel
                val timeText = viewModel.timeText
                val isEditing = viewModel.isEditing
                val countdown = viewModel.timerRepository
                // A fresh duration is parsed only while editing with non-blank text; otherwise
                // start receives null instead of a duration.
                if (isEditing && !(timeText == null || timeText.isBlank())) {
                    // The entered time has the form "hours:minutes:seconds"
                    val parts = timeText.split(":")
                    // The split must give at least three parts, and a non-numeric part counts as
                    // 0, so "01:x:30" becomes 1 h 0 min 30 s, which is 3630 s.
                    val hours = parts[0].toLongOrNull() ?: 0L
                    val minutes = parts[1].toLongOrNull() ?: 0L
                    val seconds = parts[2].toLongOrNull() ?: 0L
                    val duration = Duration.standardHours(hours)
                        .plus(Duration.standardMinutes(minutes))
                        .plus(Duration.standardSeconds(seconds))
                    viewModel.isEditing = false
                    countdown.start(duration)
                    val workoutId = viewModel.workoutId
                    // stateMapper must be an ApplicationHolder, or this cast throws.
                    val applicationHolder = viewModel.stateMapper as ApplicationHolder
                    val context = applicationHolder.application
                    val intent = Intent(context, TimerForegroundService::class.java)
                    // The workout id is attached only when it is present and not negative.
                    if (workoutId != null && workoutId >= 0L) {
                        intent.putExtra("co.mellalin.client.EXTRA_STARTED_FROM_WORKOUT_ID", workoutId)
                    }
                    context.startService(intent)
                } else {
                    countdown.start(null)
                }
            }
            1 -> fragment.viewModel.timerRepository.pause()
            2 -> {
                val viewModel = fragment.viewModel
                viewModel.isEditing = true
                viewModel.timerRepository.reset()
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.isEditing = true
                val countdown = viewModel.timerRepository
                // Clearing writes Stopped(0L, 0L) straight into the repository's state flow
                // instead of calling reset.
                countdown.stateFlow.value = Stopped(0L, 0L)
            }
        }
    }
}
