/*
 * Running stopwatch snapshot: the millis built up before this run, plus the clock millis at which
 * this run began.
 */
package app.ui.timer

import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.joda.time.Duration

@Parcelize
data class StartedStopwatch(val previousDuration: Long, val startedAt: Long) : TimerSnapshot() {
    fun elapsedSince(now: DateTime): Duration {
        // Adds the time since startedAt to the earlier total; for example previousDuration 5000,
        // startedAt 1000 and now 4000 give 8000 ms.
        return Duration.millis(previousDuration).withDurationAdded(now.millis - startedAt, 1)
    }

    override fun toString(): String {
        return "Started(previousDuration=$previousDuration, startedAt=$startedAt)"
    }
}
