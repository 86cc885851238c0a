/*
 * Stopwatch that is not running: duration wraps the built-up millis, and toString prints it as
 * Stopped(durationMillis=…).
 */
package app.ui.timer

import kotlinx.parcelize.Parcelize
import org.joda.time.Duration

@Parcelize
data class StoppedStopwatch(val durationMillis: Long) : TimerSnapshot() {
    val duration: Duration get() = Duration.millis(durationMillis)

    override fun toString(): String {
        return "Stopped(durationMillis=$durationMillis)"
    }
}
