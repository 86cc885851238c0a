/*
 * Paused countdown: getDuration wraps the remaining millis and getBaseMillis the starting length;
 * the view model seeds one with zero for both.
 */
package app.ui.timer

import kotlinx.parcelize.Parcelize
import org.joda.time.Duration

@Parcelize
data class Stopped(val durationMillis: Long, val originalDurationMillis: Long) :
    TimerState() {
    override fun getDuration(): Duration = Duration.millis(durationMillis)

    override fun getBaseMillis(): Long = originalDurationMillis
}
